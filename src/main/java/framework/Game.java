/*
 * Declares access to input, file storage, audio, and the current screen.
 */
package framework;

import audio.Audio;
import engine.Screen;

public interface Game {
	public Input getInput();

	public FileStore getFileIO();

	public Audio getAudio();

	public void setScreen(Screen screen);

	public Screen getCurrentScreen();
}
