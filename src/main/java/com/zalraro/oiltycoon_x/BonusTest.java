/*
 * Detects a bonus trigger. After the base test, it scans every payline for the longest unbroken
 * run of BONUS symbols starting at reel 0. If the best run reaches minCount, it copies the run
 * into chain, animates those symbols and builds one clip box per symbol, which openGlPayline
 * draws. triggerCount keeps the run length for the caller, and the win amount is whatever
 * payAmount holds, whatever the bet.
 */
package com.zalraro.oiltycoon_x;

import android.content.Context;
import android.graphics.RectF;

import com.zalraro.slot.GlSprite;
import com.zalraro.slot.OpenGlPayline;
import com.zalraro.slot.PayTest;
import com.zalraro.slot.Payline;
import com.zalraro.slot.PositionedSymbol;
import com.zalraro.slot.Slot;
import com.zalraro.slot.SpinResult;

import javax.microedition.khronos.opengles.GL10;

public class BonusTest extends PayTest {
	Slot slotGame;
	int minCount = 3;
	int triggerCount = 0;
	OpenGlPayline openGlPayline;
	GlSprite payboxSprite;
	BonusTest(Slot slotGame, float aspectRatio, GlSprite payboxSprite) {
		this.payboxSprite = payboxSprite;
		this.openGlPayline = new OpenGlPayline(aspectRatio, payboxSprite);
		this.slotGame = slotGame;
	}

	@Override
	protected boolean testWin(SpinResult spinResult) {
		super.testWin(spinResult);
		int bestCount = 0;
		int bestPayline = 0;
		
		// Find the payline with the longest run of bonus symbols from the left
		for (int line=0; line<slotGame.paylineCount; line++) {
    		Payline payline = slotGame.paylines.get(line);
    		int count = 0;
    		for (int reelId=0; reelId<5; reelId++) {
    			PositionedSymbol s = spinResult.getTestableSymbol(reelId, payline.positions[reelId] + 1);
    			if (s.getId() == Symbols.BONUS) {
    				count++;
    			} else {
    				break;
    			}
    		}
    		if (count > bestCount) {
    			bestCount = count;
    			bestPayline = line;
    		}
    	}
		
		if (bestCount >= minCount) {
			// We have a winner
			isWinner = true;
			triggerCount = bestCount;
			Payline payline = slotGame.paylines.get(bestPayline);
			// Walks the winning line again to collect the same left-anchored run into chain,
			// stopping at the first non-bonus symbol.
			for (int reelId=0; reelId<5; reelId++) {
				int index = payline.positions[reelId] + 1;
	    	    PositionedSymbol s = spinResult.getTestableSymbol(reelId, index);
				if (s.getId() == Symbols.BONUS) {
					chain.addSymbol(spinResult.getTestableSymbol(reelId, index));
				} else {
					break;
				}
			}
			// Cleared first so that boxes from an earlier trigger are not drawn again.
			openGlPayline.clearClipBoxes();
			int size = chain.size();
	    	for (int i=0; i<size; i++) {
	    		PositionedSymbol s = chain.getSymbol(i);
	    		spinResult.animateSymbol(s);
	    		// The row is flipped before scaling; s.row 0 in column 2 gives row 2, y1 = 0.108 +
	    		// 0.402 = 0.510, x1 = 0.103 + 0.328 = 0.431 and x2 = 0.5656.
	    		int row = 2 - s.row;
	    		float y1 = 0.108f + row * 0.201f;
	    		float x1 = 0.103f + s.column * 0.164f;
	    		float x2 = x1 + 0.1346f;
	    		float y2 = y1 + 0.201f;
	    		
	    		openGlPayline.addClipBox(new RectF(x1, y1, x2, y2));
	    	}
		}

		return isWinner;
	}

	@Override
	public void draw(GL10 gl, Context context) {
		openGlPayline.draw(gl);
		
	}

	@Override
	public String getPaidMessage(int winAmount) {
		return "Bonus Paid:"+winAmount;
	}
	
	@Override
	public int getWinAmount(int bet, int paylines) {
		return payAmount;
	}
	@Override
	public int getWinningSound() {
		return Sounds.BONUS;
	}
}
