/*
 * Builds a configured Symbol for each known symbol id, choosing its sprite sheet and tile range,
 * rank, pay table keyed by match count, and win sound. Each call returns a new object, and an id
 * with no branch returns null. The gas pump and oil derrick use HideOnAnimateSymbol with a single
 * tile, and OtSlot draws their animation separately. Most symbols take tiles from symbols1, while
 * scatter, trucker and wild use symbols2.
 */
package com.zalraro.oiltycoon_x;

import com.zalraro.slot.GlSpriteSheet;
import com.zalraro.slot.HideOnAnimateSymbol;
import com.zalraro.slot.Symbol;
import com.zalraro.slot.SymbolFactory;

import java.util.HashMap;

class OtSymbolFactory extends SymbolFactory {
	GlSpriteSheet symbols1;
	GlSpriteSheet symbols2;
	
	OtSymbolFactory(GlSpriteSheet symbols1, GlSpriteSheet symbols2) {
		this.symbols1 = symbols1;
		this.symbols2 = symbols2;
	}
	@Override
	public Symbol build(int symbolId) {
        Symbol symbol = null;
        // Barrels set no rank, so they keep Symbol's default; their pay map starts at 2 matches,
        // and 4 in a row maps to 20.
        if (symbolId == Symbols.BARRELS) {
            symbol = new Symbol(symbolId, symbols1, 0, 31);
            HashMap<Integer, Integer> payMap = new HashMap<Integer, Integer>();
            payMap.put(2, 2);
            payMap.put(3, 5);
            payMap.put(4, 20);
            payMap.put(5, 100);
            symbol.setPayMap(payMap);
            symbol.addWinSound(Sounds.OIL_CANS);
        } else if (symbolId == Symbols.BONUS) {
            // The bonus symbol has no pay table here; it pays only through BonusTest.
            symbol = new Symbol(symbolId, symbols1, 32, 64);
        } else if (symbolId == Symbols.CASH) {
            // Cash pays only from 3 matches, since a count of 2 has no entry in its map.
            symbol = new Symbol(symbolId, symbols1, 65, 96);
            // The ranks set in this method run from 2 (oil derrick) to 8 (cash), each used once.
            symbol.rank = 8;
            HashMap<Integer, Integer> payMap = new HashMap<Integer, Integer>();
            payMap.put(3, 10);
            payMap.put(4, 20);
            payMap.put(5, 100);
            symbol.setPayMap(payMap);
            symbol.addWinSound(Sounds.CASH);
        } else if (symbolId == Symbols.GAS_PUMP) {
            // Takes the single tile 97; winning gas pumps are animated by OtSlot's GasPumpDrawable
            // rather than by a tile range.
            symbol = new HideOnAnimateSymbol(symbolId, symbols1, 97, 97);
            symbol.rank = 7;
            HashMap<Integer, Integer> payMap = new HashMap<Integer, Integer>();
            payMap.put(3, 15);
            payMap.put(4, 40);
            payMap.put(5, 100);
            symbol.setPayMap(payMap);
            symbol.addWinSound(Sounds.GAS_PUMP);
        } else if (symbolId == Symbols.OIL_DERRICK) {
            // Takes the single tile 132 with the same values as OilDerrickSymbol, except that this
            // branch builds a HideOnAnimateSymbol.
            symbol = new HideOnAnimateSymbol(symbolId, symbols1, 132, 132);
            symbol.rank = 2;
            HashMap<Integer, Integer> payMap = new HashMap<Integer, Integer>();
            payMap.put(2, 5);
            payMap.put(3, 50);
            payMap.put(4, 200);
            payMap.put(5, 500);
            symbol.setPayMap(payMap);
            symbol.addWinSound(Sounds.OIL_DERRICK);
        } else if (symbolId == Symbols.OIL_PUMP) {
            symbol = new Symbol(symbolId, symbols1, 173, 206);
            symbol.rank = 4;
            HashMap<Integer, Integer> payMap = new HashMap<Integer, Integer>();
            payMap.put(3, 40);
            payMap.put(4, 100);
            payMap.put(5, 300);
            symbol.setPayMap(payMap);
            symbol.addWinSound(Sounds.OIL_PUMP);
        } else if (symbolId == Symbols.OIL_RIG) {
            symbol = new Symbol(symbolId, symbols1, 207, 233);
            symbol.rank = 3;
            HashMap<Integer, Integer> payMap = new HashMap<Integer, Integer>();
            payMap.put(3, 50);
            payMap.put(4, 150);
            payMap.put(5, 400);
            symbol.setPayMap(payMap);
            symbol.addWinSound(Sounds.OIL_RIG);
        } else if (symbolId == Symbols.SPOT_OILER) {
            symbol = new Symbol(symbolId, symbols1, 234, 252);
            symbol.rank = 5;
            HashMap<Integer, Integer> payMap = new HashMap<Integer, Integer>();
            payMap.put(3, 25);
            payMap.put(4, 80);
            payMap.put(5, 300);
            symbol.setPayMap(payMap);
            symbol.addWinSound(Sounds.SPOT_OILER);
        } else if (symbolId == Symbols.SCATTER) {
            // The scatter is marked with setIsScatter and gets no rank; its pay map starts at 2
            // matches.
            symbol = new Symbol(symbolId, symbols2, 0, 56);
            symbol.setIsScatter();
            HashMap<Integer, Integer> payMap = new HashMap<Integer, Integer>();
            payMap.put(2, 2);
            payMap.put(3, 8);
            payMap.put(4, 25);
            payMap.put(5, 200);
            symbol.setPayMap(payMap);
            symbol.addWinSound(Sounds.SCATTER);
        } else if (symbolId == Symbols.TRUCKER) {
            symbol = new Symbol(symbolId, symbols2, 57, 87);
            symbol.rank = 6;
            HashMap<Integer, Integer> payMap = new HashMap<Integer, Integer>();
            payMap.put(3, 20);
            payMap.put(4, 50);
            payMap.put(5, 200);
            symbol.setPayMap(payMap);
            symbol.addWinSound(Sounds.TRUCKER);
        } else if (symbolId == Symbols.WILD) {
            // Nothing is set on the wild here beyond passing symbols2 to WildSymbol.
            symbol = new WildSymbol(symbols2);
        }
        return symbol;
	}
}
