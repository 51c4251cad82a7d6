/*
 * Cuts a texture into one Sprite per printable ASCII character, and draws strings glyph by glyph
 * through a SpriteBatch. The batch must already be begun with this font's texture, because it
 * draws with its own texture.
 */
package graphics;

/**
 * A grid of glyphs ' ' to '~' in a texture, glyphsPerRow a row from the offset.
 */
public class Font {
	final Sprite[] glyphs = new Sprite['~' - ' ' + 1];

	public Font(Texture texture, int offsetX, int offsetY, int glyphsPerRow, int glyphWidth, int glyphHeight) {
		for (int i = 0; i < glyphs.length; i++) {
			// Glyphs are laid out row by row; with 16 per row, 'A' (index 33) is column 1 of row
			// 2.
			glyphs[i] = new Sprite(texture, offsetX + (i % glyphsPerRow) * glyphWidth,
					offsetY + (i / glyphsPerRow) * glyphHeight, glyphWidth, glyphHeight);
		}
	}

	/**
	 * Draws each glyph width by height, the first centred on x, y, each next one width to the
	 * right. Characters outside the grid are skipped but still take their place.
	 */
	public void drawText(SpriteBatch batch, String text, float x, float y, float width, float height) {
		drawTextAlpha(batch, text, x, y, width, height, 1);
	}

	public void drawTextAlpha(SpriteBatch batch, String text, float x, float y, float width, float height, float alpha) {
		for (int i = 0; i < text.length(); i++) {
			int index = text.charAt(i) - ' ';
			if (index >= 0 && index < glyphs.length)
				batch.drawSpriteAlpha(x, y, width, height, glyphs[index], alpha);
			x += width;
		}
	}
}
