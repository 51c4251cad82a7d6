/*
 * Checks the camera's touch mapping, the font's glyph layout and the sprite batch's vertex data
 * against the running game's 480 x 320 surface, reading the batch's vertex array directly. Four
 * vertices make a sprite; a vertex's x and u sit at 0 and 6 for vertex 0 and at 8 and 14 for
 * vertex 1.
 */
package graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravevan.badmintonblack.Assets;
import com.bravevan.badmintonblack.Host;
import framework.GlContextHolder;
import geometry.Bounds;
import geometry.Rect;
import geometry.Vector2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The camera, the font and the sprite batch on the 480 x 320 surface of the running game.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawTest {
	final Host host = new Host().title();
	final GlContextHolder surface = host.activity.getGlContext();

	@Test
	public void touchToWorldHitsTheTitleButtons() {
		// With world and surface both 480 x 320, y is flipped: 238, 297 becomes 238, 23, which the
		// rectangle at 220, 4 contains.
		Camera title = new Camera(surface, 480, 320);
		Vector2 touch = new Vector2(238, 297);
		title.touchToWorld(touch);
		assertTrue(Bounds.contains(new Rect(220, 4, 36, 38), touch));
		// 450, 30 becomes 450, 290.
		touch.set(450, 30);
		title.touchToWorld(touch);
		assertTrue(touch.x > 427 && touch.y > 263);

		// A 12 x 8 world centred on x 10: the touch at the bottom middle maps to x 10 and y 0.
		Camera court = new Camera(surface, 12, 8);
		court.position.x = 10;
		touch.set(240, 320);
		court.touchToWorld(touch);
		assertEquals(10, touch.x, 1e-4);
		assertEquals(0, touch.y, 1e-4);
	}

	@Test
	public void fontAdvancesGlyphByGlyph() {
		SpriteBatch batch = new SpriteBatch(surface, 10);
		batch.beginBatch(Assets.sheet);
		// Glyphs 4 wide and 6 high from 10, 20; é lies outside the grid.
		Assets.shadowA.drawText(batch, "A\u00e9B", 10, 20, 4, 6);
		assertEquals(2, batch.numSprites);
		// Corner 0 of a glyph is its lower left, x - w / 2; the character outside the grid is
		// skipped but keeps its place, so B stands two glyphs after A.
		assertEquals(8, batch.vertices[0], 1e-4);
		// 4 * VERTEX_SIZE is vertex 0 of the second sprite; 16 is 8 plus two advances of 4.
		assertEquals(16, batch.vertices[4 * SpriteBatch.VERTEX_SIZE], 1e-4);
		// 'A' is glyph 33: row 1, column 12 of the grid at 780, 1050 with 30 x 47 cells.
		assertEquals((780 + 12 * 30) / 2048f, batch.vertices[6], 1e-6);
	}

	@Test
	public void negativeWidthMirrorsTheSprite() {
		SpriteBatch batch = new SpriteBatch(surface, 10);
		batch.beginBatch(Assets.sheet);
		// A width of -2 at 0, 0.
		batch.drawSprite(0, 0, -2, 1, Assets.dot);
		// Vertex 0 is the corner at -width / 2, which a negative width puts on the right, with
		// the sprite's left u: the picture is mirrored.
		assertEquals(1, batch.vertices[0], 1e-4);
		assertEquals(Assets.dot.u1, batch.vertices[6], 1e-6);
		// Index 8 is the next vertex's x, at +width / 2 = -1, with u2 at 14.
		assertEquals(-1, batch.vertices[8], 1e-4);
		assertEquals(Assets.dot.u2, batch.vertices[14], 1e-6);
	}
}
