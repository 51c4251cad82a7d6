/*
 * Runs the match screen as a small state machine. update() first advances the pulse, wobble, toast
 * and music fades with the real frame time, then caps the step at 0.017 s and dispatches on state
 * to the title, running, menu or result handler. draw() renders the matching layout through one
 * sprite batch. Play itself lives in MatchState: updateRunning and updateResult feed it a touch
 * mode and down/up points, then read its rallyState and score fields to change state, launch score
 * popups and write GameSave. Restart, retry and quit build a new GameScreen, whose constructor
 * resets the static state the match depends on.
 */
package com.bravevan.badmintonblack;

import engine.Screen;
import framework.Input.Touch;
import app.game.AppActions;
import app.game.FlickerSprite;
import app.game.GameSave;
import app.game.PendulumSprite;
import geometry.Bounds;
import geometry.Rect;
import geometry.Vector2;
import graphics.Camera;
import graphics.SpriteBatch;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * This screen runs the title, rally, pause and result states for every mode. It dispatches draw
 * and update by state, and GameSave.gameMode selects the mode: 1 is labelled CPU, 2 NET, and 3
 * is the knock.
 */
public class GameScreen extends Screen {
	// Game states
	static final int GAME_READY = 0;
	static final int GAME_RUNNING = 1;
	static final int GAME_PAUSED = 2;
	/**
	 * GAME_THINK draws only the score label, and beginServe returns it to running on the next
	 * update.
	 */
	static final int GAME_THINK = 3;
	static final int GAME_RESULT = 4;
	static final int GAME_QUIT = 5;
	/**
	 * GAME_PEER_LEFT is entered when rallyState is 3; from then on it draws and updates exactly
	 * like GAME_RESULT.
	 */
	static final int GAME_PEER_LEFT = 6;

	/**
	 * Both draw() and update() read state. The update handlers, onPause, onSurfaceChanged and quit
	 * change it.
	 */
	int state = GAME_READY;
	/**
	 * All button rectangles and menu touch tests use this fixed 480 by 320 camera. The points
	 * handed to the match (downPoint and upPoint) are mapped through hud.camera instead.
	 */
	Camera camera = new Camera(glGraphics, 480, 320);
	Vector2 touchPoint = new Vector2();
	Vector2 upPoint = new Vector2();
	Vector2 dragPoint = new Vector2();
	Vector2 downPoint = new Vector2();
	Vector2 swipePoint = new Vector2();
	SpriteBatch batch = new SpriteBatch(glGraphics, 2000);

	Shuttle shuttle = new Shuttle(0, 0);
	FlickerSprite flicker = new FlickerSprite(0, 0);
	int stage = 1;

	GL10 gl;

	Boolean resume;
	int newBest = 0;

	int scratch = 0;
	int touchFlag;
	static int pendingCount = 0;
	int frameCount = 0;
	static GameScreen instance;
	int rallyCounter = 0;
	/**
	 * Holds capped seconds since the last finished rally; only updateResult reads it, to hold off
	 * result taps.
	 */
	float accumulator = 0;
	List<Touch> touchList;
	String toastText = "";
	int touchCount;
	int touchIndex;
	Touch currentTouch;
	int replayCount = 0;
	/**
	 * pulseScale scales the title panel and the medal sprite, and it also serves as the title
	 * panel's alpha, so the panel breathes in size and opacity together.
	 */
	float pulseScale = 1;
	float pulseStep = -1;
	float wobbleOffset = 0;
	float wobbleStep = -1;
	int pendingRestart = 0;
	public static MatchState activeMatch;
	int hitBonus = 0;
	PendulumSprite pendulum;
	Vector2 pendulumStart;
	/**
	 * playerPopup and opponentPopup are launched by updateRunning when a score changes;
	 * drawRunning reads their active flag, position and lifetime to place and fade the +7 text.
	 */
	public Shuttle2 playerPopup;
	public Shuttle2 opponentPopup;
	public Shuttle2 targetPopup;
	public Shuttle2 idlePopup;
	String opponentPopupText;
	String opponentText;
	List<Shuttle> shuttles;
	/**
	 * Only the pause menu's restart reads this, to rebuild the screen with the same stage
	 * argument.
	 */
	Boolean twoPlayer;
	MatchState match;
	GameRenderer hud;
	/**
	 * These hold the last scores seen from the match. Comparing against them each frame drives the
	 * popups, and lastPoints is also the score saved at rally end and on quit.
	 */
	int lastPoints = 0;
	int lastOpponentScore = 0;
	String scoreText = "0";
	int adPending = 1;
	int firstHit = 0;
	float touchTime;
	/**
	 * Per-frame mode handed to match.update. It is reset to 0 each frame and then set from the
	 * touch events read in updateRunning, so the last event of the frame decides it.
	 */
	int touchMode;
	FadeTween flashFade;
	FadeTween shakeFade;
	FadeTween glowFade;
	float lastTouchX;
	float lastTouchY;
	String scorePopupText = " ";
	String bestText;
	Vector2 courtCenter;
	
	/**
	 * This anonymous listener overrides nothing, so MatchState gets a listener but this screen
	 * reacts through the match fields it reads each frame.
	 */
	MatchState.WorldListener listener;

	/**
	 * Restart, retry and quit all construct a new screen instead of resetting this one. For that
	 * reason the constructor also resets the static state the match depends on: pendingCount,
	 * trainingMode, serveCount and, when finished, the series points.
	 */
	public GameScreen(framework.Game game, int stage, int stageIdx, Boolean resume) {
		super(game);
		dragPoint.set(0, 0);
		swipePoint.set(0, 0);
		this.stage = stageIdx;
		this.resume = resume;
		// Resuming always returns to mode 0.
		if (resume) {
			GameSave.gameMode = 0;
		}
		// The latest screen replaces the static instance, and quit clears it.
		instance = this;
		newBest = 0;
		scratch = 0;
		pendingQuit = 0;
		rallyCounter = 0;
		frameCount = 0;
		toastAlpha = 0;
		toastText = "";
		replayCount = 0;
		pendingCount = 0;
		pulseScale = 1;
		pulseStep = -1;
		wobbleOffset = 0;
		wobbleStep = -1;
		pendingRestart = 0;
		hitBonus = 0;
		pendulum = new PendulumSprite(0, 0);
		pendulumStart = new Vector2(0, 0);
		playerPopup = new Shuttle2(0, 0);
		targetPopup = new Shuttle2(0, 0);
		opponentPopup = new Shuttle2(0, 0);
		idlePopup = new Shuttle2(0, 0);
		courtCenter = new Vector2(180, 240);
		scorePopupText = " ";
		opponentPopupText = " ";
		opponentText = "" + 0;
		shuttles = new ArrayList<Shuttle>();
		// This is the constructor parameter stage, not the field, which was just set from
		// stageIdx. Only stage == 1 gives two-player.
		twoPlayer = stage == 1 ? true : false;
		
		listener = new MatchState.WorldListener() {};
		
		// GameRenderer is given this match, so the match has to exist before hud is built. The
		// resume flag is passed straight through to MatchState.
		match = new MatchState(listener, resume);
		activeMatch = match;
		hud = new GameRenderer(glGraphics, batch, match);
		// These are the pause menu, result and title hit boxes, in the same 480 by 320 space that
		// camera.touchToWorld maps taps into.
		helpBounds = new Rect(288, 448, 32, 32);
		continueBounds = new Rect(416, 195, 48, 44);
		restartBounds = new Rect(156, 132, 70, 80);
		quitBounds = new Rect(264, 132, 70, 80);
		startBounds = new Rect(35, 278, 250, 44);
		topNextBounds = new Rect(325, 65, 36, 28);
		topPrevBounds = new Rect(115, 62, 32, 34);
		ranksLeaderboardBounds = new Rect(325, 245, 36, 28);
		ranksShopBounds = new Rect(115, 242, 32, 34);
		resultLeaderboardBounds = new Rect(325, 125, 36, 28);
		resultShopBounds = new Rect(115, 122, 32, 34);
		menuBounds = new Rect(220, 4, 36, 38);
		rateBounds = new Rect(360, 200, 120, 60);
		lastPoints = 0;
		lastOpponentScore = 0;
		scoreText = "" + 0;
		adPending = 1;
		firstHit = 0;
		// Starting flashFade here makes draw() cover the new screen with a fading full-screen
		// sprite for as long as the fade's state is nonzero.
		flashFade = new FadeTween(2f, 0f);
		flashFade.start(0.5f, 0);
		shakeFade = new FadeTween(2f, 0f);
		glowFade = new FadeTween(2f, 0f);
		glowFade.start(3f, 1);
		// A new screen always begins with no pending serve, so the first result tap rebuilds the
		// screen instead of re-serving in place.
		GameSave.trainingMode = false;
		GameSave.serveCount = 0;
		
		// a finished series is reset before the next game
		if (match.playerPoints + match.opponentPoints >= 3 ||
		    (match.playerPoints - match.opponentPoints) == -2 || 
		    (match.playerPoints - match.opponentPoints) == 2) {
			// For example, 2-0 (difference 2) and 2-1 (sum 3) count as finished and are cleared,
			// while 1-0 and 1-1 carry over into this screen.
			match.playerPoints = 0;
			match.opponentPoints = 0;
		}
		
		// Idle ticks up to 100 are paid out as coins. Larger counts pay nothing. The counter is
		// always cleared, so the bonus is granted at most once.
		if (GameSave.pendingBonusCoins != 0) {
			if (GameSave.pendingBonusCoins <= 100) {
				GameSave.shopPoints += GameSave.pendingBonusCoins;
				toastAlpha = 1;
				toastText = GameSave.pendingBonusCoins + " BONUS COINS";
				Assets.playSound(Assets.crowdCheer);
			}
			GameSave.pendingBonusCoins = 0;
		}
	}

	private void drawResult() {
		// The mode selects the layout: 0 is a single score with ranks, 1 and 2 are the series, and
		// anything else is the knock stats.
		int resultLayout = GameSave.gameMode;
		if (resultLayout == 0) {
			// scoreText is shared: drawScoreLabel shows whatever was last stored in it, and
			// drawRunning and updateRunning overwrite it too.
			scoreText = "" + match.rallyScore;
			// Centering uses integer division. For "123", x is 240 - 84 / 2 + 15 = 213.
			Assets.shadowA.drawText(batch, "" + scoreText, 240 - scoreText.length() * 28 / 2 + 15, 258, 24.5f, 32);
			// With showRanks set, the panel lists three leaderboard rows whose texts, arrows and
			// highlighted row come from MainActivity. Otherwise it shows the plain best score and
			// a sign-in prompt.
			if (MainActivity.instance.showRanks == 1) {
				batch.drawSpriteAlpha(240 + 104, 260, 34, 26, Assets.optionTop, (1 - match.resultFade) * .7f);
				batch.drawSpriteAlpha(132, 258, 28.6f, 34, Assets.characterA, (1 - match.resultFade) * .7f);
				batch.drawSprite(240, 210, 274, 25, Assets.pauseButton);
				if (GameSave.rallyBonus == 1)
					Assets.shadowA2.drawText(batch, "Weekly Global Score", 132, 210, 12, 15);
				else {
					Assets.shadowA2.drawText(batch, "Daily Global Score", 138, 210, 12, 15);
				}
				
				batch.drawSpriteAlpha(240, 180, 274, 25, Assets.pauseButton, .4f);
				batch.drawSpriteAlpha(240, 155, 274, 25, Assets.pauseButton, .4f);
				batch.drawSpriteAlpha(240, 130, 274, 25, Assets.pauseButton, .4f);
				
				// Rows sit at 155 + row * 25, so 1 is the top row (180), 0 the middle (155) and -1
				// the bottom (130). -2 means no row is highlighted.
				if (MainActivity.instance.highlightRow != -2) {
					batch.drawSprite(240, 155 + MainActivity.instance.highlightRow * 25, 274, 25, Assets.pauseButton);
				}
				
				if (MainActivity.instance.highlightRow == 1) {
					Assets.shadowA2.drawText(batch, MainActivity.instance.rowTop, 114, 180, 12f, 16);
				}
				else {
					Assets.shadowA.drawTextAlpha(batch, MainActivity.instance.rowTop, 114, 180, 12f, 15, .7f);
				}
				// Arrow value -1 draws the small arrow as it is, and -2 draws it with negative
				// height, mirrored vertically. The top row handles only -1, and the bottom row
				// only -2.
				if (MainActivity.instance.arrowTop == -1) {
					if (MainActivity.instance.highlightRow == 1) {
						batch.drawSprite(240 + 100, 180, 12, 15, Assets.btnSmallA);
					}
					else {
						batch.drawSpriteAlpha(240 + 100, 180, 12, 15, Assets.btnSmallA, .4f);
					}
				}
				if (MainActivity.instance.highlightRow == 0) {
					Assets.shadowA2.drawText(batch, MainActivity.instance.rowMiddle, 114, 155, 12f, 16);
				}
				else {
					Assets.shadowA.drawTextAlpha(batch, MainActivity.instance.rowMiddle, 114, 155, 12f, 15, .7f);
				}
				if (MainActivity.instance.arrowMiddle == -1) {
					if (MainActivity.instance.highlightRow == 0)
						batch.drawSprite(240 + 100, 155, 12, 15, Assets.btnSmallA);
					else
						batch.drawSpriteAlpha(240 + 100, 155, 12, 15, Assets.btnSmallA, .4f);
				}
				else if (MainActivity.instance.arrowMiddle == -2) {
					if (MainActivity.instance.highlightRow == 0)
						batch.drawSprite(240 + 100, 155, 12, -15, Assets.btnSmallA);
					else {
						batch.drawSpriteAlpha(240 + 100, 155, 12, -15, Assets.btnSmallA, .4f);
					}
				}
				if (MainActivity.instance.highlightRow == -1) {
					Assets.shadowA2.drawText(batch, MainActivity.instance.rowBottom, 114, 130, 12f, 16);
				}
				else {
					Assets.shadowA.drawTextAlpha(batch, MainActivity.instance.rowBottom, 114, 130, 12f, 15, .7f);
				}
				if (MainActivity.instance.arrowBottom == -2) {
					if (MainActivity.instance.highlightRow == -1)
						batch.drawSprite(240 + 100, 130, 12, -15, Assets.btnSmallA);
					else
						batch.drawSpriteAlpha(240 + 100, 130, 12, -15, Assets.btnSmallA, .4f);
				}
				// The rank is roughly centred on 245 by counting 8 per character of "RANK " plus
				// the rank.
				Assets.shadowA.drawTextAlpha(batch, "RANK " + MainActivity.instance.rank, 245 - (MainActivity.instance.rank.length() + 5) * 8, 82, 16, 20, (1 - match.resultFade) * .8f);
				Assets.shadowA2.drawTextAlpha(batch, "Tap To Retry", 184, 26, 9.6f, 12, (1 - match.resultFade) * .8f);
				// When there is a new best, this BEST strip is skipped and the badge at the end of
				// the method takes its place. For "BEST 42" (7 characters) the strip is 7 * 10 +
				// 16 = 86 wide, and the text starts at 240 - 0.5 - 6 * 5 = 209.5.
				if (newBest == 0) {
					bestText = "BEST " + GameSave.totalScore;
					batch.drawSpriteAlpha(240, 290, bestText.length() * 10 + 16, 22, Assets.pauseButton, 1 - match.resultFade);
				
				Assets.shadowA2.drawTextAlpha(batch, bestText, 240 - 0.5f - ((bestText.length() - 1) * 5), 290, 10, 12, (1 - match.resultFade) * .9f);
				}
			} else {
				batch.drawSpriteAlpha(240, 225, 270, 10, Assets.pauseButton, (1 - match.resultFade) * .4f);
				batch.drawSpriteAlpha(240 + 107, 140, 34, 26, Assets.optionTop, (1 - match.resultFade) * .7f);
				batch.drawSpriteAlpha(240 - 108, 139, 28.6f, 34, Assets.characterA, (1 - match.resultFade) * .7f);
				if (GameSave.totalScore > 0) {
					bestText = "" + GameSave.totalScore;
					// For a best of 42, x = 240 - 2 * 7.5 + 3.4 = 228.4.
					Assets.shadowA.drawTextAlpha(batch, bestText, 240 - (bestText.length() * 7.5f) + 3.4f, 185, 15, 20, (1 - match.resultFade) * .7f);
					Assets.shadowA.drawTextAlpha(batch, "Best", 222.8f, 162, 10, 10, (1 - match.resultFade) * .7f);
				}
				batch.drawSpriteAlpha(240, 105, 270, 10, Assets.pauseButton, (1 - match.resultFade) * .4f);
				// The sign-in check calls into MainActivity. Any exception it throws falls back to
				// the plain Tap To Retry line.
				try {
					if (!MainActivity.instance.isSignedIn() || MainActivity.instance.gamesClient == null) {
						Assets.shadowA.drawTextAlpha(batch, "CHECK YOUR GLOBAL RANK", 114, 74, 12, 15, (1 - match.resultFade) * .8f);
						Assets.shadowA2.drawTextAlpha(batch, "Tap To Retry", 184, 26, 9.6f, 12, (1 - match.resultFade) * .8f);
					} else {
						Assets.shadowA.drawTextAlpha(batch, "Tap To Retry", 172, 74, 12, 15, (1 - match.resultFade) * .8f);
					}
				} catch (Exception e) {
					Assets.shadowA.drawTextAlpha(batch, "Tap To Retry", 172, 74, 12, 15, (1 - match.resultFade) * .8f);
				}
			}
		} else if (resultLayout == 1 || resultLayout == 2) {
			// series of 3 games still running
			if ((match.playerPoints + match.opponentPoints) < 3 &&
				(match.playerPoints - match.opponentPoints) > -2 && 
				(match.playerPoints - match.opponentPoints) < 2) {
				scoreText = "" + match.rallyScore;
				Assets.shadowA.drawTextAlpha(batch, "" + scoreText, 244 - scoreText.length() * 20 / 2, 269, 20, 28, 0.4f);
				// The opponent score is hidden in knock mode.
				if (GameSave.gameMode != 3) Assets.shadowA.drawTextAlpha(batch, "" + opponentText, 244 - opponentText.length() * 20 / 2, 80, 20, 28, 0.4f);
				// lastPointWinner 1 is a point for the player, 0 a point for the opponent, and
				// anything else a draw. A nonzero pointsThisRound, used for two-player rounds,
				// switches the wording to P1/P2.
				if (match.lastPointWinner == 0) {
					if (GameSave.pointsThisRound == 0)
						Assets.shadowA.drawText(batch, "YOU LOST", 198, 170, 12, 16);
					else
						Assets.shadowA.drawText(batch, "P2 WON", 204, 170, 12, 16);
				} else if (match.lastPointWinner == 1) {
					if (GameSave.pointsThisRound == 0)
						Assets.shadowA.drawText(batch, "YOU WON", 198, 170, 12, 16);
					else
						Assets.shadowA.drawText(batch, "P1 WON", 204, 170, 12, 16);
				} else
					Assets.shadowA.drawText(batch, "MATCH DRAW", 180, 170, 12, 16);
				batch.drawSprite(120, 170, 76, 80, Assets.buttonM);
				// Text is centred on its box by moving 7.5 to the left per digit: one digit starts
				// at 128 - 7.5 = 120.5, matching the box at 120.
				Assets.shadowA2.drawTextAlpha(batch, "" + match.opponentPoints, 128 - ("" + match.opponentPoints).length() * 7.5f, 170, 18, 24, .9f);
				batch.drawSprite(360, 170, 76, 80, Assets.buttonM);
				Assets.shadowA2.drawTextAlpha(batch, "" + match.playerPoints, 368 - ("" + match.playerPoints).length() * 7.5f, 170, 18, 24, .9f);
				if (GameSave.gameMode != 3) {
					if (GameSave.pointsThisRound != 0)
						Assets.shadowA.drawTextAlpha(batch, "P1", 114, 226, 12, 16, .9f);
					else
						Assets.shadowA.drawTextAlpha(batch, "YOU", 108, 226, 12, 16, .9f);
				}
				else
					Assets.shadowA.drawTextAlpha(batch, "WON", 108, 226, 12, 16, .9f);
				if (GameSave.gameMode == 1) {
					if (GameSave.pointsThisRound != 0)
						Assets.shadowA.drawTextAlpha(batch, "P2", 354, 226, 12, 16, .9f);
					else
						Assets.shadowA.drawTextAlpha(batch, "CPU", 348, 226, 12, 16, .9f);
				} else if (GameSave.gameMode == 2) {
					Assets.shadowA.drawTextAlpha(batch, "NET", 348, 226, 12, 16, .9f);
				}
				Assets.shadowA2.drawTextAlpha(batch, "SERIES OF 3 GAMES", 142, 24, 12, 15, .8f * (1 - match.resultFade));
			} else {
				// When opponentPoints leads, the single-player text is SERIES WON and the
				// two-player text is P1 WON. Once the > test has failed, the >= test below holds
				// only on a tie, and the final else is a lead for playerPoints.
				if (match.opponentPoints > match.playerPoints) {
					batch.drawSprite(114, 146, 170, 200, Assets.courtPanel);
					if (GameSave.pointsThisRound == 0) {
						Assets.shadowA.drawTextAlpha(batch, "SERIES WON", 240, 148, 16, 20, .9f);
					}
					else {
						Assets.shadowA.drawTextAlpha(batch, "  P1 WON  ", 240, 148, 16, 20, .9f);
					}
					// A nonzero peerGone, which quit sets after conceding a network point,
					// replaces the New Series hint with the departure message.
					if (GameSave.peerGone != 0) {
						Assets.shadowA.drawTextAlpha(batch, "Player Left", 280.8f, 110, 9.6f, 12, .4f * (1 - match.resultFade));
					}
					else
					if (GameSave.pointsThisRound != 0) {
						Assets.shadowA.drawTextAlpha(batch, "New Series", 272, 116, 9.6f, 12, .4f * (1 - match.resultFade));
					}
					else
						Assets.shadowA.drawTextAlpha(batch, "New Series", 276, 110, 9.6f, 12, .4f * (1 - match.resultFade));
				} else if (match.opponentPoints >= match.playerPoints) {
					batch.drawSpriteRotated(104, 148, 170, 200, -30, Assets.courtPanel);
					Assets.shadowA.drawTextAlpha(batch, "SERIES DRAW", 240, 148, 16, 20, .9f);
					Assets.shadowA.drawTextAlpha(batch, "New Series", 278, 110, 9.6f, 12, .4f * (1 - match.resultFade));
				} else {
					if (GameSave.pointsThisRound != 0) {
						batch.drawSprite(114, 146, 170, 200, Assets.courtPanel);
					}
					else
						batch.drawSpriteRotated(120, 148, 170, 200, 30, Assets.courtPanel);
					if (GameSave.pointsThisRound == 0) {
						Assets.shadowA.drawTextAlpha(batch, "SERIES LOST", 234, 164, 16, 20, .9f);
					}
					else {
						Assets.shadowA.drawTextAlpha(batch, "  P2 WON  ", 240, 148, 16, 20, .9f);
					}
					if (GameSave.peerGone != 0) {
						Assets.shadowA.drawTextAlpha(batch, "Disconnected", 281.6f, 126, 9.6f, 12, .4f * (1 - match.resultFade));
					}
					else
						Assets.shadowA.drawTextAlpha(batch, "New Series", 272, 116, 9.6f, 12, .4f * (1 - match.resultFade));
				}
			}
		} else {
			scoreText = "" + match.rallyScore;
			Assets.shadowA.drawTextAlpha(batch, "" + scoreText, 244 - scoreText.length() * 20 / 2, 269, 20, 28, 0.4f);
			batch.drawSprite(144 - 34, 170, 76, 80, Assets.buttonM);
			// Both counters are centred on their boxes at 9 per digit: a 2-digit doubleFaults
			// starts at 118 - 18 = 100.
			Assets.shadowA2.drawTextAlpha(batch, "" + GameSave.doubleFaults, 118 - ("" + GameSave.doubleFaults).length() * 9, 170, 18, 24, .9f);
			batch.drawSprite(364, 170, 76, 80, Assets.buttonM);
			Assets.shadowA2.drawTextAlpha(batch, "" + GameSave.hitsLanded, 372 - ("" + GameSave.hitsLanded).length() * 9, 170, 18, 24, .9f);
			batch.drawSpriteAlpha(144 - 34, 233, 25, 30, Assets.racketA, 1 - match.resultFade);
			// The tier sprite follows hitsLanded: 1 or fewer is the bottom tier, 2 the middle, and
			// 3 or more the top.
			if (GameSave.hitsLanded <= 1) {
				batch.drawSpriteAlpha(364, 232, 18, 30, Assets.slotBottom, 1 - match.resultFade);
			} else if (GameSave.hitsLanded <= 2) {
				batch.drawSpriteAlpha(364, 232, 18, 30, Assets.slotMid, 1 - match.resultFade);
			} else {
				batch.drawSpriteAlpha(364, 232, 18, 30, Assets.slotTop, 1 - match.resultFade);
			}
			// The medal shows only with a full track, a doubleFaults count that is a multiple of
			// 3, and at least one landed hit.
			if (GameSave.aces >= 7 && GameSave.doubleFaults % 3 == 0 && GameSave.hitsLanded > 0) {
				if (GameSave.hitsLanded <= 1)
					batch.drawSprite(364 - 132, 120, 40 * pulseScale, 80 * pulseScale, Assets.slotBottom);
				else if (GameSave.hitsLanded <= 2)
					batch.drawSprite(364 - 132, 120, 40 * pulseScale, 80 * pulseScale, Assets.slotMid);
				else
					batch.drawSprite(364 - 132, 120, 40 * pulseScale, 80 * pulseScale, Assets.slotTop);
			}
			else if (GameSave.aces >= 7) {
				batch.drawSpriteRotated(364 - 132, 120, 36 * pulseScale, 44 * pulseScale, 10, Assets.racketA);
			}
			if (GameSave.aces < 7) {
				batch.drawSprite(468, 71, 20, 32, Assets.racketA);
				// The marker moves 68.57 per ace from x = 10. At 7 aces it is drawn mirrored at
				// the right end, 468.
				batch.drawSpriteAlpha(10 + GameSave.aces * 68.57f, 75.5f, 18.75f, 50, Assets.netPost, 1 - match.resultFade);
				batch.drawSpriteRotatedAlpha(10 + GameSave.aces * 68.57f, 81.5f, 4.6875f, 45, -250, Assets.sideCapB, 1 - match.resultFade);
			}
			else {
				batch.drawSpriteAlpha(468, 75.5f, -18.75f, 50, Assets.netPost, 1 - match.resultFade);
				batch.drawSpriteRotatedAlpha(468, 81.5f, -4.6875f, 45, 250, Assets.sideCapB, 1 - match.resultFade);
				
				batch.drawSprite(468 - 20, 101, 20, 32, Assets.racketA);
			}
			batch.drawSprite(240, 53, 490, 5, Assets.pauseButton);
			// There are seven dots spaced 68.57 apart across the track. Dots up to and including
			// the ace count are filled: aces 2 fills dots 0, 1 and 2.
			for (touchIndex = 0; touchIndex < 7; touchIndex++) {
				if (touchIndex <= GameSave.aces)
					batch.drawSprite(touchIndex * 68.57f, 53, 10.76f, 10, Assets.dot);
				else
					batch.drawSprite(touchIndex * 68.57f, 53, 10.76f, 10, Assets.checkB);
			}
			// In the knock layout, a point for the player with serveSide 0 is reported by ace
			// count: below 7 it is YOU WON, and at 7 or more it is CUP or MEDAL, using the same
			// test as the medal sprite above. A nonzero serveSide, which the title's knock
			// shortcut sets to 1, shows YOUR STATS instead.
			if (match.lastPointWinner == 0) {
				Assets.shadowA.drawText(batch, "YOU LOST", 193, 170, 12, 16);
			} else {
				if (MatchState.serveSide == 0) {
					if (GameSave.aces < 7)
						Assets.shadowA.drawText(batch, "YOU WON", 198, 170, 12, 16);
					else {
						if ((GameSave.doubleFaults % 3 != 0) || (GameSave.hitsLanded <= 0))
							Assets.shadowA.drawText(batch, "CUP WON", 198, 180, 12, 16);
						else
							Assets.shadowA.drawText(batch, "MEDAL WON", 186, 180, 12, 16);
					}
				}
				else Assets.shadowA.drawText(batch, "YOUR STATS", 182, 170, 12, 16);
			}
			if (GameSave.aces >= 7 && GameSave.hitsLanded < 3) {
				// The hint names the next tier while fewer than 3 hits have landed.
				if (GameSave.hitsLanded < 1)
					Assets.shadowA2.drawTextAlpha(batch, "WIN 3 CUPS TO GET BRONZE", 33, 24, 18, 22, .8f * (1 - match.resultFade));
				else if (GameSave.hitsLanded < 2)
					Assets.shadowA2.drawTextAlpha(batch, "WIN 6 CUPS TO GET SILVER", 33, 24, 18, 22, .8f * (1 - match.resultFade));
				else if (GameSave.hitsLanded < 3)
					Assets.shadowA2.drawTextAlpha(batch, "WIN 9 CUPS TO GET GOLD", 51, 24, 18, 22, .8f * (1 - match.resultFade));
			} else {
				Assets.shadowA2.drawTextAlpha(batch, ">>>", 210, 23, 24, 30, .8f * (1 - match.resultFade));
			}
		}
		// newBest is set only at rally end in updateRunning, and the badge is limited to mode 0,
		// sitting where the BEST strip would be.
		if (newBest == 1 && GameSave.gameMode == 0) {
			batch.drawSprite(240, 290, 80, 27, Assets.startButton);
		}
	}

	/**
	 * Drawn during GAME_THINK, showing whatever the last draw or score change left in scoreText.
	 */
	private void drawScoreLabel() {
		Assets.shadowA.drawText(batch, scoreText, 16, 465, 14, 14);
	}

	/**
	 * The paused and quit states draw only a blank glyph at the origin. The full-screen overlays
	 * at the end of draw() still apply.
	 */
	private void drawBlank() {
		Assets.shadowA2.drawText(batch, " ", 0, 0, 4, 4);
	}

	/**
	 * idleTitle switches to GAME_RUNNING on the first update, so this layout shows only until
	 * then.
	 */
	private void drawTitle(float deltaTime) {
		batch.drawSprite(240, 250, 140, 80, Assets.menuPanel);
		batch.drawSprite(240, 150, 130, 20, Assets.pauseButton);
		Assets.shadowA2.drawText(batch, "Tap To Start", 185, 146, 10, 14);
	}

	private void drawRunning() {
		// rallyCount -1 is the title before the first serve.
		if (match.rallyCount == -1) {
			batch.drawSpriteAlpha(242, 239, 175 * pulseScale, 120 * pulseScale, Assets.menuPanel, pulseScale);
			batch.drawSprite(240 + 208, 288, 42, 50, Assets.characterA);
			// The corner character shows while hints are off and the best is under 7. Tapping that
			// corner (x below 125, y above 270) in updateRunning turns hints on.
			if (!GameSave.hintsEnabled && GameSave.totalScore < 7) {
				batch.drawSprite(240 - 208, 288, 40, 48, Assets.characterF);
			}
			batch.drawSprite(240, 130, 148, 2, Assets.pauseButton);
			Assets.shadowA.drawText(batch, "TAP TO START", 181, 144, 10.88f, 14.5f);
			batch.drawSprite(240, 158, 148, 2, Assets.pauseButton);
			// This rate-box condition matches the tap test in updateRunning. Keep them the same.
			if (GameSave.launchCount >= 3 && GameSave.launchCount != 78)
				batch.drawSprite(240 + 190, 220, 120, 60, Assets.scoreBox);
			batch.drawSpriteAlpha(237, 24, 25, 28, Assets.ballSprite, .7f);
			// While targetPopup is active, its position and lifetime move and fade the label.
			// Otherwise the fixed Chase Target label is drawn.
			if (targetPopup.active != 1)
				Assets.shadowA2.drawTextAlpha(batch, "Chase Target", 119 - 6 * 10.5f, 24, 10.5f, 14, .8f);
			else {
				Assets.shadowA2.drawTextAlpha(batch, "Play With CPU", targetPopup.position.x - 54, targetPopup.position.y, 9, 12, .7f * targetPopup.lifetime);
				Assets.shadowA.drawTextAlpha(batch, "Play With CPU", targetPopup.position.x - 54, targetPopup.position.y, 9, 12, .7f * targetPopup.lifetime);
			}
			Assets.shadowA2.drawTextAlpha(batch, "Knock Score", (240 + 115) - 5 * 10.5f, 24, 10.5f, 14, .8f);
			if (GameSave.totalScore >= 0) {
				bestText = "" + GameSave.totalScore;
				// A small per-width nudge keeps 1-, 2- and 3-digit bests centred.
				if (GameSave.totalScore > 99)
					Assets.shadowA.drawTextAlpha(batch, bestText, 240 - bestText.length() * 9 + 6.6f, 100, 18, 24, .9f);
				else {
					// For 42 this gives x = 240 - 18 + 7 = 229; for a best of 5 the last branch
					// gives 240 - 9 + 5.17 = 236.17.
					if (GameSave.totalScore > 19)
						Assets.shadowA.drawTextAlpha(batch, bestText, 240 - bestText.length() * 9 + 7, 100, 18, 24, .9f);
					else
						Assets.shadowA.drawTextAlpha(batch, bestText, 240 - bestText.length() * 9 + 5.17f, 100, 18, 24, .9f);
				}
				Assets.shadowA.drawTextAlpha(batch, "Best", 224.85f, 77, 9, 12, .9f);
			}
		} else {
			// While menuFading is 1, the title elements fade with menuAlpha after the first serve,
			// and the score texts below use 1 - menuAlpha. One fades out as the other fades in.
			if (match.menuFading == 1) {
				batch.drawSpriteAlpha(242, 239, 175, 120, Assets.menuPanel, match.menuAlpha);
				batch.drawSpriteAlpha(240, 130, 148, 2, Assets.pauseButton, match.menuAlpha);
				Assets.shadowA.drawTextAlpha(batch, "TAP TO START", 181, 144, 10.88f, 14.5f, match.menuAlpha);
				batch.drawSpriteAlpha(240, 158, 148, 2, Assets.pauseButton, match.menuAlpha);
				if (GameSave.launchCount >= 3 && GameSave.launchCount != 78)
					batch.drawSpriteAlpha(240 + 180, 262, 120, 60, Assets.scoreBox, match.menuAlpha);
			}

			// serveRound 1 and 2 show the fast, mid and slow hit guide. serveRound 3 shows the
			// smash prompt until player one starts moving vertically.
			if (match.serveRound == 1 || match.serveRound == 2) {
				batch.drawSpriteAlpha(356, 60, 9.6f, -12, Assets.btnSmallA, .3f);
				Assets.shadowA.drawTextAlpha(batch, "FAST HIT", 321, 95, 10, 12, .6f);
				Assets.shadowA.drawTextAlpha(batch, " MID HIT", 321, 180, 10, 12, .6f);
				batch.drawSpriteAlpha(356, 300, 9.6f, 12, Assets.btnSmallA, .3f);
				Assets.shadowA.drawTextAlpha(batch, "SLOW HIT", 321, 265, 10, 12, .6f);
			} else if (match.serveRound == 3 && match.playerOne.velocity.y == 0) {
				Assets.shadowA.drawText(batch, " FOR SMASH ", 160, 245, 17, 28);
				batch.drawSprite(245, 200, 190, 34, Assets.pauseButton);
				Assets.shadowA2.drawTextAlpha(batch, " TAP EARLY ", 160, 200, 17, 24, .9f);
			}
			// The same guide, in short words, appears at the right edge while player one is idle
			// in a single-player round and the ball has not bounced yet.
			if (match.playerOne.idle == 1 && GameSave.pointsThisRound == 0 && match.ball.bounceCount == 0) {
				batch.drawSpriteAlpha(436 + 20, 60, 9.6f, -12, Assets.btnSmallA, .3f);
				Assets.shadowA.drawTextAlpha(batch, "FAST", 456 - 15, 83, 10, 12, .6f);
				Assets.shadowA.drawTextAlpha(batch, " MID", 456 - 15, 180, 10, 12, .6f);
				batch.drawSpriteAlpha(436 + 20, 300, 9.6f, 12, Assets.btnSmallA, .3f);
				Assets.shadowA.drawTextAlpha(batch, "SLOW", 456 - 15, 277, 10, 12, .6f);
			}
			scoreText = "" + match.rallyScore;
			// The score HUD shows only at serveRound 0. Modes 0 and 2 add a SCORE caption and the
			// lives count. Knock mode shows score and lives, and the TARGET caption below. Mode 1
			// shows both scores as one string, for example 5-3.
			if (GameSave.gameMode == 0 || GameSave.gameMode == 2) {
				if (match.serveRound == 0) {
					scoreText = "" + match.rallyScore;
					// Centering uses integer division on the score width: "12" starts at 120 - 40
					// / 2 = 100.
					Assets.shadowA.drawTextAlpha(batch, "" + scoreText, 120 - scoreText.length() * 20 / 2, 284, 20, 28, 1 - match.menuAlpha);
					scoreText = "SCORE";
					batch.drawSpriteAlpha(90 + 20, 255, scoreText.length() * 11.42f + 20, 2, Assets.pauseButton, 1 - match.menuAlpha);
					Assets.shadowA.drawTextAlpha(batch, "" + scoreText, 116 - scoreText.length() * 11.42f / 2, 239, 11.42f, 16, 1 - match.menuAlpha);
					scoreText = "" + match.lives;
					Assets.shadowA.drawTextAlpha(batch, "" + scoreText, 360 - scoreText.length() * 20 / 2, 284, 20, 28, 1 - match.menuAlpha);
				}
			} else if (GameSave.gameMode == 3) {
				if (match.serveRound == 0) {
					scoreText = "" + match.rallyScore;
					Assets.shadowA.drawTextAlpha(batch, "" + scoreText, 120 - scoreText.length() * 20 / 2, 284, 20, 28, 1 - match.menuAlpha);
					scoreText = "" + match.lives;
					Assets.shadowA.drawTextAlpha(batch, "" + scoreText, 360 - scoreText.length() * 20 / 2, 284, 20, 28, 1 - match.menuAlpha);
				}
			} else if (match.serveRound == 0) {
				scoreText = match.rallyScore + "-" + match.opponentScore;
				Assets.shadowA.drawTextAlpha(batch, "" + scoreText, 100 - scoreText.length() * 20 / 2, 290, 20, 28, 1 - match.menuAlpha);
				batch.drawSpriteAlpha(90, 264, scoreText.length() * 11.42f + 40, 2, Assets.pauseButton, 1 - match.menuAlpha);
			}
			if (GameSave.gameMode == 3 && match.serveRound == 0) {
				scoreText = "TARGET " + match.targetScore;
				batch.drawSpriteAlpha(90 + 20, 255, scoreText.length() * 11.42f + 20, 2, Assets.pauseButton, 1 - match.menuAlpha);
				Assets.shadowA.drawTextAlpha(batch, "" + scoreText, 116 - scoreText.length() * 11.42f / 2, 239, 11.42f, 16, 1 - match.menuAlpha);
			}
			// Wind is shown only when serverSide is 0, once a rally has started, and only with
			// autoPlay on.
			if (match.serverSide == 0 && match.rallyCount >= 0) {
				if (GameSave.autoPlay) {
					if (match.wind > 0) {
						// Wind is shown to one decimal by truncation: 3.47 becomes 34, then 3.4.
						// Negative wind shows its magnitude with a flipped icon.
						Assets.shadowA2.drawTextAlpha(batch, "WIND  " + (int) (match.wind * 10) / 10f + "km/h", match.windTextX, 24, 12, 16, match.windAlpha);
						batch.drawSpriteAlpha(match.windTextX + 54, 24, 12, 16, Assets.lsIcon, match.windAlpha);
					}
					else {
						Assets.shadowA2.drawTextAlpha(batch, "WIND  " + (int) (-match.wind * 10) / 10f + "km/h", match.windTextX, 24, 12, 16, match.windAlpha);
						batch.drawSpriteAlpha(match.windTextX + 54, 23, 12, -16, Assets.lsIcon, match.windAlpha);
					}
				}
			}
			
			if (playerPopup.active == 1 && GameSave.gameMode != 1 && match.doubleFaultFlag == 1) {
				Assets.shadowA.drawTextAlpha(batch, " +7 ", playerPopup.position.x - 36, playerPopup.position.y, 18, 28, playerPopup.lifetime);
			}
			// The turn line appears in mode 2 once player one is synced, the peer is gone, or
			// serverSide is -1. serverSide 0 is the local turn, with a bar 10 units wide per
			// turnTimer unit. serverSide 1 is the remote turn, warning once lag exceeds 20. Any
			// other value waits, warning once netLink has idled past 10.
			if (GameSave.gameMode == 2 && (match.playerOne.synced == 1 || GameSave.peerGone != 0 || match.serverSide == -1)) {
				if (match.serverSide == 0) {
					if (GameSave.peerGone == 0)
						Assets.shadowA2.drawTextAlpha(batch, "Your Turn", 30, 24, 12, 16, .5f);
					else
						Assets.shadowA2.drawTextAlpha(batch, "Player Left", 30, 24, 12, 16, .3f);
					if (GameSave.gameMode == 2)
						batch.drawSpriteAlpha(78, 8, match.turnTimer * 10, 4, Assets.selectRing, .3f);
				} else if (match.serverSide == 1) {
					if (GameSave.gameMode == 1)
						Assets.shadowA2.drawTextAlpha(batch, "CPU Turn", 30, 24, 12, 16, .5f);
					else if (GameSave.peerGone != 0)
						Assets.shadowA2.drawTextAlpha(batch, "Player Left", 30, 24, 12, 16, .3f);
					else {
						if (match.lagTime > 20) {
							Assets.shadowA2.drawTextAlpha(batch, "Slow/Bad Connection - You may wait or quit", 50, 26, 10, 12, .6f);
						}
					}
				} else {
					if (GameSave.peerGone != 0)
						Assets.shadowA2.drawTextAlpha(batch, "Player Left", 30, 24, 12, 16, .3f);
					else {
						if (match.netLink.idleTime > 10) {
							Assets.shadowA2.drawTextAlpha(batch, "Slow/Bad Connection - You may wait or quit", 50, 26, 10, 12, .6f);
						}
						else
							Assets.shadowA2.drawTextAlpha(batch, "Wait...", 30, 24, 12, 16, .3f);
					}
				}
			}
			if ((GameSave.gameMode == 1 || GameSave.gameMode == 2) && match.serverSide == 1) {
				if (opponentPopup.active == 1 && GameSave.gameMode != 1 && match.doubleFaultFlag == 1)
					Assets.shadowA.drawTextAlpha(batch, " +7 ", opponentPopup.position.x - 36, opponentPopup.position.y, 18, 28, opponentPopup.lifetime);
			}
		}
	}

	private void updateResult(float deltaTime) {
		// resultFade counts down from whatever MatchState set and stops at 0. The result texts use
		// 1 - resultFade as alpha, so they fade in as it falls.
		match.resultFade -= deltaTime;
		if (match.resultFade < 0)
			match.resultFade = 0;
		// During results the match keeps updating with touch mode 0.
		match.update(deltaTime, game.getInput().getAccelX(), 0, downPoint, upPoint);
		// The HUD camera eases back to zoom 1 at 1 per second and pans down to y = 4 at 4 units
		// per second.
		if (hud.camera.zoom < 1 || hud.camera.position.y > 4) {
			hud.camera.zoom += deltaTime;
			if (hud.camera.zoom > 1)
				hud.camera.zoom = 1;
			hud.camera.position.y -= 4 * deltaTime;
			if (hud.camera.position.y < 4)
				hud.camera.position.y = 4;
		}
		// This is a one-shot ad request on the first result frame, and touches are skipped that frame.
		// Mode 2 never takes it.
		if (adPending == 1 && GameSave.gameMode != 2) {
			adPending = 0;
			// serveSide 1, which the title's knock shortcut sets, skips the UI message. adPending
			// is cleared either way, so later frames go to the touch branch.
			if (MatchState.serveSide != 1)
				MainActivity.uiHandler.send(0);
		} else {
			pendulum.update(deltaTime);
			// This flag starts the pendulum once and is then cleared.
			if (GameSave.missCount == 1) {
				GameSave.missCount = 0;
				pendulum.start(pendulumStart.set(160, 300), 320, 160, 31, 90, 3);
			}
			touchList = game.getInput().getTouchEvents();
			touchCount = touchList.size();
			// Result taps are ignored until the accumulator reaches 0.5. The accumulator is zeroed
			// when a rally ends, so with the 0.017 cap this is at least 30 frames. Events read
			// during those frames are not acted on.
			if (accumulator < 0.5f) return;
			for (touchIndex = 0; touchIndex < touchCount; touchIndex++) {
				currentTouch = touchList.get(touchIndex);
				// 0 = touch down
				if (currentTouch.type == 0) {
					touchPoint.set(currentTouch.x, currentTouch.y);
					camera.touchToWorld(touchPoint);
					if (GameSave.gameMode == 0) {
						if (currentTouch.type == 0 || currentTouch.type == 2) {
							if (MainActivity.instance.showRanks == 1) {
								// Shop and leaderboard taps return at once, leaving the rest of
								// this frame's events unread. bonusCount 1 also stops draw() from
								// showing the scoreboard overlay on the title.
								if (Bounds.contains(ranksLeaderboardBounds, touchPoint)) {
									Assets.playSound(Assets.arrowHit);
									GameSave.smashCount = 7;
									MainActivity.instance.showLeaderboard();
									return;
								} else if (Bounds.contains(ranksShopBounds, touchPoint)) {
									Assets.playSound(Assets.arrowHit);
									game.setScreen(new ShopScene(game, 1));
									GameSave.bonusCount = 1;
									return;
								}
							} else {
								if (Bounds.contains(resultLeaderboardBounds, touchPoint)) {
									Assets.playSound(Assets.arrowHit);
									GameSave.smashCount = 7;
									MainActivity.instance.showLeaderboard();
									return;
								} else if (Bounds.contains(resultShopBounds, touchPoint)) {
									Assets.playSound(Assets.arrowHit);
									game.setScreen(new ShopScene(game, 1));
									GameSave.bonusCount = 1;
									return;
								}
								try {
									if (!MainActivity.instance.isSignedIn() || MainActivity.instance.gamesClient == null) {
										// Without sign-in, the whole prompt strip (x 105 to 388, y
										// 50 to 90) opens the leaderboard and records rankViews.
										if (touchPoint.x > 105 && touchPoint.x < 388 && touchPoint.y > 50 && touchPoint.y < 90) {
											Assets.playSound(Assets.arrowHit);
											GameSave.smashCount = 7;
											MainActivity.instance.showLeaderboard();
											GameSave.rankViews = 1;
											return;
										}
									}
								} catch (Exception e) {
								}
							}
						}
					}
					if (currentTouch.type == 0 || currentTouch.type == 2) {
						if (firstHit == 0) {
							firstHit = 1;
						}
						
						// A pending serve turns the tap into a return to play on this screen.
						// Otherwise the screen is rebuilt.
						if (GameSave.serveCount != 0) {
							// These writes set the match up for another rally without rebuilding
							// it: the paddle is active again, the serve speed scale is 2, and
							// rallyState is 0, so the rally-end block in updateRunning does not
							// fire again on the next frame.
							match.rallyBonus = 1;
							match.playerPaddleA.active = 1;
							match.serveSpeedScale = 2;
							match.lastDir = 0;
							match.lastSpeed = 0;
							rallyCounter = 0;
							match.rallyState = 0;
							state = GAME_RUNNING;
							GameSave.serveCount = 0;
							return;
						} else {
							if (GameSave.gameMode != 2) {
								// Retry passes stage argument 0, so the rebuilt screen is
								// single-player whatever twoPlayer was.
								game.setScreen(new GameScreen(game, 0, 1, false));
							} else {
								// A network round ended by a departed player clears the flag and
								// rebuilds in resume mode, which also resets the mode to 0.
								if (GameSave.peerGone == 0) {
									game.setScreen(new GameScreen(game, 0, 1, false));
								} else {
									GameSave.peerGone = 0;
									game.setScreen(new GameScreen(game, 0, 1, true));
								}
							}
							return;
						}
					}
				}
			}
		}
	}

	private void beginServe() {
		state = GAME_RUNNING;
	}

	private void updateMenu() {
		touchList = game.getInput().getTouchEvents();
		touchCount = touchList.size();
		for (touchIndex = 0; touchIndex < touchCount; touchIndex++) {
			currentTouch = touchList.get(touchIndex);
			// 1 = touch up
			if (currentTouch.type == 1) {
				touchPoint.set(currentTouch.x, currentTouch.y);
				camera.touchToWorld(touchPoint);

				// GAME_QUIT also routes here, but its buttons only act while paused. Only
				// touch-up events are handled.
				if (state == GAME_PAUSED) {
					if (Bounds.contains(continueBounds, touchPoint)) {
						// Continue clears replayCount and restarts the music if it is enabled,
						// then resumes the same match without rebuilding it.
						replayCount = 0;
						state = GAME_RUNNING;
						if (GameSave.musicEnabled)
							Assets.music.play();
						return;
					}
					// This restarts in the same player mode: two-player maps back to stage
					// argument 1.
					if (Bounds.contains(restartBounds, touchPoint)) {
						if (twoPlayer)
							game.setScreen(new GameScreen(game, 1, 1, false));
						else
							game.setScreen(new GameScreen(game, 0, 1, false));
						return;
					}
					if (Bounds.contains(quitBounds, touchPoint)) {
						if (GameSave.musicEnabled)
							Assets.music.play();
						// The UI handler is sent 0 before quit(), the same message the first
						// result frame sends.
						MainActivity.uiHandler.send(0);
						quit();
						return;
					}
				}
			}
		}
	}

	private void idleTitle(float deltaTime) {
		state = GAME_RUNNING;
	}

	Rect helpBounds;
	Rect continueBounds;
	Rect restartBounds;
	Rect quitBounds;
	Rect startBounds;
	Rect topNextBounds;
	Rect topPrevBounds;
	Rect ranksLeaderboardBounds;
	Rect ranksShopBounds;
	Rect resultLeaderboardBounds;
	Rect resultShopBounds;
	Rect menuBounds;
	Rect rateBounds;
	
	@Override
	public void onBack() {
		// Back only raises a flag. update() calls quit() after the state handler has run, so
		// quitting always happens on the update path.
		pendingQuit = 1;
	}

	int pendingQuit;

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {
		// Only a running game pauses. The result and title states are left as they are.
		if (state == GAME_RUNNING)
			state = GAME_PAUSED;
	}

	@Override
	public void draw(float deltaTime) {
		try {
			gl = glGraphics.getGL();
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			// hud.updateCamera is advanced here with the uncapped frame time. camera then sets the
			// 480 by 320 projection used by everything in the batch.
			hud.updateCamera(deltaTime);
			camera.setViewportAndMatrices();
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			// Every layout and overlay is drawn in this one batch from Assets.sheet. An exception
			// anywhere in the frame is caught below and ignored, leaving the rest of that frame
			// undrawn.
			batch.beginBatch(Assets.sheet);
			switch (state) {
			case GAME_READY:
				drawTitle(deltaTime);
				break;
			case GAME_RUNNING:
				drawRunning();
				break;
			case GAME_THINK:
				drawScoreLabel();
				break;
			case GAME_PAUSED:
				drawBlank();
				break;
			case GAME_QUIT:
				drawBlank();
				break;
			case GAME_RESULT:
				drawResult();
				break;
			case GAME_PEER_LEFT:
				drawResult();
				break;
			}
			// The scoreboard overlay shows on the title while the shop and leaderboard have not
			// set bonusCount, hints are off, and at least 20 shop points are held.
			if (GameSave.bonusCount == 0 && GameSave.hintsEnabled == false && match.rallyCount == -1 && GameSave.shopPoints >= 20)
				batch.drawSpriteAlpha(440, 280, 960, 560, Assets.scoreboard, .7f);
			if (flashFade.state != 0) {
				batch.drawSpriteAlpha(240, 160, 490, 326, Assets.pauseButton, flashFade.value);
			}
			if (toastAlpha > 0) {
				batch.drawSpriteAlpha(240, 160, 490, 326, Assets.selectRing, toastAlpha);
				// The toast is roughly centred at 15 per character: "50 BONUS COINS" (14
				// characters) starts at 255 - 210 = 45.
				Assets.shadowA.drawTextAlpha(batch, toastText, 255 - toastText.length() * 15, 160, 30, 50, toastAlpha);
			}
			// bonusMultiplier doubles as the alpha of a full-screen overlay, and any nonzero value
			// draws it.
			if (GameSave.bonusMultiplier != 0) {
				batch.drawSpriteAlpha(240, 160, 490, 330, Assets.pauseButton, GameSave.bonusMultiplier);
			}
			
			batch.endBatch();
			gl.glDisable(GL10.GL_BLEND);
		} catch (Exception e) {

		}

	}

	@Override
	public void onSurfaceChanged() {
		// A paused game goes straight back to running when the surface changes.
		if (state == GAME_PAUSED)
			state = GAME_RUNNING;
	}

	float toastAlpha;
	
	@Override
	public void update(float deltaTime) {
		// A pending restart swaps in a fresh single-player screen before any timer runs, and skips
		// the rest of this frame.
		if (pendingRestart == 1) {
			game.setScreen(new GameScreen(game, 0, 1, false));
			return;
		}
		flashFade.update(deltaTime);
		shakeFade.update(deltaTime);
		glowFade.update(deltaTime);
		flicker.update(deltaTime);
		// The pulse swings between 0.9 and 1 at 0.1 per second, which takes 1 s each way.
		pulseScale += .1f * deltaTime * pulseStep;
		if (pulseScale < .9f) {
			pulseScale = .9f;
			pulseStep = 1;
		} else if (pulseScale > 1) {
			pulseScale = 1;
			pulseStep = -1;
		}
		if (toastAlpha > 0) {
			// A toast starts at alpha 1 and fades at 0.3 per second, so it lasts about 3.3 s.
			toastAlpha -= .3f * deltaTime;
			if (toastAlpha < 0) {
				toastAlpha = 0;
			}
		}
		// The wobble swings between -20 and 20 at 10 per second, which takes 4 s each way.
		wobbleOffset += 10 * deltaTime * wobbleStep;
		if (wobbleOffset < -20) {
			wobbleOffset = -20;
			wobbleStep = 1;
		} else if (wobbleOffset > 20) {
			wobbleOffset = 20;
			wobbleStep = -1;
		}
		// On the result screen GameSave.fadeIn runs. Otherwise fadeMusicOut runs below a rally
		// score of 3, and fadeOut from 3 up. With music disabled, none of them is called.
		if (GameSave.musicEnabled) {
			if (state != GAME_RESULT) {
				if (match.rallyScore < 3)
					GameSave.fadeMusicOut(deltaTime);
				else
					GameSave.fadeOut(deltaTime);
			} else
				GameSave.fadeIn(deltaTime);
		}
		// The cap is applied only after the pulse, wobble, toast and music fades have run, so
		// those use the real frame time. The match simulation and the accumulator get at most
		// 0.017 s per frame. A 0.1 s hitch therefore advances play by only 0.017 s.
		if (deltaTime > 0.017f)
			deltaTime = 0.017f;
		try {
			accumulator += deltaTime;
			switch (state) {
			case GAME_READY:
				idleTitle(deltaTime);
				break;
			case GAME_RUNNING:
				updateRunning(deltaTime);
				break;
			case GAME_PAUSED:
				updateMenu();
				break;
			case GAME_THINK:
				beginServe();
				break;
			case GAME_QUIT:
				updateMenu();
				break;
			case GAME_RESULT:
				updateResult(deltaTime);
				break;
			case GAME_PEER_LEFT:
				updateResult(deltaTime);
				break;
			}
			// pendingQuit is checked after the state handler, so the frame's update finishes
			// first. The flag is cleared before quit() runs, so it runs once per back press.
			if (pendingQuit == 1) {
				pendingQuit = 0;
				this.quit();
			}
		} catch (Exception e) {

		}
	}

	private void updateRunning(float deltaTime) {
		touchList = game.getInput().getTouchEvents();
		touchCount = touchList.size();
		touchMode = 0;
		touchFlag = 0;
		// While tapPhase is 0, touchTime integrates the ball's vertical velocity over time. Each
		// touch-down resets it to 0.
		if (match.tapPhase == 0) {
			touchTime += match.ball.velocity.y * deltaTime;
		}
		if (match.rallyCount == -1) {
			// On the title, GameSave.fadeInFast runs. During play the music stays faded while the
			// rally score is below 2, then follows the overlay value below.
			GameSave.fadeInFast(deltaTime);
		}
		else {
			if(match.rallyScore < 2)
				GameSave.fadeMusicOut(deltaTime);
			else {
				// The overlay tracks the rally score. At 37 it is (37 - 2) / 70 = 0.5. It reaches
				// 1 at 72 and is held there, and music volume follows it.
				GameSave.musicVolume = (match.rallyScore - 2f) / 70f;
				if (GameSave.musicVolume <= 1)
					Assets.music.setVolume(GameSave.musicVolume);
				else {
					GameSave.musicVolume = 1;
					Assets.music.setVolume(1);
				}
			}
		}
		for (touchIndex = 0; touchIndex < touchCount; touchIndex++) {
			currentTouch = touchList.get(touchIndex);
			// 0 = down, 1 = up, 2 = dragged
			if (currentTouch.type == 0 || currentTouch.type == 1) {
				// The outer test only lets down (0) and up (1) events in, and this one drops up.
				// So the title buttons react to touch-down only.
				if (match.rallyCount == -1 && currentTouch.type != 1) {
					touchPoint.set(currentTouch.x, currentTouch.y);
					camera.touchToWorld(touchPoint);
					if (Bounds.contains(menuBounds, touchPoint)) {
						Assets.playSound(Assets.arrowHit);
						game.setScreen(new MainMenuScreen(game, 0));
						return;
					} else if (Bounds.contains(rateBounds, touchPoint)) {
						if (GameSave.launchCount >= 3 && GameSave.launchCount != 78) {
							Assets.playSound(Assets.arrowHit);
							AppActions.promptRate();
							return;
						}
					}
					// Tapping the top-left corner turns hints on and marks them with serveStreak
					// 1. Nothing here turns them off; quit() does that.
					if (touchPoint.x < 125 && touchPoint.y > 270) {
						if (GameSave.hintsEnabled == false) {
							GameSave.hintsEnabled = true;
							GameSave.serveStreak = 1;
							GameSave.missStreak = 0;
						}
					}
					// The top-right corner opens the shop with argument 0 and sets bonusCount,
					// which hides the title scoreboard overlay from then on.
					if (touchPoint.x > 240 + 187 && touchPoint.y > 263) {
						Assets.playSound(Assets.arrowHit);
						game.setScreen(new ShopScene(game, 0));
						GameSave.bonusCount = 1;
						return;
					}
					// Returning here also skips match.update and the popup updates for this frame,
					// not just the remaining touches.
					if (touchPoint.x < 70 || touchPoint.x > 410) {
						return;
					}
					// A mode is picked only while the paddle is at rest. In the bottom strip (y <=
					// 48), the left half starts knock mode (3) and the right half starts mode 0.
					// Anywhere else starts the CPU mode (1), which first requires hints to be
					// enabled.
					if (match.playerPaddleA.velocity.x == 0) {
						if (touchPoint.x < 240 && touchPoint.y <= 48) {
							GameSave.winStreak = 1;
							GameSave.gameMode = 3;
							GameSave.pointsThisRound = 0;
							// A nonzero savedSetsWon means knock progress was saved on quit. Here
							// it becomes the target, and the restore branch below clears all three
							// saved values, so a save is resumed only once.
							if (GameSave.savedSetsWon == 0)
								match.rollTargetScore();
							else
								match.targetScore = GameSave.savedSetsWon;
							// MatchState.playerPoints and opponentPoints are static, so clearing
							// them here resets the series for every screen that reads them.
							MatchState.playerPoints = 0;
							MatchState.opponentPoints = 0;
							Assets.playSound(Assets.arrowHit);
							// If earlier knock results exist and nothing is saved, this skips
							// straight to the result screen with a 3-point winning score. Aces
							// wrap back to 0 once the 7-step track is full.
							if (GameSave.rallyWins + GameSave.rallyLosses != 0 && GameSave.savedSetsWon == 0) {
								MatchState.serveSide = 1;
								match.rallyCount = 1;
								match.rallyState = 2;
								state = GAME_RESULT;
								match.lives = 3;
								if (GameSave.aces >= 7)
									GameSave.aces = 0;
								// Clearing touchList drops the remaining events of this frame, so
								// they cannot act after the switch to the result state.
								touchList.clear();
								return;
							}
							if (GameSave.savedSetsWon == 0) {
								// A fresh knock is charged as a loss before it is played, and it
								// drops aces by one. Underflow is floored at 0 and flagged in
								// savedLevel: for example, aces 0 becomes -1, then 0, with
								// savedLevel 1. The result is saved immediately.
								GameSave.rallyLosses++;
								GameSave.aces--;
								if (GameSave.aces < 0) {
									GameSave.savedLevel = 1;
									GameSave.aces = 0;
								} else {
									GameSave.savedLevel = 0;
								}
								GameSave.saveSettings(Assets.game.getFileIO(), GameSave.totalScore);
							} else {
								// The saved values come from quit(), which passes target, lives
								// and rally score to saveGameProgress in that order. They return
								// here as savedSetsWon, savedSetsLost and savedBestStreak.
								match.lives = GameSave.savedSetsLost;
								match.rallyScore = GameSave.savedBestStreak;
								GameSave.savedSetsWon = 0;
								GameSave.savedSetsLost = 0;
								GameSave.savedBestStreak = 0;
								AppActions.showToast("Game Continued...");
							}
						} else if (touchPoint.x >= 240 && touchPoint.y <= 48) {
							GameSave.loseStreak = 1;
							Assets.playSound(Assets.arrowHit);
							MatchState.playerPoints = 0;
							MatchState.opponentPoints = 0;
							GameSave.gameMode = 0;
							GameSave.pointsThisRound = 0;
							// Mode 0 starts with 3 lives, and the series is reset just as for the
							// other modes.
							match.lives = 3;
						} else {
							if (!GameSave.hintsEnabled) {
								game.setScreen(new ModeSelectScene(game));
								Assets.playSound(Assets.pretap);
								touchList.clear();
								return;
							}
							Assets.playSound(Assets.pretap);
							MatchState.playerPoints = 0;
							MatchState.opponentPoints = 0;
							GameSave.gameMode = 1;
							GameSave.pointsThisRound = 0;
						}
					}
				}
				// A touch-down is mapped twice: through hud.camera into downPoint for the match,
				// and through camera into dragPoint.
				if (currentTouch.type == 0) {
					touchPoint.set(currentTouch.x, currentTouch.y);
					hud.camera.touchToWorld(touchPoint);
					downPoint.set(touchPoint);
					dragPoint.set(currentTouch.x, currentTouch.y);
					camera.touchToWorld(dragPoint);
					// In two-player rounds a touch-down counts (mode 1) only on the current
					// server's side of x - viewOffset = 6. Server 0 needs x below it and server 1
					// needs x above it. In single-player rounds every touch-down counts.
					if (GameSave.pointsThisRound != 0 && !(match.serverSide == 0 && (downPoint.x - hud.viewOffset) < 6)
							&& !(match.serverSide == 1 && (downPoint.x - hud.viewOffset) > 6)) {
						touchMode = 0;
					} else {
						touchMode = 1;
					}
					lastTouchX = touchPoint.x;
					lastTouchY = touchPoint.y;
					touchTime = 0;
				} else if (currentTouch.type == 1) {
					// A lift maps upPoint through hud.camera and swipePoint through camera. It
					// puts the mode back to 0 even after a down earlier in the same frame.
					upPoint.set(currentTouch.x, currentTouch.y);
					hud.camera.touchToWorld(upPoint);
					swipePoint.set(currentTouch.x, currentTouch.y);
					camera.touchToWorld(this.swipePoint);
					touchMode = 0;
				} else if (currentTouch.type == 2) {
					upPoint.set(currentTouch.x, currentTouch.y);
					hud.camera.touchToWorld(upPoint);
					touchMode = 2;
				}
			}
		}
		// The match is updated every frame. A frame without events passes mode 0 together with the
		// previous down and up points.
		match.update(deltaTime, game.getInput().getAccelX(), touchMode, downPoint, upPoint);
		opponentPopup.update(deltaTime);
		playerPopup.update(deltaTime);
		targetPopup.update(deltaTime);
		idlePopup.update(deltaTime);
		// Popups show the change since the last frame. Updating the stored score makes each change
		// fire once; a jump of 2 shows "+2".
		if (match.opponentScore != lastOpponentScore) {
			opponentPopupText = "+" + (match.opponentScore - lastOpponentScore);
			opponentPopup.launch(new Vector2(340, 170), 3);
			lastOpponentScore = match.opponentScore;
			opponentText = "" + lastOpponentScore;
		}
		if (match.rallyScore != lastPoints) {
			scorePopupText = " +" + (match.rallyScore - lastPoints) + " ";
			// The player popup sits at hud.viewOffset + 340, so it follows the scrolled view,
			// while the opponent's popup stays at 340.
			playerPopup.launch(new Vector2(hud.viewOffset + 340, 170), 3);
			lastPoints = match.rallyScore;
			scoreText = "" + lastPoints;
			// bonusCoins counts finished rallies up to 3 and is reset here. So this milestone
			// fires at most once every three finished rallies, and only once the score is above 3.
			if (match.rallyScore > 3 && GameSave.bonusCoins == 3) {
				GameSave.bonusCoins = 0;
				GameSave.soundReady = true;
				MainActivity.instance.onRallyMilestone();
			}
		}
		// rallyState 1 hands one update to GAME_THINK, whose beginServe returns straight to
		// running.
		if (match.rallyState == 1)
			state = GAME_THINK;
		// Rally state 2 means the rally is over. This block switches state to GAME_RESULT, so the
		// next frame goes to updateResult instead and the bookkeeping below runs once per finished
		// rally.
		if (match.rallyState == 2) {
			// In two-player rounds the score is zeroed before it is saved, so it is not recorded
			// as a personal result.
			if (GameSave.pointsThisRound == 1)
				lastPoints = 0;
			GameSave.serveCount = 0;
			if (GameSave.bonusCoins < 3) {
				GameSave.bonusCoins++;
			}
			match.leftZone.emit(new Vector2(1, 1), 5, 12, 30, 45);
			match.rightZone.emit(new Vector2(11, 1), 5, 12, 30, 90);
			// The best badge needs both a score above the stored best and at least 3 points.
			if (lastPoints > GameSave.totalScore) {
				if (lastPoints >= 3)
					newBest = 1;
			}
			// Coins double for rallies of 10 or more; for example, 4 becomes 8.
			if (lastPoints >= 10) {
				match.missCount *= 2;
			}
			// The match's missCount is paid into shopPoints. saveSettings then stores lastPoints,
			// which is already 0 in two-player rounds.
			GameSave.shopPoints += match.missCount;
			GameSave.saveSettings(Assets.game.getFileIO(), lastPoints);
			// This counter drops by one per finished rally and never goes below 0.
			GameSave.startupStage -= 1;
			if (GameSave.startupStage < 0) {
				GameSave.startupStage = 0;
			}
			// leaderboardBest is checked apart from totalScore, so onNewRecord can fire for a
			// score under 3 that earns no badge.
			if (lastPoints > GameSave.leaderboardBest) {
				GameSave.leaderboardBest = lastPoints;
				GameSave.soundReady = true;
				MainActivity.instance.onNewRecord();
			}
			GameSave.updateAchievements(Assets.game.getFileIO());
			state = GAME_RESULT;
			accumulator = 0;
			GameSave.gameOver++;
		}
		// rallyState 3 leads to GAME_PEER_LEFT without any of the rally-end bookkeeping above.
		if (match.rallyState == 3) {
			state = GAME_PEER_LEFT;
		}
	}

	public void quit() {
		// On the title (rallyCount -1), quitting stops the music, saves with the stored best and
		// closes the activity. Mid-game it resets the settings and rebuilds the screen instead.
		if (match.rallyCount == -1) {
			MainActivity.instance.onExitGame();
			if (GameSave.musicEnabled && Assets.music.isPlaying()) {
				Assets.music.stop();
			}
			match.playerPoints = 0;
			match.opponentPoints = 0;
			GameSave.saveSettings(Assets.game.getFileIO(), GameSave.totalScore);
			activity.finish();
		} else {
			// In network mode, quitting mid-rally with no pending moves and lag of 20 or less
			// concedes the point. It sets peerGone and stays on this screen, so the result shows
			// "Player Left". Otherwise it leaves the room and falls through to the title.
			if (GameSave.gameMode == 2) {
				if (match.rallyState != 2 && match.netLink.pendingMoves == 0 && match.lagTime <= 20) {
					match.endPoint(0, 1);
					GameSave.peerGone = 3;
					MainActivity.instance.leaveRoom();
					return;
				}
				MainActivity.instance.leaveRoom();
				MatchState.pendingServe = -1;
			}
			// A knock cannot be abandoned while the player is not idle. Otherwise, target, winning
			// score and rally score are saved so the title can resume them.
			if (GameSave.gameMode == 3) {
				if (match.rallyState != 2) {
					if (match.playerOne.idle != 1) {
						AppActions.showToast("Cannot Quit During Knock!");
						return;
					}
					GameSave.saveGameProgress(Assets.game.getFileIO(), match.targetScore, match.lives, match.rallyScore);
					AppActions.showToast("Game Saved");
				}
			}
			Assets.music.setVolume(1);
			// This zeroes the two-player score, as at rally end, before it is saved below.
			if (GameSave.pointsThisRound == 1)
				lastPoints = 0;
			// When a two-player round ends on the very first launch with no best yet, hints are
			// turned on.
			if (GameSave.pointsThisRound == 1 && GameSave.launchCount == 1)
				if (GameSave.totalScore == 0)
					GameSave.hintsEnabled = true;
			// serveStreak 1 marks hints that were switched on from the title corner. They are
			// switched back off on quit.
			if (GameSave.serveStreak == 1) {
				GameSave.hintsEnabled = false;
				GameSave.serveStreak = 0;
				GameSave.missStreak = 0;
			}
			GameSave.serveCount = 0;
			// Clear the static instance and the active match before the replacement screen is
			// built. The constructor of the new screen sets both again.
			GameScreen.instance = null;
			state = GAME_QUIT;
			// Saving with lastPoints records the current rally score, or 0 in a two-player round.
			GameSave.saveSettings(Assets.game.getFileIO(), lastPoints);
			activeMatch = null;
			GameSave.gameMode = 0;
			GameSave.pointsThisRound = 0;
			GameSave.peerGone = 0;
			// The mode fields are reset first and resume is true, so the new screen starts on the
			// title in mode 0.
			game.setScreen(new GameScreen(game, 0, 1, true));
		}
	}
}
