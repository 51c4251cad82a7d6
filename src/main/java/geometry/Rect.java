/*
 * Holds a box's corner and size; pos itself is final, but its coordinates and the size can change.
 */
package geometry;

/**
 * An axis-aligned box: pos is the lower left corner, in the units of the camera it is used with.
 */
public class Rect {
	public final Vector2 pos;
	public float width, height;

	public Rect(float x, float y, float width, float height) {
		this.pos = new Vector2(x, y);
		this.width = width;
		this.height = height;
	}
}
