/*
 * Keeps one MediaPlayer over an asset's byte range, together with a flag that says whether it is
 * prepared. The constructor prepares it, stop() and the completion callback clear the flag, and
 * play() prepares again before start() whenever the flag is clear. Those three methods are
 * synchronized so the flag and the player change together.
 */
package audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * One streamed track. stop() leaves it unprepared, so the next play() prepares it again.
 */
public class Music implements MediaPlayer.OnCompletionListener {
	final MediaPlayer player = new MediaPlayer();
	boolean prepared;

	Music(AssetFileDescriptor fd) throws IOException {
		player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
		player.setOnCompletionListener(this);
		player.prepare();
		prepared = true;
	}

	public synchronized void play() {
		// A track that is already playing is left alone, so repeated play() calls never restart it
		// from the beginning.
		if (player.isPlaying())
			return;
		try {
			if (!prepared) {
				player.prepare();
				prepared = true;
			}
			player.start();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void pause() {
		if (player.isPlaying())
			player.pause();
	}

	public synchronized void stop() {
		player.stop();
		prepared = false;
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	public void setLooping(boolean looping) {
		player.setLooping(looping);
	}

	public void setVolume(float volume) {
		player.setVolume(volume, volume);
	}

	@Override
	public synchronized void onCompletion(MediaPlayer mp) {
		prepared = false;
	}
}
