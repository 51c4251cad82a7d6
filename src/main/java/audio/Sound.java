/*
 * Holds one loaded sample id and plays it once, at normal rate, with the same volume on the left
 * and right.
 */
package audio;

import android.media.SoundPool;

public class Sound {
	final SoundPool pool;
	final int soundId;

	Sound(SoundPool pool, int soundId) {
		this.pool = pool;
		this.soundId = soundId;
	}

	public void play(float volume) {
		pool.play(soundId, volume, volume, 0, 0, 1);
	}
}
