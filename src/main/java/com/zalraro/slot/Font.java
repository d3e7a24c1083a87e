package com.zalraro.slot;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

public class Font {
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_CENTER = 1;

	/**
	 * The texture's width over its height; set before characters are added.
	 */
	protected float SPRITE_RATIO = 1f;

	GlSpriteSheet sheet;
	HashMap<Character, Integer> characters = new HashMap<Character, Integer>();

	protected Font(GlTexture texture) {
		sheet = new GlSpriteSheet(texture);
	}

	protected void addCharacter(char c, float left, float top, float right, float bottom) {
		// The glyph's index is the sheet's size before adding, so it names the tile added next.
		characters.put(c, sheet.tiles.size());
		sheet.addTile(left, right, top, bottom);
	}

	/**
	 * Draws the text with glyphs size pixels high, y being their top; x is the left edge or, for
	 * ALIGN_CENTER, the middle. Characters the font lacks are skipped.
	 */
	public void renderText(GL10 gl, int size, int x, int y, String text, int align) {
		float left = x;
		if (align == ALIGN_CENTER) {
			float width = 0;
			for (int i = 0; i < text.length(); i++) {
				width += glyphWidth(size, text.charAt(i));
			}
			// Shifts left by half the summed widths. Characters the font lacks add 0.
			left -= width / 2;
		}
		for (int i = 0; i < text.length(); i++) {
			Integer tile = characters.get(text.charAt(i));
			if (tile != null) {
				float width = glyphWidth(size, text.charAt(i));
				sheet.drawTileAt(gl, tile, left, y, width, size);
				left += width;
			}
		}
	}

	float glyphWidth(int size, char c) {
		Integer tile = characters.get(c);
		if (tile == null) {
			return 0;
		}
		float[] t = sheet.tiles.get(tile);
		// Width keeps the tile's aspect. A 1/16 by 1/16 cell with ratio 1 at size 12 is 12 pixels
		// wide.
		return size * (t[1] - t[0]) * SPRITE_RATIO / (t[3] - t[2]);
	}
}
