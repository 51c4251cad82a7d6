/*
 * Checks MainActivity's input and files directly: MotionEvents dispatched to the content view's
 * child come out of Input as typed touches, and GameSave's settings written through the FileStore
 * are read back whole, cut short and altered. touch here takes the view and runs no frames, so all
 * three events queue before the list is read.
 */
package framework;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.game.GameSave;
import com.bravevan.badmintonblack.Host;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Touch input and the private files, as the running game has them.
 */
@RunWith(RobolectricTestRunner.class)
public class InputTest {
	final Host host = new Host();

	void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void motionEventsBecomeTouchesDownDraggedUp() {
		View view = ((ViewGroup) host.activity.findViewById(android.R.id.content)).getChildAt(0);
		Input input = host.activity.getInput();
		// Drains whatever touches are already queued, so only this test's three are counted.
		input.getTouchEvents();
		touch(view, MotionEvent.ACTION_DOWN, 10, 20);
		touch(view, MotionEvent.ACTION_MOVE, 30, 40);
		touch(view, MotionEvent.ACTION_UP, 50, 60);
		List<Input.Touch> touches = input.getTouchEvents();
		assertEquals(3, touches.size());
		// Types are 0 for down, 2 for a drag and 1 for up, and the up keeps its own x and y of 50,
		// 60.
		assertEquals(0, touches.get(0).type);
		assertEquals(2, touches.get(1).type);
		assertEquals(1, touches.get(2).type);
		assertEquals(50, touches.get(2).x, 0);
		assertEquals(60, touches.get(2).y, 0);
		// Handed over once; a clear drops what came since, not the list handed over.
		touch(view, MotionEvent.ACTION_DOWN, 1, 2);
		// Clearing after the down at 1, 2 leaves the earlier list at 3 and the next list empty.
		input.clearTouchEvents();
		assertEquals(3, touches.size());
		assertEquals(0, input.getTouchEvents().size());
	}

	@Test
	public void settingsRoundTripAndABadChecksumDropsTheBest() throws Exception {
		FileStore files = host.activity.getFileIO();
		// Saving with 25 and loading gives a best of 25.
		GameSave.saveSettings(files, 25);
		GameSave.loadGame(files);
		assertEquals(25, GameSave.totalScore);

		List<String> lines;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(files.readFile("settings")))) {
			lines = in.lines().collect(Collectors.toList());
		}
		// A file cut short before its last line keeps what was read.
		try (Writer out = new OutputStreamWriter(files.writeFile("settings"))) {
			// Writes back every line but the last.
			out.write(String.join("\n", lines.subList(0, lines.size() - 1)));
		}
		GameSave.loadGame(files);
		assertEquals(25, GameSave.totalScore);

		// Only line index 6 is changed, to 26; loadGame is expected to give a best of 0 for that
		// file.
		lines.set(6, "26");
		try (Writer out = new OutputStreamWriter(files.writeFile("settings"))) {
			out.write(String.join("\n", lines));
		}
		GameSave.loadGame(files);
		assertEquals(0, GameSave.totalScore);
	}
}
