/*
 * Groups a moving object's centre, velocity and box, all created once at construction.
 */
package engine;

import geometry.Rect;
import geometry.Vector2;

/**
 * Anything that moves on a screen: its centre, its velocity, and a box of width by height
 * centred on the start position.
 */
public class Actor {
	public final Vector2 position;
	public final Vector2 velocity;
	public final Rect bounds;

	public Actor(float x, float y, float width, float height) {
		position = new Vector2(x, y);
		velocity = new Vector2();
		// The box's pos is its lower left corner, so half the size is subtracted; e.g. x 10 with
		// width 4 gives a left edge of 8.
		bounds = new Rect(x - width / 2, y - height / 2, width, height);
	}
}
