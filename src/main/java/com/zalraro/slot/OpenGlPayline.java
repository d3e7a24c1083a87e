package com.zalraro.slot;

import android.graphics.RectF;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Boxes drawn around winning symbols. A box is in fractions of the surface with y up; draw is
 * called with the surface scaled to the unit square.
 */
public class OpenGlPayline {
	GlSprite payboxSprite;
	ArrayList<RectF> clipBoxes = new ArrayList<RectF>();

	public OpenGlPayline(float aspectRatio, GlSprite payboxSprite) {
		this.payboxSprite = payboxSprite;
	}

	public void clearClipBoxes() {
		clipBoxes.clear();
	}

	public void addClipBox(RectF box) {
		clipBoxes.add(box);
	}

	/**
	 * Animates the first count symbols of the chain and boxes each of them as BonusTest does.
	 */
	void boxSymbols(SpinResult spinResult, SymbolChain chain, int count) {
		clearClipBoxes();
		for (int i = 0; i < count; i++) {
			PositionedSymbol s = chain.getSymbol(i);
			spinResult.animateSymbol(s);
			float x1 = 0.103f + s.column * 0.164f;
			// Row 0 is the top, so it gets the highest y: 0.108 + 2 * 0.201 = 0.51.
			float y1 = 0.108f + (2 - s.row) * 0.201f;
			addClipBox(new RectF(x1, y1, x1 + 0.1346f, y1 + 0.201f));
		}
	}

	public void draw(GL10 gl) {
		for (int i = 0; i < clipBoxes.size(); i++) {
			RectF box = clipBoxes.get(i);
			// Flips y: a box with bottom 0.711 is drawn from 1 - 0.711 = 0.289, the top of row 0
			// in getSymbolCoords.
			payboxSprite.drawAt(gl, box.left, 1f - box.bottom, box.right - box.left, box.bottom - box.top);
		}
	}
}
