/*
 * Captures each reel's three visible symbols as positioned cells, indexed by reel and then row
 * with row 0 at the top. It also gathers the cells that winning tests ask to animate.
 */
package com.zalraro.slot;

import java.util.ArrayList;

/**
 * The window after the reels stop, five reels by three rows.
 */
public class SpinResult {
	PositionedSymbol[][] symbols = new PositionedSymbol[5][3];
	ArrayList<PositionedSymbol> animatedSymbols = new ArrayList<PositionedSymbol>();

	public SpinResult(Reel[] reels) {
		for (int column = 0; column < 5; column++) {
			for (int row = 0; row < 3; row++) {
				symbols[column][row] = new PositionedSymbol(reels[column].getVisibleSymbolAtIndex(row - 1), column, row);
			}
		}
	}

	public PositionedSymbol getTestableSymbol(int reel, int row) {
		return symbols[reel][row];
	}

	public void animateSymbol(PositionedSymbol symbol) {
		// A cell on two winning lines is listed only once.
		if (!animatedSymbols.contains(symbol)) {
			animatedSymbols.add(symbol);
		}
	}
}
