/*
 * Shares the renderer's GL10 and surface size with cameras, batches and textures. GameHost sets
 * them in onSurfaceCreated and onSurfaceChanged, and the size reads zero until the first change.
 */
package framework;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL10 of the game's surface and the surface size in pixels, as the renderer last saw them.
 */
public class GlContextHolder {
	GL10 gl;
	int width, height;

	void setSurface(GL10 gl) {
		this.gl = gl;
	}

	void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public GL10 getGL() {
		return gl;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
