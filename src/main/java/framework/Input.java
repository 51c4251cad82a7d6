/*
 * Buffers input from the UI thread and hands it to the game thread. The listeners append to
 * touchBuffer and keyBuffer under this object's lock, and the per-frame getters move the buffered
 * items into reused lists and empty the buffers. The accelerometer listener is registered only
 * when the device has one; otherwise accelX stays zero.
 */
package framework;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects touches and keys from the game's view as they come, and hands them over once per
 * frame; also keeps the accelerometer's x.
 */
public class Input implements View.OnTouchListener, View.OnKeyListener, SensorEventListener {

	/**
	 * type 0 is down, 1 up, 2 dragged; x and y are in surface pixels, y down.
	 */
	public static class Touch {
		public int type;
		public float x, y;
	}

	final List<Touch> touchBuffer = new ArrayList<Touch>();
	final List<Touch> touchEvents = new ArrayList<Touch>();
	final List<Integer> keyBuffer = new ArrayList<Integer>();
	final List<Integer> keyEvents = new ArrayList<Integer>();
	float accelX;

	public Input(Context context, View view) {
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		// The view has to be focusable and focused to receive key events through onKey.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (manager != null && manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
			manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int type;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			type = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			type = 2;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			type = 1;
			break;
		default:
			// Any other action is consumed without producing a Touch.
			return true;
		}
		synchronized (this) {
			// A pointer going down or up reports only itself; a move reports every pointer.
			int first = type == 2 ? 0 : event.getActionIndex();
			int last = type == 2 ? event.getPointerCount() - 1 : first;
			for (int i = first; i <= last; i++) {
				Touch touch = new Touch();
				touch.type = type;
				touch.x = event.getX(i);
				touch.y = event.getY(i);
				touchBuffer.add(touch);
			}
		}
		// Returning true consumes the event, so the view keeps getting the rest of the gesture
		// after a down.
		return true;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			synchronized (this) {
				keyBuffer.add(keyCode);
			}
		}
		// Returning false leaves the key unconsumed for further handling.
		return false;
	}

	/**
	 * The touches since the last call. The list is reused and refilled by the next call.
	 */
	public synchronized List<Touch> getTouchEvents() {
		// touchEvents is the same object the caller got last frame, so it is emptied before
		// refilling. The copy and the clear happen under one lock, so a touch arriving meanwhile
		// lands in the next frame's batch.
		touchEvents.clear();
		touchEvents.addAll(touchBuffer);
		touchBuffer.clear();
		return touchEvents;
	}

	/**
	 * Drops the touches not yet handed over; the list last returned stays as it is.
	 */
	public synchronized void clearTouchEvents() {
		touchBuffer.clear();
	}

	public synchronized List<Integer> getKeyEvents() {
		// Keys work like touches: the previous list is emptied, refilled from the buffer, and the
		// buffer is cleared under the lock.
		keyEvents.clear();
		keyEvents.addAll(keyBuffer);
		keyBuffer.clear();
		return keyEvents;
	}

	public float getAccelX() {
		return accelX;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[0] is the acceleration along the device's x axis, in m/s², written on the
		// sensor's thread.
		accelX = event.values[0];
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
