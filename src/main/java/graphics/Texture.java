/*
 * Loads an asset image into a new GL texture and binds it for drawing. load and reload read GL
 * from the host, so they must run on the GL thread with a live context. After the context is
 * recreated, reload loads the same object again. A failing asset open becomes a RuntimeException
 * that names the file.
 */
package graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import framework.GameHost;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * An image from the assets, loaded into GL. It must be loaded again whenever the GL context is
 * new, which reload does.
 */
public class Texture {
	final GameHost host;
	final String fileName;
	int minFilter, magFilter;
	int textureId;
	public int width, height;

	/**
	 * A filter of 1 is linear, anything else nearest.
	 */
	public Texture(GameHost host, String fileName, int minFilter, int magFilter) {
		this.host = host;
		this.fileName = fileName;
		this.minFilter = minFilter;
		this.magFilter = magFilter;
	}

	public void load() {
		GL10 gl = host.getGlContext().getGL();
		int[] ids = new int[1];
		// A new texture name is generated on every load, including reloads after the context was
		// recreated.
		gl.glGenTextures(1, ids, 0);
		textureId = ids[0];
		InputStream in = null;
		try {
			in = host.getAssets().open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// width and height are only set here, so Sprites can be built only after load.
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			setFilters();
			gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			// The pixels now live in GL, so the bitmap's memory is released at once.
			bitmap.recycle();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
				}
		}
	}

	/**
	 * Loads the image again into the current context, with the given filter for both directions.
	 */
	public void reload(int filter) {
		minFilter = filter;
		magFilter = filter;
		load();
	}

	void setFilters() {
		GL10 gl = host.getGlContext().getGL();
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, minFilter == 1 ? GL10.GL_LINEAR : GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, magFilter == 1 ? GL10.GL_LINEAR : GL10.GL_NEAREST);
	}

	public void bind() {
		host.getGlContext().getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}
}
