package com.zalraro.slot;

public class Reel {
	int id;
	Symbol[] symbols;
	/**
	 * The strip index shown on the middle row.
	 */
	public int position = 0;

	public Reel(int id, Slot slot, int... symbolIds) {
		this.id = id;
		// One symbol per stop, so each stop animates on its own.
		symbols = new Symbol[symbolIds.length];
		for (int i = 0; i < symbolIds.length; i++) {
			symbols[i] = slot.symbolFactory.build(symbolIds[i]);
		}
	}

	/**
	 * The symbol at -1 (top row), 0 (middle) or 1 (bottom) from the reel's position.
	 */
	public Symbol getVisibleSymbolAtIndex(int position) {
		// Java's % keeps the sign: position 0 with -1 on 20 stops gives -1, wrapped to 19.
		int index = (this.position + position) % symbols.length;
		if (index < 0) {
			index += symbols.length;
		}
		return symbols[index];
	}

	public boolean hasSymbol(int id) {
		// Checks only the three visible rows, not the whole strip.
		for (int row = -1; row <= 1; row++) {
			if (getVisibleSymbolAtIndex(row).getId() == id) {
				return true;
			}
		}
		return false;
	}
}
