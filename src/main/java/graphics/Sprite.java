/*
 * Turns a pixel region into texture coordinates from 0 to 1; e.g. x 64 in a 256-wide texture gives
 * u1 0.25. The texture must already be loaded, because its size is read here.
 */
package graphics;

/**
 * A region of a loaded texture, given in pixels from its top left corner.
 */
public class Sprite {
	public final Texture texture;
	public final float u1, v1, u2, v2;

	public Sprite(Texture texture, float x, float y, float width, float height) {
		this.texture = texture;
		u1 = x / texture.width;
		v1 = y / texture.height;
		u2 = (x + width) / texture.width;
		v2 = (y + height) / texture.height;
	}
}
