/*
 * Base class for the game's screens. Subclasses override only the no-op hooks they need. The
 * constructor caches the host activity and its GL context holder when the game is a GameHost, and
 * leaves both null otherwise.
 */
package engine;

import framework.Game;
import framework.GameHost;
import framework.GlContextHolder;

/**
 * One screen of the game. The host calls update then draw each frame, and passes on Back,
 * pause and resume. A screen built without a game has no GL context or activity.
 */
public abstract class Screen {
	protected final Game game;
	protected final GameHost activity;
	protected final GlContextHolder glGraphics;

	public Screen(Game game) {
		this.game = game;
		activity = game instanceof GameHost ? (GameHost) game : null;
		glGraphics = activity != null ? activity.getGlContext() : null;
	}

	public void update(float deltaTime) {
	}

	public void draw(float deltaTime) {
	}

	public void onBack() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSurfaceChanged() {
	}

	public void onDispose() {
	}
}
