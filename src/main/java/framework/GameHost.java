/*
 * Connects the activity lifecycle to the game loop. onCreate builds the GL view and the services,
 * the renderer callbacks drive the current screen on the GL thread, and pause, resume and Back are
 * forwarded to the screen. The screen field stays null until the first surface exists, so the
 * forwarders check for null first. setScreen disposes the old screen before switching.
 */
package framework;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import audio.Audio;
import com.bravevan.badmintonblack.Assets;
import engine.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The activity that runs a game: a full-screen GL surface whose renderer updates and draws the
 * current screen each frame, with touch, key, sensor, file and audio access. The first surface
 * starts the game's start screen; a later one (after a pause) reloads the textures.
 */
public abstract class GameHost extends Activity implements Game, GLSurfaceView.Renderer {
	GLSurfaceView glView;
	GlContextHolder glContext;
	Audio audio;
	Input input;
	FileStore fileIO;
	Screen screen;
	long lastFrameTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		glView = new GLSurfaceView(this);
		glView.setRenderer(this);
		setContentView(glView);
		glContext = new GlContextHolder();
		fileIO = new FileStore(this);
		audio = new Audio(this);
		input = new Input(this, glView);
	}

	public abstract Screen getStartScreen();

	@Override
	public void onResume() {
		super.onResume();
		glView.onResume();
		if (screen != null)
			screen.onResume();
	}

	@Override
	public void onPause() {
		if (screen != null) {
			screen.onPause();
			// A pause disposes the screen only when the activity is going away, not on an ordinary
			// pause.
			if (isFinishing())
				screen.onDispose();
		}
		glView.onPause();
		super.onPause();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		glContext.setSurface(gl);
		if (screen == null)
			screen = getStartScreen();
		else
			Assets.reloadAll();
		// The clock is reset so the first frame's delta leaves out the time spent loading or
		// paused.
		lastFrameTime = SystemClock.uptimeMillis();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		glContext.setSize(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = SystemClock.uptimeMillis();
		// The uptime difference is turned into seconds; e.g. frames at 1016 ms and 1032 ms give
		// 0.016.
		float deltaTime = (now - lastFrameTime) / 1000f;
		lastFrameTime = now;
		// The screen is read once so that update and draw run on the same screen, even if update
		// calls setScreen.
		Screen current = screen;
		current.update(deltaTime);
		// A screen that replaced itself in update is drawn from the next frame on.
		current.draw(deltaTime);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (screen != null)
				screen.onBack();
			// Back is always consumed, so the activity never closes by itself; the screen decides
			// what Back does.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public GlContextHolder getGlContext() {
		return glContext;
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public FileStore getFileIO() {
		return fileIO;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	@Override
	public void setScreen(Screen newScreen) {
		if (newScreen == null)
			throw new IllegalArgumentException("Screen must not be null");
		// This requires a current screen, which exists once the first surface has been created.
		screen.onDispose();
		screen = newScreen;
	}

	@Override
	public Screen getCurrentScreen() {
		return screen;
	}
}
