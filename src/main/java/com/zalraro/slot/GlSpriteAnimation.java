/*
 * Picks which sheet tile to draw from the time elapsed since animation began, looping over a run
 * of tiles or holding the last one.
 */
package com.zalraro.slot;

import javax.microedition.khronos.opengles.GL10;

public class GlSpriteAnimation {
	static final int FRAMES_PER_SECOND = 15;

	GlSpriteSheet sheet;
	int firstFrame = 0;
	int frameCount = 1;
	boolean animating = false;
	boolean oneShot = false;
	long startTime;

	public GlSpriteAnimation(GlSpriteSheet sheet) {
		this.sheet = sheet;
	}

	public void setAnimationRange(int firstFrame, int frameCount) {
		this.firstFrame = firstFrame;
		this.frameCount = frameCount;
	}

	public void setAnimating(boolean animating) {
		// Only a change from stopped to running restarts the clock, so calling this again while
		// running does not jump back to the first frame.
		if (animating && !this.animating) {
			startTime = System.currentTimeMillis();
		}
		this.animating = animating;
	}

	/**
	 * A one-shot animation stops on its last frame instead of starting over.
	 */
	public void setOneShot(boolean oneShot) {
		this.oneShot = oneShot;
	}

	int getFrame() {
		if (!animating) {
			return firstFrame;
		}
		// After 1000 ms this gives frame 15; with firstFrame 4 and frameCount 6, a looping
		// animation shows 4 + 15 % 6 = 7.
		int frame = (int) ((System.currentTimeMillis() - startTime) * FRAMES_PER_SECOND / 1000);
		if (oneShot) {
			return firstFrame + Math.min(frame, frameCount - 1);
		}
		return firstFrame + frame % frameCount;
	}

	public void drawAt(GL10 gl, float x, float y, float width, float height) {
		sheet.drawTileAt(gl, getFrame(), x, y, width, height);
	}
}
