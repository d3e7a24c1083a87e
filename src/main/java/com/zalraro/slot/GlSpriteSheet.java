package com.zalraro.slot;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class GlSpriteSheet {
	GlTexture texture;
	// Each tile is {left, right, top, bottom} in texture coordinates.
	ArrayList<float[]> tiles = new ArrayList<float[]>();

	public GlSpriteSheet(GlTexture texture) {
		this.texture = texture;
	}

	/**
	 * A grid by grid sheet of equal tiles, numbered row by row.
	 */
	public GlSpriteSheet(GlTexture texture, int grid) {
		this(texture);
		for (int tile = 0; tile < grid * grid; tile++) {
			// With grid 4, tile 5 is column 1, row 1: left 0.25, top 0.25, each side 0.25.
			float left = (tile % grid) / (float) grid;
			float top = (tile / grid) / (float) grid;
			addTile(left, left + 1f / grid, top, top + 1f / grid);
		}
	}

	public void addTile(float left, float right, float top, float bottom) {
		// Tiles are numbered in the order added; Font relies on that.
		tiles.add(new float[] {left, right, top, bottom});
	}

	public void drawTile(GL10 gl, int tile) {
		float[] t = tiles.get(tile);
		texture.draw(gl, t[0], t[1], t[2], t[3]);
	}

	void drawTileAt(GL10 gl, int tile, float x, float y, float width, float height) {
		float[] t = tiles.get(tile);
		texture.drawAt(gl, x, y, width, height, t[0], t[1], t[2], t[3]);
	}
}
