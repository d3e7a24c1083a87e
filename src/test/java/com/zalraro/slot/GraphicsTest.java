/*
 * Checks drawing rules without a GPU: how a square sprite sheet splits into tile boxes, how an
 * animation picks its frame from elapsed time and its flags, and how a font measures and draws
 * glyphs.
 */
package com.zalraro.slot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zalraro.stubs.StandInGl;

import org.junit.Test;

/**
 * The rules the screens draw by: tile grids, animation frames and glyph widths.
 */
public class GraphicsTest {

	@Test
	public void aGridSheetNumbersItsTilesRowByRow() {
		GlSpriteSheet sheet = new GlSpriteSheet(new GlTexture(0), 16);
		assertEquals(256, sheet.tiles.size());
		// Tile 17 of a 16-wide grid sits at row 1, column 1, so its edges fall at 1/16 and 2/16 on
		// both axes.
		assertArrayEquals(new float[] {1 / 16f, 2 / 16f, 1 / 16f, 2 / 16f}, sheet.tiles.get(17), 1e-6f);
	}

	@Test
	public void anAnimationShowsItsFirstFrameStoppedAndAdvancesWithTime() {
		GlSpriteAnimation animation = new GlSpriteAnimation(null);
		animation.setAnimationRange(12, 12);
		assertEquals(12, animation.getFrame());
		animation.setAnimating(true);
		// 1 second at 15 frames a second wraps past the range's 12 frames.
		animation.startTime -= 1000;
		assertEquals(12 + 3, animation.getFrame());
		animation.setOneShot(true);
		// One-shot stops on the range's last frame, 12 + 12 - 1 = 23, instead of wrapping.
		assertEquals(23, animation.getFrame());
		animation.setAnimating(false);
		assertEquals(12, animation.getFrame());
	}

	@Test
	public void aFontDrawsTheCharactersItHasAtTheirWidth() {
		Font font = new Font(new GlTexture(0));
		font.SPRITE_RATIO = 8;
		font.addCharacter('0', 0f, 0.0625f, 0.046875f, 0.46875f);
		assertEquals(16 * 0.046875f * 8 / 0.40625f, font.glyphWidth(16, '0'), 1e-4f);
		StandInGl standInGl = new StandInGl();
		font.renderText(standInGl.gl, 16, 240, 10, "0x0", Font.ALIGN_CENTER);
		// Only the two '0's are in the font, so the 'x' draws no sprite.
		assertEquals(2, standInGl.spritesDrawn);
	}
}
