package com.zalraro.oiltycoon_x;

import com.zalraro.slot.GlSpriteSheet;
import com.zalraro.slot.Symbol;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

public class OilDerrickSymbol extends Symbol {

	public OilDerrickSymbol(GlSpriteSheet symbols) {
		// Same id, tile range, rank, pay table and win sound as the oil derrick branch of
		// OtSymbolFactory; keep them in step if either changes.
		super(Symbols.OIL_DERRICK, symbols, 132, 132);
		rank = 2;
		HashMap<Integer, Integer> payMap = new HashMap<Integer, Integer>();
		payMap.put(2, 5);
		payMap.put(3, 50);
		payMap.put(4, 200);
		payMap.put(5, 500);
		setPayMap(payMap);
		addWinSound(Sounds.OIL_DERRICK);
	}

	@Override
	public void draw(GL10 gl) {
		super.draw(gl);
	}
	
	

}
