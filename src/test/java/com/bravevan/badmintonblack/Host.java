/*
 * Plays the device for the tests: the constructor resets the statics a new process would begin
 * with, builds MainActivity through Robolectric and hands its renderer a surface, after which
 * frames advances the main looper's clock and draws, and touch and back deliver input between
 * frames. The higher helpers read MatchState every frame and tap only when a serve is due or the
 * shuttle is in reach, so tests play rallies without fixed timings. match gives null off
 * GameScreen, which play and returnShot allow for and lose does not.
 */
package com.bravevan.badmintonblack;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.game.GameSave;
import engine.Screen;
import java.lang.reflect.Proxy;
import java.time.Duration;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device's part on the Robolectric host: builds MainActivity, registers media, calls the
 * renderer's surface and frame callbacks with a GL10 stand-in, and delivers touches (x, y in
 * the pixels of a 480 x 320 surface) and Back presses.
 */
public class Host {
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	/**
	 * Every GL10 call on this proxy draws nothing: methods returning boolean get false, int 0, and
	 * every other return type null, which void methods ignore.
	 */
	final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> method.getReturnType() == boolean.class ? false
					: method.getReturnType() == int.class ? 0 : null);

	public Host() {
		// Statics that a new process would start with and loadGame leaves as they are.
		GameSave.soundEnabled = true;
		GameSave.musicEnabled = true;
		GameSave.hintsEnabled = true;
		GameSave.pendingBonusCoins = 0;
		MatchState.playerPoints = 0;
		MatchState.opponentPoints = 0;
		MatchState.serveSide = 0;
		MatchState.pendingServe = 0;
		// Robolectric's MediaPlayer shadow rejects a data source it has no media info for; every
		// source here gets an hour's length and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// setup takes the activity through create, start and resume before the surface callbacks
		// below.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// No GL thread calls the renderer here, so surface creation and then a 480 x 320 size are
		// delivered by hand before the first onDrawFrame.
		activity.onSurfaceCreated(gl, null);
		activity.onSurfaceChanged(gl, 480, 320);
	}

	/**
	 * The activity closes and the game starts again, as after the process ends.
	 */
	public Host restart() {
		// The old controller is destroyed before the new Host resets the statics and builds a
		// fresh activity; what the game wrote to its files stays, so saved coins, items and knocks
		// come back, as ScreensTest checks.
		controller.pause().stop().destroy();
		return new Host();
	}

	/**
	 * From the start to GameScreen's title.
	 */
	public Host title() {
		// 130 frames are 2210 ms of looper time, which carries a fresh start past the splash to
		// the title.
		frames(130);
		return this;
	}

	/**
	 * From the title to the two-player game: a game from the main menu and Back turn the
	 * hints off, so the title's middle opens the mode screen; 2 PLAYER, then a tap.
	 */
	public Host twoPlayers() {
		tap(238, 297);
		tap(238, 42);
		back();
		tap(240, 160);
		tap(150, 184);
		tap(240, 160);
		return this;
	}

	/**
	 * n frames of 17 ms each.
	 */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			// The main looper is paused under Robolectric, so idleFor both moves its clock 17 ms
			// and runs what has fallen due; that work runs before the frame that may read its
			// result.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
			activity.onDrawFrame(gl);
		}
	}

	void touch(int action, float x, float y) {
		// The first child of the content view is the view MainActivity set, so touches reach its
		// listener as on a device.
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now; the last argument is the meta state.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// The event goes back to MotionEvent's pool, so it must not be used after dispatch.
		event.recycle();
	}

	/**
	 * Down, a frame, up, a frame.
	 */
	public void tap(float x, float y) {
		// A frame between down and up lets the game read them in separate updates; each tap so
		// costs 34 ms of game time, which the waiting loops count in.
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/**
	 * Waits (up to maxFrames) until it is side's turn and the shuttle is within its racket's
	 * reach, then taps at x, y; false if that never came.
	 */
	public boolean returnShot(int side, float x, float y, int maxFrames) {
		for (int i = 0; i < maxFrames; i++) {
			MatchState match = match();
			// serverSide is read as whose shot is due, so the tap comes only on side's own turn
			// and within reach; it then spends two frames.
			if (match != null && match.stage == MatchState.PLAY && match.serverSide == side && match.inReach(side, false)) {
				tap(x, y);
				return true;
			}
			frames(1);
		}
		return false;
	}

	/**
	 * Plays side's part of the rally until it has made returns hits or the game is over:
	 * serving when due, returning each shuttle with a tap at x, y. false if time ran out.
	 */
	public boolean play(int side, int returns, float x, float y) {
		// The 20000-frame cap, 340 s of game time, ends a rally the helper can never finish
		// instead of hanging the test.
		for (int frame = 0; frame < 20000 && returns > 0; frame++) {
			MatchState match = match();
			// rallyState of 2 or more is taken as the game being over, and true is returned even
			// with returns left; true means the count was made or the game ended.
			if (match == null || match.rallyState >= 2)
				return true;
			// A serve costs no return: only a shot taken in reach during PLAY lowers the count.
			if (match.stage == MatchState.SERVE && match.serverSide == side) {
				tap(x, y);
			} else if (match.stage == MatchState.PLAY && match.serverSide == side && match.inReach(side, false)) {
				tap(x, y);
				returns--;
			} else {
				frames(1);
			}
		}
		return returns <= 0;
	}

	/**
	 * Serves when due but returns nothing, until the game is over.
	 */
	public void lose() {
		for (int frame = 0; frame < 20000; frame++) {
			// match is not checked for null here, so lose needs GameScreen on screen when it is
			// called.
			MatchState match = match();
			if (match.rallyState >= 2)
				return;
			// Only side 0 is ever served for, at 200, 160; shots in reach are left to fall.
			if (match.stage == MatchState.SERVE && match.serverSide == 0)
				tap(200, 160);
			else
				frames(1);
		}
	}

	public void back() {
		// onKeyDown is called directly, with no key-up, and a frame follows so the screen can act
		// on it.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	public Screen screen() {
		return activity.getCurrentScreen();
	}

	public MatchState match() {
		return screen() instanceof GameScreen ? ((GameScreen) screen()).match : null;
	}

	/**
	 * The current screen, GameScreen's state and mode, the scores, and the coins and best.
	 */
	public String status() {
		// Start prints this line after each of its steps.
		String line = screen().getClass().getSimpleName();
		MatchState match = match();
		if (match != null)
			line += " state=" + ((GameScreen) screen()).state + " mode=" + GameSave.gameMode + " rally=" + match.rallyCount
					+ " rallyState=" + match.rallyState + " score=" + MatchState.rallyScore + "-" + MatchState.opponentScore
					+ " lives=" + match.lives + " games=" + MatchState.opponentPoints + "-" + MatchState.playerPoints;
		return line + " coins=" + GameSave.shopPoints + " best=" + GameSave.totalScore
				+ (activity.isFinishing() ? " finished" : "");
	}
}
