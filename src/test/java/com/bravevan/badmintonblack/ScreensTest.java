/*
 * Taps every screen at the points a player would, from GameScreen's title: the rate box, the main
 * menu's buttons, the consent dialog, the mode screen, the shop, the pause menu and the knock
 * save. Started activities are read from the activity's shadow and toasts from ShadowToast, and
 * saved state is checked by restarting Host, which keeps the files and resets the statics. host is
 * reassigned on restart, so it is not final.
 */
package com.bravevan.badmintonblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import app.game.GameSave;
import app.game.InterstitialAd;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each screen's taps, as a player makes them, from the title on.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	Host host = new Host().title();

	Intent started() {
		// Each call takes the next started intent off the shadow's queue; null means none was
		// started.
		return shadowOf(host.activity).getNextStartedActivity();
	}

	@Test
	public void titleRateBoxOpensTheStoreFromTheThirdLaunch() {
		// On the first launch the rate box starts nothing and the title stays.
		host.tap(400, 90);
		assertTrue(host.screen() instanceof GameScreen);
		assertEquals(null, started());
		// Two restarts make this the third launch, and the same tap then starts an intent for the
		// game's store page.
		host = host.restart().restart().title();
		assertEquals(3, GameSave.launchCount);
		host.tap(400, 90);
		assertEquals("market://details?id=com.bravevan.badmintonblack", started().getDataString());
	}

	@Test
	public void mainMenuButtons() {
		host.tap(238, 297);
		assertTrue(host.screen() instanceof MainMenuScreen);
		// Share opens a chooser.
		host.tap(150, 220);
		assertEquals(Intent.ACTION_CHOOSER, started().getAction());
		// The sound box turns sound off; the music box stops the music and then starts it again.
		host.tap(330, 220);
		assertFalse(GameSave.soundEnabled);
		host.tap(240, 220);
		assertFalse(Assets.music.isPlaying());
		host.tap(240, 220);
		assertTrue(Assets.music.isPlaying());
		// The bottom-left box sets dark mode to half alpha, then clears it.
		host.tap(40, 300);
		assertEquals(.5f, GameSave.darkModeAlpha, 0);
		host.tap(40, 300);
		assertEquals(0, GameSave.darkModeAlpha, 0);
		// This box starts an intent for the developer's store page.
		host.tap(250, 144);
		assertEquals("market://developer?id=Example+Studio", started().getDataString());
		// The test expects this box to sign in and leave smashCount at 7.
		host.tap(80, 68);
		assertEquals(7, GameSave.smashCount);
		assertTrue(host.activity.isSignedIn());
		host.tap(460, 300);
		assertTrue(host.screen() instanceof CreditsScreen);
		// Back leaves the credits for the menu, and the menu for the title.
		host.back();
		assertTrue(host.screen() instanceof MainMenuScreen);
		host.back();
		assertEquals(-1, host.match().rallyCount);
	}

	@Test
	public void consentForAdsSetsNonPersonalisedAds() {
		// Nothing in the game says consent is needed; the ads service would.
		GameSave.matchActive = true;
		// matchActive is set by hand before the menu opens; with it, the box at 250, 144 is
		// expected to request consent.
		host.tap(238, 297);
		host.tap(250, 144);
		assertTrue(MainActivity.consentRequested);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Accepting the dialog, then one frame, leaves nonPersonalizedAds false.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.frames(1);
		assertFalse(InterstitialAd.nonPersonalizedAds);
	}

	@Test
	public void newGameFromTheMenuSkipsTheTitleAndBackTurnsTheHintsOff() {
		host.tap(238, 297);
		host.tap(238, 42);
		assertEquals(0, host.match().rallyCount);
		assertEquals(0, GameSave.gameMode);
		host.back();
		assertEquals(-1, host.match().rallyCount);
		assertFalse(GameSave.hintsEnabled);
		// The title's top-left corner switches them on again.
		host.tap(50, 30);
		assertTrue(GameSave.hintsEnabled);
		assertEquals(-1, host.match().rallyCount);
	}

	@Test
	public void modeScreenStartsTheCpuGameAndBackReturns() {
		host.tap(238, 297);
		host.tap(238, 42);
		// The menu game and Back turn hints off, so the title's middle now opens the mode screen.
		host.back();
		host.tap(240, 160);
		assertTrue(host.screen() instanceof ModeSelectScene);
		host.back();
		assertEquals(-1, host.match().rallyCount);
		host.tap(240, 160);
		// The right-hand choice starts the CPU game with pointsThisRound 0; the left one at 150,
		// 184 gives 1 for two players.
		host.tap(336, 184);
		assertEquals(1, GameSave.gameMode);
		assertEquals(0, GameSave.pointsThisRound);
		assertEquals(0, host.match().rallyCount);
	}

	@Test
	public void shopSellsTogglesAndLocksTheLastSlot() throws Exception {
		host.tap(300, 300);
		// Ten returns, then losing, earn the 20 coins the test expects.
		host.play(0, 10, 200, 160);
		host.lose();
		host.frames(40);
		assertEquals(20, GameSave.shopPoints);
		// The result's middle tap and Back lead to the title, whose top-right box opens the shop.
		host.tap(240, 160);
		host.back();
		host.tap(450, 30);
		assertTrue(host.screen() instanceof ShopScene);
		// The last slot stays locked until the others are bought, and the second item costs more
		// than 20.
		host.tap(396, 152);
		assertEquals("You must buy other items first", ShadowToast.getTextOfLatestToast());
		host.tap(156, 60);
		assertEquals("More Coins Needed", ShadowToast.getTextOfLatestToast());
		// The first item takes all 20 coins and sets shopWeapons to 4.
		host.tap(76, 60);
		assertEquals(0, GameSave.shopPoints);
		assertEquals(1, GameSave.shopItems[0]);
		assertEquals(4, GameSave.shopWeapons);
		// 220 frames, 3740 ms, bring the game back from the shop by itself.
		host.frames(220);
		assertTrue(host.screen() instanceof GameScreen);
		host.tap(450, 30);
		// Tapping the owned item again sets shopWeapons to 0 without spending.
		host.tap(76, 60);
		assertEquals(0, GameSave.shopWeapons);
		// After a restart the bought item and the spent coins are read back from the files.
		host = host.restart();
		assertEquals(1, GameSave.shopItems[0]);
		assertEquals(0, GameSave.shopPoints);
	}

	@Test
	public void pauseMenuContinuesRestartsAndQuits() {
		host.tap(300, 300);
		// A serve puts a rally under way before the activity is paused.
		host.tap(200, 160);
		// Pausing and resuming the activity, then a frame, leaves GameScreen in GAME_PAUSED.
		host.controller.pause().resume();
		host.frames(1);
		GameScreen screen = (GameScreen) host.screen();
		assertEquals(GameScreen.GAME_PAUSED, screen.state);
		host.tap(440, 103);
		assertEquals(GameScreen.GAME_RUNNING, screen.state);
		host.controller.pause().resume();
		// Restart builds a new GameScreen with a game at rallyCount 0.
		host.tap(191, 148);
		assertTrue(host.screen() != screen);
		assertEquals(0, host.match().rallyCount);
		host.frames(1);
		host.controller.pause().resume();
		// Quit returns to the title.
		host.tap(299, 148);
		assertEquals(-1, host.match().rallyCount);
	}

	@Test
	public void backMidKnockSavesItAndChaseTargetResumesIt() {
		host.tap(100, 300);
		MatchState match = host.match();
		int target = match.targetScore;
		host.play(0, 2, 200, 160);
		// Back during the knock's rally is refused with a toast.
		host.back();
		assertEquals("Cannot Quit During Knock!", ShadowToast.getTextOfLatestToast());
		// Up to 1000 frames for the next serve, when Back is allowed to save.
		for (int i = 0; i < 1000 && match.stage != MatchState.SERVE; i++)
			host.frames(1);
		int score = MatchState.rallyScore;
		int lives = match.lives;
		host.back();
		assertEquals("Game Saved", ShadowToast.getTextOfLatestToast());
		// After a restart the knock box resumes the saved knock with the same target, lives and
		// score.
		host = host.restart().title();
		host.tap(100, 300);
		assertEquals("Game Continued...", ShadowToast.getTextOfLatestToast());
		assertEquals(target, host.match().targetScore);
		assertEquals(lives, host.match().lives);
		assertEquals(score, MatchState.rallyScore);
	}
}
