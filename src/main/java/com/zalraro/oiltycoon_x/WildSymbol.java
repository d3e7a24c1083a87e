/*
 * Defines a wild symbol: matches accepts every id except SCATTER and BONUS, and continuesChain
 * tests a non-empty chain's last symbol through matches. The constructor sets rank 1, a pay map
 * keyed 1 to 5, and the WILD win sound.
 */
package com.zalraro.oiltycoon_x;

import com.zalraro.slot.GlSpriteSheet;
import com.zalraro.slot.PositionedSymbol;
import com.zalraro.slot.Symbol;
import com.zalraro.slot.SymbolChain;

import java.util.HashMap;

public class WildSymbol extends Symbol {

	public WildSymbol(GlSpriteSheet symbols) {
		super(Symbols.WILD, symbols, 119, 119);
		this.rank = 1;
		
		/*
		 wild 2 10 75 400 2000
		 */
		
		HashMap<Integer, Integer> payMap = new HashMap<Integer, Integer>();
		payMap.put(1, 2);
		payMap.put(2, 10);
		payMap.put(3, 75);
		payMap.put(4, 400);
		payMap.put(5, 2000);
		this.setPayMap(payMap);
		this.addWinSound(Sounds.WILD);
	}

	@Override
	public boolean matches(int testId) {
		return testId != Symbols.SCATTER && testId != Symbols.BONUS;
	}

	@Override
	public boolean continuesChain(SymbolChain chain) {
		boolean result;
		if (chain.size() < 1) {
			// wild can be the first in a chain
			result = true;
		} else {
			// test against the last symbol in the chain
			PositionedSymbol lastSymbol = chain.getSymbol(chain.size() - 1);
			
			// A chain whose last symbol is SCATTER or BONUS is therefore not continued by a wild.
			result = this.matches(lastSymbol.getId());
		}
		return result;
	}
	
	@Override
	public boolean isWild() {
		return true;
	}
	
}
