package com.zalraro.slot;

import javax.microedition.khronos.opengles.GL10;

/**
 * A symbol that draws nothing while it is animated, so that the game can draw its own animation
 * in its place.
 */
public class HideOnAnimateSymbol extends Symbol {

	public HideOnAnimateSymbol(int id, GlSpriteSheet sheet, int firstTile, int lastTile) {
		super(id, sheet, firstTile, lastTile);
	}

	@Override
	public void draw(GL10 gl) {
		// The cell stays empty until setAnimated(false), which the next spin calls.
		if (!animated) {
			super.draw(gl);
		}
	}
}
