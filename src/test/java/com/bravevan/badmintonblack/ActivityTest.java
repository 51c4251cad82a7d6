/*
 * Drives MainActivity through Host from a fresh start, as a player would, and checks what follows:
 * the splash giving way to GameScreen's title, Back on the title saving the settings file and
 * finishing, and the games service signing in when achievements or ranks are asked for. Each test
 * builds its own Host, so the statics begin from Host's reset values.
 */
package com.bravevan.badmintonblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.GameSave;
import app.game.SplashScreen;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * MainActivity as the program starts it: the splash, Back, toasts and the games service.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTest {
	final Host host = new Host();

	@Test
	public void startReachesTheTitleThroughTheSplash() {
		assertTrue(host.screen() instanceof SplashScreen);
		host.title();
		assertTrue(host.screen() instanceof GameScreen);
		// A rallyCount of -1 is how these tests recognise GameScreen's title; a game just started
		// shows 0.
		assertEquals(-1, host.match().rallyCount);
	}

	@Test
	public void backOnTheTitleSavesAndFinishes() throws Exception {
		// The settings file is read back through the activity's own FileStore; only its fourth
		// line is checked, which the test expects to be 1 after this Back.
		host.title().back();
		assertTrue(host.activity.isFinishing());
		try (BufferedReader in = new BufferedReader(new InputStreamReader(host.activity.getFileIO().readFile("settings")))) {
			in.readLine();
			in.readLine();
			in.readLine();
			assertEquals("1", in.readLine());
		}
	}

	@Test
	public void achievementsButtonSignsInAndShowsAToast() {
		// From the title this tap opens the main menu, the same point ScreensTest checks against
		// MainMenuScreen.
		host.title().tap(238, 297);
		// The main menu's right-hand games-service box.
		host.tap(400, 73);
		assertTrue(host.activity.isSignedIn());
		// The box signs in first and then reports the count as a toast; none of the 7 is unlocked
		// on a fresh start.
		assertEquals("0 OF 7 ACHIEVEMENTS", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leaderboardFillsTheRankRowsFromTheSubmittedBest() {
		// A score-mode game with three returns and then no more, so the best to submit is 3; 40
		// frames then reach the result screen.
		host.title().tap(300, 300);
		host.play(0, 3, 200, 160);
		host.lose();
		host.frames(40);
		// Ranks stay hidden until the result screen's tap at 240, 246 signs in and asks for them.
		assertEquals(0, host.activity.showRanks);
		host.tap(240, 246);
		assertTrue(host.activity.isSignedIn());
		assertEquals(1, host.activity.showRanks);
		// The one row names the player with the best of 3 just played, and row 1 is highlighted as
		// the player's rank.
		assertEquals("1. YOU  3", host.activity.rowTop);
		assertEquals(1, host.activity.highlightRow);
		assertEquals("1", host.activity.rank);
		assertEquals(1, GameSave.rankViews);
	}
}
