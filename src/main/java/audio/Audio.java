/*
 * Opens named files from the activity's assets and wraps each one as a streamed Music or as a
 * Sound loaded into a SoundPool of its own. A missing or unreadable asset becomes an unchecked
 * exception that names the file, so callers never handle IOException.
 */
package audio;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Makes music and sounds from the files in the app's assets.
 */
public class Audio {
	final Activity activity;

	public Audio(Activity activity) {
		this.activity = activity;
		// From here on, the hardware volume keys control the music stream while this activity is
		// shown.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public Music newMusic(String fileName) {
		try (AssetFileDescriptor fd = activity.getAssets().openFd(fileName)) {
			return new Music(fd);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
		}
	}

	/**
	 * streams is how many copies of the sound may play at once.
	 */
	public Sound newSound(String fileName, int streams) {
		try (AssetFileDescriptor fd = activity.getAssets().openFd(fileName)) {
			// Each sound gets its own pool, so streams limits only the overlapping copies of this
			// one sound.
			SoundPool pool = new SoundPool.Builder().setMaxStreams(streams).build();
			return new Sound(pool, pool.load(fd, 1));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}
}
