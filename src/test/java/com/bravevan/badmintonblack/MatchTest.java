/*
 * Plays every mode from the title with Host's frames and taps and checks scores, lives, series
 * counters and saved values, then drives Player2 directly for its reach, strike and smash steps.
 * Much of the game state sits in statics, MatchState's scores and GameSave's counters, so each
 * test relies on Host resetting them. finishGame gives the frames after the last point so the
 * result or series state is in place before it is read.
 */
package com.bravevan.badmintonblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.GameSave;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each mode played from the title with frames and taps, then the rules the rally rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {
	final Host host = new Host().title();

	void finishGame() {
		// 40 frames are 680 ms of game time.
		host.frames(40);
	}

	@Test
	public void scoreModeScoresReturnsAndEndsAfterThreeLostPoints() {
		// This title tap starts score mode, gameMode 0.
		host.tap(300, 300);
		assertEquals(0, GameSave.gameMode);
		assertTrue(host.play(0, 3, 200, 160));
		host.lose();
		finishGame();
		// lose plays on until the game ends at 0 lives; the score of 3 is one point for each
		// return.
		assertEquals(0, host.match().lives);
		assertEquals(3, MatchState.rallyScore);
		assertEquals(GameScreen.GAME_RESULT, ((GameScreen) host.screen()).state);
		// Reloading from the files shows the result was saved: best and coins are both 3.
		GameSave.loadGame(host.activity.getFileIO());
		assertEquals(3, GameSave.totalScore);
		assertEquals(3, GameSave.shopPoints);
	}

	@Test
	public void knockWonThenLostMovesTheCareer() {
		// rallyLosses is already 1 as the knock begins; winning turns that loss into a win, as the
		// checks below show.
		host.tap(100, 300);
		assertEquals(3, GameSave.gameMode);
		assertEquals(1, GameSave.rallyLosses);
		MatchState match = host.match();
		assertTrue(match.targetScore >= 10);
		// 100 returns are more than needed, so play stops only when the game ends, once the target
		// is reached.
		host.play(0, 100, 200, 160);
		finishGame();
		// lastPointWinner 1 is the player's win and 0 the other side's, as the lost knock below
		// shows.
		assertEquals(1, match.lastPointWinner);
		assertTrue(MatchState.rallyScore >= match.targetScore);
		assertEquals(1, GameSave.rallyWins);
		assertEquals(0, GameSave.rallyLosses);
		assertEquals(1, GameSave.aces);
		assertEquals(0, MatchState.serveSide);

		// A new knock counts its loss up front again and clears aces before a single point is
		// played.
		host.tap(240, 160);
		assertEquals(1, GameSave.rallyLosses);
		assertEquals(0, GameSave.aces);
		host.lose();
		finishGame();
		assertEquals(0, host.match().lastPointWinner);
		assertEquals(1, GameSave.rallyWins);
		assertEquals(1, GameSave.rallyLosses);
		assertEquals(0, GameSave.aces);
	}

	@Test
	public void cpuGamesEndTheSeries() {
		// With hints on, as Host leaves them, the title's middle starts the CPU game itself;
		// twoPlayers turns hints off first to reach the mode screen.
		host.tap(240, 160);
		assertEquals(1, GameSave.gameMode);
		boolean won = false;
		for (int game = 0; game < 3; game++) {
			if (game > 0)
				host.tap(240, 160);
			host.play(0, 1000, 200, 160);
			finishGame();
			MatchState match = host.match();
			won |= match.lastPointWinner == 1;
			// A game ends when the higher score reaches GAME_POINTS.
			assertEquals(MatchState.GAME_POINTS, Math.max(MatchState.rallyScore, MatchState.opponentScore));
			// The loop stops at a two-game lead or after three games.
			if (Math.abs(MatchState.opponentPoints - MatchState.playerPoints) == 2)
				break;
		}
		// With up to 1000 returns a game, the player is expected to win at least one.
		assertTrue(won);
		// The series is over: the next game starts a new one.
		host.tap(240, 160);
		// Games won by each side are back to 0 once a new game follows the finished series.
		assertEquals(0, MatchState.playerPoints + MatchState.opponentPoints);
	}

	@Test
	public void twoPlayerPointIsDecidedByP2Taps() {
		host.twoPlayers();
		// pointsThisRound 1 marks the two-player game; the CPU game from the mode screen leaves it
		// 0.
		assertEquals(1, GameSave.pointsThisRound);
		MatchState match = host.match();
		// A tap on the right half does not serve for side 0, so the stage stays SERVE until the
		// left-hand tap.
		host.tap(380, 160);
		assertEquals(MatchState.SERVE, match.stage);
		host.tap(100, 160);
		assertEquals(MatchState.PLAY, match.stage);
		// Player two returns once at 380, 160 and player one taps no more, so the point goes to
		// player two, who serves next.
		assertTrue(host.play(1, 1, 380, 160));
		// Up to 400 frames for the point to end and the next serve to be set up.
		for (int i = 0; i < 400 && match.stage != MatchState.SERVE; i++)
			host.frames(1);
		assertEquals(1, MatchState.opponentScore);
		assertEquals(0, MatchState.rallyScore);
		assertEquals(1, match.serverSide);
	}

	@Test
	public void tapHeightPicksTheShotAndTheWinnerServes() {
		host.tap(300, 300);
		MatchState match = host.match();
		// A tap low on the screen serves with an upward speed under 7.
		host.tap(200, 300);
		assertEquals(MatchState.PLAY, match.stage);
		assertTrue(match.ball.velocity.y < 7);
		// Serves low each time one is due but never returns, until a life is lost.
		while (match.lives == 3)
			if (match.stage == MatchState.SERVE && match.serverSide == 0)
				host.tap(200, 300);
			else
				host.frames(1);
		// 80 frames bring the next serve, which the point's winner, side 1, makes in serveMode 2.
		host.frames(80);
		assertEquals(MatchState.SERVE, match.stage);
		assertEquals(1, match.serverSide);
		assertEquals(2, match.serveMode);
		// Returned with a tap at the top, the shuttle leaves faster upward than 8.5.
		assertTrue(host.play(0, 1, 200, 20));
		assertTrue(match.ball.velocity.y > 8.5f);
	}

	@Test
	public void lowFastReturnGoesIntoTheNet() {
		host.tap(300, 300);
		MatchState match = host.match();
		int lives = 0;
		for (int i = 0; i < 5000 && lives == 0 && match.rallyState < 2; i++) {
			// The low return is kept for a shuttle less than 0.4 above player one.
			float above = match.ball.position.y - match.playerOne.position.y;
			if (match.stage == MatchState.SERVE && match.serverSide == 0) {
				host.tap(200, 160);
			} else if (match.stage == MatchState.PLAY && match.serverSide == 0 && match.inReach(0, false) && above < .4f) {
				// lives is taken just before the low return so the loss can be checked against it;
				// a non-zero value also ends the loop.
				lives = match.lives;
				host.tap(200, 300);
			} else
				host.frames(1);
		}
		// The shuttle gets up to 300 frames to end the rally.
		for (int i = 0; i < 300 && match.stage == MatchState.PLAY; i++)
			host.frames(1);
		assertEquals(lives - 1, match.lives);
		assertEquals("NET", match.popup.text);
	}

	@Test
	public void tapWhileTheShuttleIsHighSmashesForSeven() {
		host.tap(300, 300);
		MatchState match = host.match();
		int before = 0;
		for (int i = 0; i < 20000 && match.doubleFaultFlag == 0 && match.rallyState < 2; i++) {
			float dx = Math.abs(match.ball.position.x - match.playerOne.position.x);
			float above = match.ball.position.y - match.playerOne.position.y;
			boolean turn = match.stage == MatchState.PLAY && match.serverSide == 0;
			// before takes the score ahead of each step, so when the loop ends it holds the score
			// just before the smashing tap: 2 before must become 9.
			before = MatchState.rallyScore;
			// Taps to serve, to return in reach, or for a falling shuttle more than 3.2 above
			// player one and within 2 across it, the smash case.
			if (match.stage == MatchState.SERVE && match.serverSide == 0
					|| turn && (match.inReach(0, false) || match.ball.velocity.y < 0 && above > 3.2f && dx < 2))
				host.tap(200, 160);
			else
				host.frames(1);
		}
		assertEquals(1, match.doubleFaultFlag);
		assertEquals(before + 7, MatchState.rallyScore);
	}

	@Test
	public void aStraightReachLandsAndASmashAfterASwingRunsWhole() {
		Player2 p = host.match().playerTwo;
		// One second of 1/60 s updates completes a straight reach, leaving reaching at 0; strike
		// then pushes.
		p.reachTo(0, 8);
		for (int i = 0; i < 60; i++)
			p.update(1 / 60f);
		assertEquals(0, p.reaching);
		p.strike(0, 1);
		assertEquals(1, p.pushing);

		p.ready();
		// update runs until the swing has begun, so the smash comes after a swing, and one more
		// update shows stance 2.
		while (p.swingPhase == 0)
			p.update(1 / 60f);
		p.smash();
		p.update(1 / 60f);
		assertEquals(2, p.stance);
	}
}
