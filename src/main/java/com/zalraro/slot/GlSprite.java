package com.zalraro.slot;

import javax.microedition.khronos.opengles.GL10;

public class GlSprite {
	GlTexture texture;

	public GlSprite(GlTexture texture) {
		this.texture = texture;
	}

	/**
	 * Draws the whole texture on the unit square; callers translate and scale first.
	 */
	public void draw(GL10 gl) {
		texture.draw(gl, 0f, 1f, 0f, 1f);
	}

	public void drawAt(GL10 gl, float x, float y, float width, float height) {
		// Texture coordinates 0 to 1 both ways take the whole image, stretched to width by height.
		texture.drawAt(gl, x, y, width, height, 0f, 1f, 0f, 1f);
	}
}
