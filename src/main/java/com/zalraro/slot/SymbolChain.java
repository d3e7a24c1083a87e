/*
 * An ordered list of positioned symbols that payline tests build up and read back by index.
 */
package com.zalraro.slot;

import java.util.ArrayList;

public class SymbolChain {
	ArrayList<PositionedSymbol> symbols = new ArrayList<PositionedSymbol>();

	public void addSymbol(PositionedSymbol symbol) {
		symbols.add(symbol);
	}

	public int size() {
		return symbols.size();
	}

	public PositionedSymbol getSymbol(int index) {
		return symbols.get(index);
	}
}
