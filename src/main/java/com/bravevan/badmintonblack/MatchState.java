/*
 * Runs one match as a per-frame state machine: update advances the effects, then, once past the
 * title, either waits on a finished game, serves, plays the flight or waits after a point. A
 * contact goes through hit and launch, which choose the shuttle's velocity for the shot and hand
 * the turn to the receiver, whose waiting spot comes from predictX. A landing goes through judge
 * and pointOver, which score by mode and may call endGame. The static scores and series counts are
 * shared with the other screens, and in NET mode netLink carries H, P and A messages with
 * positions mirrored about NET_X.
 */
package com.bravevan.badmintonblack;

import app.game.GameSave;
import engine.Actor;
import geometry.Vector2;
import java.util.Random;

/**
 * The match that GameScreen drives and GameRenderer draws, in the mode GameSave.gameMode
 * names: 0 score, 1 CPU (or two players when GameSave.pointsThisRound is 1), 2 NET, 3 knock.
 * World units, y up: the net stands at x 10, you (P1) play left of it and the CPU, P2 or the
 * peer right of it. The side in turn walks to the shuttle by itself; a tap swings.
 */
public class MatchState {
	/**
	 * Hands the match to whoever listens; nothing is asked of it yet.
	 */
	public interface WorldListener {
	}

	// Shots. The tap's height picks the first three: low FAST, middle MID, high SLOW.
	static final int FAST = 0, MID = 1, SLOW = 2, SMASH = 3;
	// Stages of a rally: the server holds the shuttle, the shuttle is in play, the point is over.
	static final int SERVE = 0, PLAY = 1, POINT_OVER = 2;
	/**
	 * FLOOR_Y is the height where launch and predictX count the shuttle as down; GROUND_Y is the
	 * players' standing height.
	 */
	static final float NET_X = 10f, FLOOR_Y = 1.29f, GROUND_Y = 2.63f, GRAVITY = 10f, DRAG = 3f;
	// Points that win a game in mode 1, and the CPU's chance to miss a return.
	static final int GAME_POINTS = 5;
	/**
	 * Drawn once per incoming shot in cpuPlay, so about 12 returns in 100 are let go.
	 */
	static final float CPU_MISS = 0.12f;

	// Games of the series: the right side's and the left side's.
	public static int playerPoints, opponentPoints;
	// The right side's score and the left side's score of this game.
	public static int opponentScore, rallyScore;
	// 1 only while GameScreen shows the knock stats without a played knock.
	public static int serveSide;
	// NET: the side that serves first (1 the peer); -1 after leaving a room.
	public static int pendingServe;
	// Set by GameScreen when it resumes a pending serve.
	public static int tapPhase, rallyBonus, lastDir;
	public static float serveSpeedScale = 1, lastSpeed;

	final WorldListener listener;
	final Random random = new Random();
	public Player2 playerOne, playerTwo;
	public Shuttle ball;
	// The left player's racket: at rest while velocity.x is 0.
	public Player playerPaddleA;
	public Actor net;
	public CourtView pointMark;
	public PopupText popup;
	public TrailEffect leftSpark, rightSpark;
	public SparkBurst leftZone, rightZone;
	public NetLink netLink;
	/**
	 * rallyCount is -1 while the title shows. rallyState is 0 in play, 1 for one update after a
	 * post-point serve, 2 after endGame and 3 after the peer left. serverSide is the side in turn,
	 * or -1 while a NET court waits for the peer's word on a point.
	 */
	public int rallyCount, rallyState, serverSide, serveMode, serveRound, menuFading;
	public int doubleFaultFlag, missCount, lastPointWinner, targetScore, lives;
	public float menuAlpha, alpha = 1, resultFade, smashBias, wind, windTextX = 170, windAlpha;
	public float lagTime, turnTimer;

	/**
	 * mode is copied from GameSave.gameMode in startGame and holds for the rest of the match.
	 */
	int mode, stage, lastHitter, pointWinner, peerLives, bestShown;
	boolean cpuRight, cpuDecided, cpuMiss, cpuSmash;
	float stageTime;
	/**
	 * Per-side swing state indexed 0 left, 1 right: swingTime counts down the seconds in which the
	 * swing can still connect.
	 */
	final float[] swingTime = new float[2];
	final boolean[] smashing = new boolean[2];
	final int[] tapKind = new int[2];
	/**
	 * Where each side waits for the shuttle; launch and playPeerShot move the receiver's spot to
	 * the predicted drop point.
	 */
	final float[] standX = { 5, 15 };

	/**
	 * resume true opens on the title, which waits for a touch-down; false starts play at once.
	 */
	public MatchState(WorldListener listener, Boolean resume) {
		this.listener = listener;
		playerOne = new Player2(5, GROUND_Y, 1, 1, 0);
		playerTwo = new Player2(15, GROUND_Y, -1, 1, 0);
		ball = new Shuttle(5.7f, 3.1f);
		playerPaddleA = new Player(5.55f, 3.9f);
		net = new Actor(NET_X, 3.3f, 0.49f, 3.8f);
		pointMark = new CourtView();
		popup = new PopupText();
		leftSpark = new TrailEffect(3, 2, 0, 3, 0, 4);
		rightSpark = new TrailEffect(9, 2, 0, 3, 0, 4);
		leftZone = new SparkBurst(0, 0);
		rightZone = new SparkBurst(0, 0);
		netLink = new NetLink();
		rallyScore = 0;
		opponentScore = 0;
		lives = 3;
		if (resume) {
			rallyCount = -1;
			menuAlpha = 1;
			// The title keeps the shuttle at the left player's hand until the first touch.
			holdBall(0);
		} else {
			// A knock begun here (retry or restart) is charged as a loss up front, as the title
			// charges its own; a win takes the charge back.
			if (GameSave.gameMode == 3) {
				if (GameSave.aces >= 7)
					GameSave.aces = 0;
				GameSave.rallyLosses++;
				// Example: with 3 aces, savedLevel becomes 0 and aces drops to 2, and a win adds 2
				// to make 4; with 0 aces, savedLevel is 1, aces stays 0 and a win adds 1. Either
				// way a win moves the track on by one.
				GameSave.savedLevel = GameSave.aces > 0 ? 0 : 1;
				GameSave.aces = Math.max(GameSave.aces - 1, 0);
				rollTargetScore();
				GameSave.saveSettings(Assets.game.getFileIO(), GameSave.totalScore);
			}
			startGame();
		}
	}

	/**
	 * A knock's target, 10 to 30.
	 */
	public void rollTargetScore() {
		targetScore = 10 + random.nextInt(21);
	}

	void startGame() {
		mode = GameSave.gameMode;
		// The right side is the CPU unless this is NET or the two-player setting.
		cpuRight = mode != 2 && GameSave.pointsThisRound != 1;
		rallyCount = 0;
		serveSide = 0;
		peerLives = 3;
		GameSave.autoPlay = mode == 3;
		serveRound = GameSave.startupStage > 0 ? 4 - GameSave.startupStage : 0;
		Assets.playSound(Assets.whistleStart);
		// In NET the peer serves first when pendingServe is 1; every other mode opens with the
		// left side's serve.
		setupServe(mode == 2 && pendingServe == 1 ? 1 : 0);
	}

	/**
	 * touchMode 0 none or lifted, 1 down at down, 2 dragged to up (world units).
	 */
	public void update(float deltaTime, float accelX, int touchMode, Vector2 down, Vector2 up) {
		pointMark.update(deltaTime);
		popup.update(deltaTime);
		leftSpark.update(deltaTime);
		rightSpark.update(deltaTime);
		leftZone.update(deltaTime);
		rightZone.update(deltaTime);
		if (rallyCount == -1) {
			// The first touch-down starts the game and the fade of the title; until then only the
			// players animate.
			if (touchMode == 1) {
				menuFading = 1;
				startGame();
			}
			updatePlayers(deltaTime);
			return;
		}
		if (menuFading == 1) {
			// The title fades out over half a second.
			menuAlpha -= 2 * deltaTime;
			if (menuAlpha <= 0) {
				menuAlpha = 0;
				menuFading = 0;
			}
		}
		// rallyState 1, set after a post-point serve, is cleared on the next update.
		if (rallyState == 1)
			rallyState = 0;
		// After a finished game only the players keep animating.
		if (rallyState >= 2) {
			updatePlayers(deltaTime);
			return;
		}
		if (mode == 2)
			updateNet(deltaTime);
		if (stage == SERVE) {
			holdBall(serverSide);
			// The CPU serves after one second with a random FAST, MID or SLOW; the peer's side
			// matches neither branch and waits for its H message.
			if (tapsPlay(serverSide)) {
				if (touchMode == 1)
					serve(serverSide, kindAt(down));
			} else if (serverSide == 1 && cpuRight) {
				stageTime += deltaTime;
				if (stageTime > 1)
					serve(1, random.nextInt(3));
			}
		} else if (stage == PLAY) {
			play(deltaTime, touchMode, down);
		} else {
			stageTime += deltaTime;
			// The point winner serves 1.2 seconds after the point.
			if (stageTime > 1.2f && rallyState == 0) {
				setupServe(pointWinner);
				rallyState = 1;
			}
		}
		// The wind label fades at .3 per second once the serve is made, so from .8 it is gone
		// after about 2.7 seconds.
		if (windAlpha > 0 && stage != SERVE)
			windAlpha = Math.max(windAlpha - .3f * deltaTime, 0);
		updatePlayers(deltaTime);
	}

	void play(float deltaTime, int touchMode, Vector2 down) {
		ball.update(deltaTime);
		if (ball.inFlight == 1)
			ball.velocity.x += wind * .03f * deltaTime;
		int side = serverSide;
		if (side >= 0) {
			Player2 p = player(side);
			if (p.reaching == 0)
				p.trackTarget(standX[side], 7);
			if (touchMode == 1 && tapsPlay(side))
				swing(side, down);
			if (side == 1 && cpuRight)
				cpuPlay();
			// The hit lands on the first frame of the swing window in which the shuttle is in
			// reach; if it never comes within reach, the window just runs out.
			if (swingTime[side] > 0) {
				swingTime[side] -= deltaTime;
				if (inReach(side, smashing[side]))
					hit(side, smashing[side] ? SMASH : tapKind[side]);
			}
		}
		Player2 other = player(side == 0 ? 1 : 0);
		if (other.reaching == 0)
			other.trackTarget(side == 0 ? 15 : 5, 7);
		if (stage != PLAY)
			return;
		// The hitter loses a shuttle caught in the net or one that came back to its own side.
		int landedSide = ball.position.x < NET_X ? 0 : 1;
		if (ball.hitNet == 1 || (ball.inFlight == 0 && landedSide == lastHitter)) {
			popup.show(4.5f, 6, .2f, .2f, "NET", 1, 2);
			judge(lastHitter);
		} else if (ball.inFlight == 0) {
			judge(landedSide);
		}
	}

	/**
	 * The shuttle is down on loser's side. In NET mode each court judges only its own side and
	 * waits for the peer's word on the other.
	 */
	void judge(int loser) {
		// NET: a shuttle down on the peer's side leaves this court waiting for the peer's P; a
		// shuttle down on this side sends P and is scored here.
		if (mode == 2) {
			if (loser == 1) {
				serverSide = -1;
				return;
			}
			netLink.send("P");
		}
		pointOver(loser);
	}

	void pointOver(int loser) {
		stage = POINT_OVER;
		stageTime = 0;
		// The winner of the point serves next, once the wait in update is over.
		pointWinner = loser == 0 ? 1 : 0;
		rallyCount++;
		Assets.playSound(Assets.whistleOver);
		if (mode == 1) {
			if (loser == 1)
				rallyScore++;
			else
				opponentScore++;
			pointMark.show(pointWinner);
			missCount = rallyScore;
			// Mode 1 is first to five points: at 5 to 3 the left side wins the game.
			if (rallyScore >= GAME_POINTS || opponentScore >= GAME_POINTS)
				endGame(rallyScore > opponentScore ? 1 : 0);
		} else if (loser == 0) {
			// Outside mode 1, the left side loses one of its three lives for each point it loses.
			lives--;
			pointMark.show(0);
			if (lives <= 0)
				endGame(0);
		} else {
			// Only NET counts the right side's lost points, through peerLives; in modes 0 and 3
			// they score nothing here.
			if (mode == 2 && --peerLives <= 0)
				endGame(1);
		}
	}

	/**
	 * Ends the game at once: winner 1 is the left side, 0 the right; points go to the winner's
	 * score first.
	 */
	public void endPoint(int winner, int points) {
		if (winner == 1)
			rallyScore += points;
		else
			opponentScore += points;
		endGame(winner);
	}

	void endGame(int result) {
		rallyState = 2;
		resultFade = 1;
		lastPointWinner = result;
		missCount = rallyScore;
		if (mode == 1 || mode == 2) {
			// Following the field's naming, a left-side win adds to opponentPoints and a
			// right-side win to playerPoints.
			if (result == 1)
				opponentPoints++;
			else
				playerPoints++;
		}
		if (mode == 3 && result == 1) {
			// The win takes back the loss charged at the start and moves the aces track on;
			// seven aces win a cup, and every third cup raises the medal.
			GameSave.rallyLosses--;
			GameSave.rallyWins++;
			// A knock started from 0 aces adds 1, any other adds 2, and the track never goes past
			// 7.
			GameSave.aces = Math.min(GameSave.aces + (GameSave.savedLevel == 1 ? 1 : 2), 7);
			if (GameSave.aces == 7) {
				GameSave.doubleFaults++;
				// Every third cup raises hitsLanded by one, up to 3.
				if (GameSave.doubleFaults % 3 == 0 && GameSave.hitsLanded < 3)
					GameSave.hitsLanded++;
			}
		}
		if (result == 1) {
			celebrate();
			Assets.playSound(Assets.crowdCheer);
		}
	}

	void celebrate() {
		leftSpark.start(new Vector2(3, 2), 3, 1.2f);
		rightSpark.start(new Vector2(9, 2), 3, 1.2f);
	}

	/**
	 * NET: the peer left the room; the game is this side's, and the match is over.
	 */
	public void peerLeft() {
		// A peer that leaves before the game is decided gives this side the game.
		if (rallyState < 2) {
			lastPointWinner = 1;
			opponentPoints++;
		}
		rallyState = 3;
	}

	void setupServe(int side) {
		stage = SERVE;
		stageTime = 0;
		serverSide = side;
		serveMode = side == 0 ? 1 : 2;
		// The right side serves from further back, beyond x 15, where GameRenderer's camera
		// holds for its serve.
		park(playerOne, 5);
		park(playerTwo, side == 1 ? 16.5f : 15);
		player(side).setServing(1);
		ball.velocity.set(0, 0);
		ball.inFlight = 0;
		ball.hitNet = 0;
		ball.bounceCount = 0;
		holdBall(side);
		playerOne.idle = 1;
		swingTime[0] = swingTime[1] = 0;
		cpuDecided = false;
		// The left side gets 8 seconds to serve; only updateNet counts this timer down.
		turnTimer = side == 0 ? 8 : 0;
		if (GameSave.autoPlay) {
			// In autoPlay the wind is drawn evenly from -5 to 5 for each serve.
			wind = (random.nextFloat() * 2 - 1) * 5;
			windAlpha = .8f;
		}
	}

	void park(Player2 p, float x) {
		p.setPosition(x, GROUND_Y);
		p.reaching = 0;
		p.pushing = 0;
		p.swingPhase = 0;
		p.velocity.set(0, 0);
		p.setServing(0);
		p.returnToIdle();
	}

	void holdBall(int side) {
		Player2 p = player(side);
		// The shuttle is held .7 in front of the player, on the net side, and 1.5 above the
		// player's position.
		ball.position.set(p.position.x + direction(side) * .7f, p.position.y + 1.5f);
	}

	void serve(int side, int kind) {
		Player2 p = player(side);
		p.setServing(0);
		p.smash();
		Assets.playSound(Assets.ballTap);
		stage = PLAY;
		launch(side, kind);
	}

	/**
	 * A tap of the side in turn: a jump and a smash while the shuttle is still high above the
	 * player, else a swing with the shot the tap's height picks.
	 */
	void swing(int side, Vector2 down) {
		Player2 p = player(side);
		// A smash needs the shuttle more than 3 above and within 3 to either side, with no reach
		// already under way; the reach is 1.5 times the gap, held to plus or minus 3, so a gap of
		// 2.5 gives 3.
		if (ball.position.y - p.position.y > 3 && Math.abs(ball.position.x - p.position.x) < 3 && p.reaching == 0) {
			p.reachTo(Math.max(-3, Math.min(3, (ball.position.x - p.position.x) * 1.5f)), 8);
			p.smash();
			smashing[side] = true;
			// A smash gets a .7 second window, twice that of an ordinary swing.
			swingTime[side] = .7f;
		} else {
			p.ready();
			smashing[side] = false;
			swingTime[side] = .35f;
			tapKind[side] = kindAt(down);
		}
	}

	/**
	 * The shot for a tap at down: its height in GameRenderer's 8-unit view, in thirds.
	 */
	int kindAt(Vector2 down) {
		// Example: with the shuttle at y 9.5 the view starts at 2, so a tap at y 5 sits at 3/8 of
		// the view and picks MID.
		float bottom = ball.position.y > 7.5f ? ball.position.y - 7.5f : 0;
		float height = (down.y - bottom) / 8;
		return height < 1 / 3f ? FAST : height < 2 / 3f ? MID : SLOW;
	}

	/**
	 * The CPU decides once per incoming shot whether it misses it or tries a smash, then swings
	 * as the shuttle comes within its reach.
	 */
	void cpuPlay() {
		if (!cpuDecided) {
			cpuDecided = true;
			cpuMiss = random.nextFloat() < CPU_MISS;
			cpuSmash = random.nextFloat() < .3f;
		}
		// A shot marked as a miss is let go for the whole flight; the CPU also waits while a swing
		// is still under way.
		if (cpuMiss || ball.inFlight == 0 || swingTime[1] > 0)
			return;
		float above = ball.position.y - playerTwo.position.y;
		// A smash is tried only on a falling shuttle more than 2.3 above the CPU player.
		if (cpuSmash && ball.velocity.y < 0 && above > 2.3f && inReach(1, true)) {
			playerTwo.reachTo(0, 8);
			playerTwo.smash();
			hit(1, SMASH);
		} else if (inReach(1, false)) {
			playerTwo.ready();
			// A high contact picks any of the three shots; a low one picks MID or SLOW.
			hit(1, above > 1.4f ? random.nextInt(3) : MID + random.nextInt(2));
		}
	}

	boolean inReach(int side, boolean smash) {
		Player2 p = player(side);
		// Reach is measured from the racket, .55 in front of the player: within 1.2 either way,
		// and from .5 below up to 2.3 above, or 3.4 for a smash.
		float dx = ball.position.x - (p.position.x + direction(side) * .55f);
		float dy = ball.position.y - p.position.y;
		boolean ownHalf = side == 0 ? ball.position.x < NET_X : ball.position.x > NET_X;
		return ball.inFlight == 1 && ownHalf && Math.abs(dx) <= 1.2f && dy >= -.5f && dy <= (smash ? 3.4f : 2.3f);
	}

	void hit(int side, int kind) {
		swingTime[side] = 0;
		smashing[side] = false;
		// bounceCount counts contacts, not bounces.
		ball.bounceCount++;
		Assets.playSound(kind == SMASH ? Assets.knock : Assets.ballTap);
		if (kind == SMASH)
			popup.show(4, 6, .2f, .2f, "SMASH", .8f, 2);
		if (side == 0) {
			playerOne.idle = 0;
			if (mode != 1) {
				doubleFaultFlag = kind == SMASH ? 1 : 0;
				// Outside mode 1 the left side scores by contacts: 1 for a hit, 7 for a smash.
				rallyScore += kind == SMASH ? 7 : 1;
				missCount = rallyScore;
				if (kind != SMASH)
					pointMark.show(1);
				// The new-best popup comes at most once a match, and only against a stored best of
				// at least 3.
				if (GameSave.totalScore >= 3 && rallyScore > GameSave.totalScore && bestShown == 0) {
					bestShown = 1;
					popup.show(3.5f, 6, .2f, .2f, "NEW BEST", 1.5f, 2);
					celebrate();
				}
			}
		}
		launch(side, kind);
		// A knock is won as soon as the score reaches its target.
		if (mode == 3 && rallyScore >= targetScore)
			endGame(1);
	}

	/**
	 * Sends the shuttle from where it is to land beyond the net: FAST rises 2 above the
	 * contact (so a low contact goes into the net), MID to 7, SLOW to 9.5; a SMASH goes flat and
	 * down, just over the net. The horizontal speed is worked out for the shuttle's drag.
	 */
	void launch(int side, int kind) {
		float dir = direction(side);
		float x0 = ball.position.x, y0 = ball.position.y;
		float vx, vy, time;
		if (kind == SMASH) {
			vx = 14;
			float toNet = Math.max(Math.abs(NET_X - x0), .3f);
			// The time to reach the net under drag, from toNet = vx * t - DRAG * t * t / 2;
			// example: x0 5 gives t = (14 - sqrt(166)) / 3, about .37 seconds.
			float atNet = (vx - (float) Math.sqrt(vx * vx - 2 * DRAG * toNet)) / DRAG;
			// Chosen so the shuttle crosses the net at height 5.6.
			vy = (5.6f - y0 + GRAVITY / 2 * atNet * atNet) / atNet;
			// A smash's time of 1 passes 60 as the frame count to ball.launch.
			time = 1;
		} else {
			float apex = kind == FAST ? y0 + 2 : kind == MID ? Math.max(y0 + 3, 7) : 9.5f;
			float depth = kind == SLOW ? 5 + random.nextFloat() * 3 : 3 + random.nextFloat() * 4;
			// vy is the speed that just reaches the apex, and time adds the rise to the fall down
			// to FLOOR_Y; example: y0 3 and apex 7 give vy about 8.94 and time about 1.96.
			vy = (float) Math.sqrt(2 * GRAVITY * Math.max(apex - y0, .1f));
			time = (vy + (float) Math.sqrt(vy * vy + 2 * GRAVITY * (y0 - FLOOR_Y))) / GRAVITY;
			float distance = Math.abs(NET_X + dir * depth - x0);
			// Solves distance = vx * time - DRAG * time * time / 2 for vx; example: distance 10
			// and time 1.96 give vx about 8.04, above DRAG * time of 5.89, so the shuttle is still
			// moving when it lands.
			vx = (distance + DRAG / 2 * time * time) / time;
			// A shuttle that would stop before it lands drops straight from where it stops.
			if (vx < DRAG * time)
				vx = (float) Math.sqrt(2 * DRAG * distance);
		}
		// The flight time goes over as a frame count at 60 frames a second.
		ball.launch(dir * vx, vy, (int) (time * 60));
		lastHitter = side;
		int receiver = side == 0 ? 1 : 0;
		serverSide = receiver;
		cpuDecided = false;
		// The receiver waits where the shuttle comes down through 1.8 above the ground, moved back
		// .55 so the racket meets it, and kept on its own half.
		standX[receiver] = clampToHalf(receiver, predictX(GROUND_Y + 1.8f) - direction(receiver) * .55f);
		turnTimer = 0;
		// The fields H, x0, y0, vx, vy, kind, score and player x are read back by playPeerShot at
		// indices 1 to 7.
		if (mode == 2 && side == 0)
			netLink.send("H " + x0 + " " + y0 + " " + ball.velocity.x + " " + ball.velocity.y + " " + kind + " "
					+ rallyScore + " " + playerOne.position.x);
	}

	/**
	 * Where the shuttle, as it flies now, comes down through height (or lands, if sooner).
	 */
	float predictX(float height) {
		float x = ball.position.x, y = ball.position.y, vx = ball.velocity.x, vy = ball.velocity.y;
		float step = 1 / 60f;
		// Steps drag, wind and gravity at 60 steps a second, for at most 600 steps, or 10 seconds
		// of flight.
		for (int i = 0; i < 600; i++) {
			if (vx != 0)
				vx -= DRAG * step * Math.signum(vx);
			vx += wind * .03f * step;
			vy -= GRAVITY * step;
			x += vx * step;
			y += vy * step;
			// Horizontal speeds under .2 are snapped to zero, so drag never flips their sign.
			if (vx < .2f && vx > -.2f)
				vx = 0;
			if ((vy < 0 && y <= height) || y <= FLOOR_Y)
				break;
		}
		return x;
	}

	float clampToHalf(int side, float x) {
		// The bounds mirror each other about NET_X: 20 - 8.895 = 11.105 and 20 + 6.195 = 26.195.
		return side == 0 ? Math.max(-6.195f, Math.min(8.895f, x)) : Math.max(11.105f, Math.min(26.195f, x));
	}

	void updatePlayers(float deltaTime) {
		playerOne.update(deltaTime);
		playerTwo.update(deltaTime);
		playerPaddleA.position.set(playerOne.position.x + .55f, playerOne.position.y + 1.3f);
		// The racket counts as at rest once the left player has reached targetX.
		playerPaddleA.velocity.x = playerOne.position.x == playerOne.targetX ? 0 : playerOne.velocity.x;
	}

	/**
	 * NET: counts the waiting, plays what the peer sent, and serves for a player who lets the
	 * turn timer run out.
	 */
	void updateNet(float deltaTime) {
		netLink.idleTime += deltaTime;
		// lagTime grows while it is not this side's turn and is reset by every message polled
		// below.
		if (serverSide != 0)
			lagTime += deltaTime;
		if (serverSide == 0)
			turnTimer = Math.max(turnTimer - deltaTime, 0);
		// A left side that lets its 8 seconds run out serves MID automatically.
		if (stage == SERVE && serverSide == 0 && turnTimer <= 0)
			serve(0, MID);
		String message;
		while ((message = netLink.poll()) != null) {
			lagTime = 0;
			String[] part = message.split(" ");
			if (part[0].equals("H")) {
				// An H that arrives while this court is not already waiting on the peer's serve
				// resets the court first.
				if (stage != SERVE || serverSide != 1)
					setupServe(1);
				playPeerShot(part);
			} else if (part[0].equals("P") && stage != POINT_OVER) {
				pointOver(1);
			}
		}
		playerOne.synced = netLink.pendingMoves == 0 ? 1 : 0;
	}

	/**
	 * The peer's shot, mirrored about the net, played by playerTwo.
	 */
	void playPeerShot(String[] part) {
		playerTwo.setServing(0);
		// Positions are mirrored about the net: the peer's x 5 becomes 20 - 5 = 15, and the
		// horizontal speed changes sign.
		playerTwo.setPosition(2 * NET_X - Float.parseFloat(part[7]), GROUND_Y);
		int kind = Integer.parseInt(part[5]);
		if (kind == SMASH)
			playerTwo.smash();
		else
			playerTwo.ready();
		ball.position.set(2 * NET_X - Float.parseFloat(part[1]), Float.parseFloat(part[2]));
		ball.launch(-Float.parseFloat(part[3]), Float.parseFloat(part[4]), 60);
		ball.bounceCount++;
		doubleFaultFlag = kind == SMASH ? 1 : 0;
		opponentScore = Integer.parseInt(part[6]);
		stage = PLAY;
		lastHitter = 1;
		serverSide = 0;
		// The turn passes to the left side, with the same 8 seconds as a left serve.
		turnTimer = 8;
		standX[0] = clampToHalf(0, predictX(GROUND_Y + 1.8f) - .55f);
		netLink.send("A");
	}

	/**
	 * Whether taps play side: always the left; the right only for P2, not the CPU or the peer.
	 */
	boolean tapsPlay(int side) {
		// && binds before ||: the right side counts only when it is not the CPU and the mode is
		// not NET.
		return side == 0 || side == 1 && !cpuRight && mode != 2;
	}

	Player2 player(int side) {
		return side == 0 ? playerOne : playerTwo;
	}

	static float direction(int side) {
		return side == 0 ? 1 : -1;
	}
}
