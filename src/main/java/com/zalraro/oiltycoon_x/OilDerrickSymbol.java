package com.zalraro.oiltycoon_x;

import com.zalraro.slot.GlSpriteSheet;
import com.zalraro.slot.Symbol;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

public class OilDerrickSymbol extends Symbol {

	public OilDerrickSymbol(GlSpriteSheet symbols) {
		// Same id, tile range, rank, pay table and win sound as the id 6 branch of
		// OtSymbolFactory; keep them in step if either changes.
		super(6, symbols, 132, 132);
		rank = 2;
		HashMap<Integer, Integer> payMap = new HashMap<Integer, Integer>();
		payMap.put(2, 5);
		payMap.put(3, 50);
		payMap.put(4, 200);
		payMap.put(5, 500);
		setPayMap(payMap);
		addWinSound(15);
	}

	@Override
	public void draw(GL10 gl) {
		super.draw(gl);
	}
	
	

}
