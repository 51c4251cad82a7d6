/*
 * Sets up the game's host: onCreate publishes this activity in static fields, loads the save, and
 * creates the interstitial, the sign-in and games clients and an invitation listener that joins
 * rooms with this activity as the participant. Scores go from onNewRecord or showLeaderboard
 * through submitRecord to loadRanks, which turns a player-centred slice of the leaderboard into
 * three text rows, arrows and a highlight for the result screen. Room callbacks start a NET match
 * on GameScreen and forward the peer's messages to the active match's NetLink. sendToRoom and
 * leaveRoom do nothing once room is null.
 */
package com.bravevan.badmintonblack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.game.AppActions;
import app.game.GameSave;
import app.game.InterstitialAd;
import app.game.SplashScreen;
import engine.Screen;
import framework.GameHost;
import java.util.List;
import playgames.GamesClient;
import playgames.SignInClient;
import realtime.RoomService;

/**
 * The game's activity: loads the save, starts on the splash screen, and holds the ad, the games
 * service (sign-in, achievements, the leaderboard rows the score result shows) and the NET room.
 */
public class MainActivity extends GameHost implements RoomService.Participant {
	/**
	 * Set at the start of onCreate, ahead of super.onCreate, so they are already in place for
	 * anything that runs during it.
	 */
	public static Activity activity;
	public static Context context;
	public static MainActivity instance;
	public static InterstitialAd interstitialAd;
	public static UiHandler uiHandler;
	public static boolean consentRequested;
	// This device's player on the games service's boards.
	static final String PLAYER_NAME = "YOU";

	public SignInClient signInClient;
	public GamesClient gamesClient;
	// The leaderboard rows: highlightRow is the player's (1 top, 0 middle, -1 bottom, -2 none);
	// an arrow of -1 marks the row above the player, -2 the row below.
	public int showRanks, highlightRow = -2, arrowTop, arrowMiddle, arrowBottom;
	public String rowTop = "", rowMiddle = "", rowBottom = "", rank = "";
	/**
	 * Set by onNewRecord and cleared only by submitRecord, so a record made while signed out is
	 * still submitted by a later showLeaderboard.
	 */
	boolean recordPending;
	RoomService.Room room;

	/**
	 * Runs on the UI thread: send(0) shows the interstitial and loads the next one.
	 */
	public static class UiHandler extends Handler {
		UiHandler() {
			super(Looper.getMainLooper());
		}

		public void send(int what) {
			sendEmptyMessage(what);
		}

		@Override
		public void handleMessage(Message message) {
			if (message.what == 0) {
				interstitialAd.setStateAndShow(0);
				interstitialAd.requestLoad();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = this;
		context = this;
		instance = this;
		super.onCreate(savedInstanceState);
		// Bound to the main looper, so send may be called from the game thread while the ad is
		// still shown and reloaded on the UI thread.
		uiHandler = new UiHandler();
		GameSave.loadGame(getFileIO());
		interstitialAd = new InterstitialAd(this, true);
		interstitialAd.requestLoad();
		signInClient = new SignInClient(this);
		gamesClient = new GamesClient(this, PLAYER_NAME);
		// Every invitation is accepted at once, with this activity as the participant that gets
		// onRoomConnected, the messages and onPeerLeft.
		RoomService.registerInvitationListener(invitation -> RoomService.accept(invitation, this));
	}

	@Override
	public Screen getStartScreen() {
		Assets.loadLsSheet(this);
		Assets.loadSounds(this);
		return new SplashScreen(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (Assets.music != null && Assets.music.isPlaying())
			Assets.music.pause();
		// Settings, with the current total score, are written on every pause, not only at exit.
		GameSave.saveSettings(getFileIO(), GameSave.totalScore);
	}

	public void showIntro() {
		runOnUiThread(() -> new AlertDialog.Builder(this).setTitle(R.string.intro_title).setMessage(R.string.intro_text)
				.setPositiveButton(R.string.intro_ok, null).setOnDismissListener(dialog -> {
					// The intro counts as shown only once the dialog is dismissed, and that flag
					// is saved straight away.
					GameSave.introShown = true;
					GameSave.saveSettings(getFileIO(), GameSave.totalScore);
				}).show());
	}

	public void showConsentForm() {
		runOnUiThread(() -> new AlertDialog.Builder(this).setTitle(R.string.consent_title).setMessage(R.string.consent_text)
				.setPositiveButton(R.string.consent_yes, (dialog, which) -> InterstitialAd.nonPersonalizedAds = false)
				.setNegativeButton(R.string.consent_no, (dialog, which) -> InterstitialAd.nonPersonalizedAds = true).show());
	}

	public boolean isSignedIn() {
		return signInClient.isSignedIn();
	}

	public void unlockAchievements() {
		// The pending list is not cleared here, so every call unlocks each pending id again.
		for (String id : GameSave.pendingAchievements)
			gamesClient.unlockAchievement(id);
	}

	/**
	 * A new best (GameSave.leaderboardBest) goes to the leaderboard, or waits for the sign-in.
	 */
	public void onNewRecord() {
		recordPending = true;
		// While signed out the flag stays set and the record waits for showLeaderboard.
		if (isSignedIn())
			submitRecord();
	}

	/**
	 * Every third finished rally of a game over 3 points: the best so far goes to the board.
	 */
	public void onRallyMilestone() {
		// A best of zero is never submitted.
		if (isSignedIn() && GameSave.leaderboardBest > 0)
			gamesClient.submitScore(getString(R.string.leaderboard_best_score), GameSave.leaderboardBest);
	}

	public void onExitGame() {
		leaveRoom();
	}

	void submitRecord() {
		recordPending = false;
		gamesClient.submitScore(getString(R.string.leaderboard_best_score), GameSave.leaderboardBest);
		loadRanks();
	}

	/**
	 * Fills the rows from the player-centred board of today (or of the week, with
	 * GameSave.rallyBonus 1).
	 */
	void loadRanks() {
		// One day in milliseconds, or seven when rallyBonus is 1: 7 * 24 * 60 * 60 * 1000 =
		// 604800000.
		long span = (GameSave.rallyBonus == 1 ? 7 : 1) * 24 * 60 * 60 * 1000L;
		List<GamesClient.ScoreEntry> rows = gamesClient.loadPlayerCenteredScores(getString(R.string.leaderboard_best_score),
				System.currentTimeMillis() - span, 3);
		String[] text = { "", "", "" };
		int[] arrows = { 0, 0, 0 };
		// Stays -1 when this device's name is in none of the rows; the early return then leaves
		// the shown rows and rank as they were.
		int own = -1;
		for (int i = 0; i < rows.size(); i++) {
			GamesClient.ScoreEntry row = rows.get(i);
			// With fewer than three rows the remaining texts stay empty.
			text[i] = row.rank + ". " + row.playerName + "  " + row.score;
			if (row.playerName.equals(PLAYER_NAME)) {
				own = i;
				rank = "" + row.rank;
			}
		}
		if (own < 0)
			return;
		// Example: own 1 gives row 0 the arrow -1 and row 2 the arrow -2; own 0 marks only row 1.
		if (own > 0)
			arrows[own - 1] = -1;
		if (own + 1 < rows.size())
			arrows[own + 1] = -2;
		rowTop = text[0];
		rowMiddle = text[1];
		rowBottom = text[2];
		arrowTop = arrows[0];
		arrowMiddle = arrows[1];
		arrowBottom = arrows[2];
		// Maps index 0, 1, 2 to 1, 0, -1, the top, middle and bottom codes of highlightRow.
		highlightRow = 1 - own;
		showRanks = 1;
	}

	void signIn() {
		if (!isSignedIn())
			signInClient.signIn();
	}

	public void showLeaderboard() {
		signIn();
		if (recordPending)
			submitRecord();
		else
			loadRanks();
	}

	/**
	 * GameSave.smashCount 7 opens the leaderboard, 6 the achievements.
	 */
	public void showGameServices() {
		// Any smashCount other than 7, not only 6, takes the achievements path.
		if (GameSave.smashCount == 7) {
			showLeaderboard();
			return;
		}
		signIn();
		unlockAchievements();
		// The toast counts the client's unlocked achievements against a fixed total of seven.
		AppActions.showToast(gamesClient.unlockedAchievements().size() + " OF 7 ACHIEVEMENTS");
	}

	/**
	 * NET: an accepted invitation's room is up; the match starts without the title.
	 */
	@Override
	public void onRoomConnected(RoomService.Room connected) {
		room = connected;
		// Starts a fresh NET series: scores and series counts are zeroed, and pendingServe 1 makes
		// startGame hand the first serve to the peer.
		GameSave.gameMode = 2;
		GameSave.pointsThisRound = 0;
		GameSave.peerGone = 0;
		MatchState.playerPoints = 0;
		MatchState.opponentPoints = 0;
		MatchState.pendingServe = 1;
		setScreen(new GameScreen(this, 0, 1, false));
	}

	@Override
	public void onMessageReceived(String message) {
		// A message that arrives with no active match is dropped.
		if (GameScreen.activeMatch != null)
			GameScreen.activeMatch.netLink.receive(message);
	}

	@Override
	public void onPeerLeft() {
		// Cleared first, so nothing sent after the peer left goes out.
		room = null;
		GameSave.peerGone = 3;
		if (GameScreen.activeMatch != null)
			GameScreen.activeMatch.peerLeft();
	}

	void sendToRoom(String message) {
		if (room != null)
			room.send(this, message);
	}

	public void leaveRoom() {
		if (room != null)
			room.leave(this);
		// Cleared whether or not a room was open, so a repeated call leaves only once.
		room = null;
	}
}
