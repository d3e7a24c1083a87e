package com.zalraro.slot;

/**
 * A symbol where its reel stopped: column is the reel, row 0 to 2 from the top.
 */
public class PositionedSymbol {
	public int column;
	public int row;
	Symbol symbol;

	/**
	 * Each cell of a SpinResult gets its own instance, even when two cells share a Symbol.
	 */
	PositionedSymbol(Symbol symbol, int column, int row) {
		this.symbol = symbol;
		this.column = column;
		this.row = row;
	}

	public int getId() {
		return symbol.getId();
	}
}
