package com.zalraro.slot;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

public class Symbol {
	public int rank;
	int id;
	GlSpriteAnimation animation;
	// Symbols in a row -> pay per credit bet
	HashMap<Integer, Integer> payMap = new HashMap<Integer, Integer>();
	ArrayList<Integer> winSounds = new ArrayList<Integer>();
	boolean scatter = false;
	protected boolean animated = false;

	/**
	 * Shows tile firstTile of the sheet, and cycles through firstTile to lastTile while animated.
	 */
	public Symbol(int id, GlSpriteSheet sheet, int firstTile, int lastTile) {
		this.id = id;
		animation = new GlSpriteAnimation(sheet);
		// lastTile must be at least firstTile, or the frame count is not positive.
		animation.setAnimationRange(firstTile, lastTile - firstTile + 1);
	}

	public int getId() {
		return id;
	}

	public void setPayMap(HashMap<Integer, Integer> payMap) {
		this.payMap = payMap;
	}

	public void addWinSound(int sound) {
		winSounds.add(sound);
	}

	public void setIsScatter() {
		scatter = true;
	}

	public boolean isWild() {
		return false;
	}

	public boolean matches(int testId) {
		return testId == id;
	}

	/**
	 * True when the chain is empty or every symbol in it is this one or wild.
	 */
	public boolean continuesChain(SymbolChain chain) {
		for (int i = 0; i < chain.size(); i++) {
			Symbol s = chain.getSymbol(i).symbol;
			// Every non-wild already in the chain must be this symbol: after wild, A the chain
			// goes on with A but not with B.
			if (s.getId() != id && !s.isWild()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Pay per credit for count of this symbol in a row; none for a count without a pay.
	 */
	int getPay(int count) {
		// Counts are exact keys: a map holding only 3 pays nothing for 4.
		Integer pay = payMap.get(count);
		return pay == null ? 0 : pay;
	}

	int getWinSound() {
		if (winSounds.isEmpty()) {
			return -1;
		}
		// Picks one of the registered sounds at random on each win.
		return winSounds.get((int) (Math.random() * winSounds.size()));
	}

	void setAnimated(boolean animated) {
		this.animated = animated;
		animation.setAnimating(animated);
	}

	public void draw(GL10 gl) {
		animation.drawAt(gl, 0f, 0f, 1f, 1f);
	}
}
