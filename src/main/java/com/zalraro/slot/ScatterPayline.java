/*
 * Looks for one symbol id in all fifteen cells, pays that symbol's pay for the number found and
 * boxes every match. The payout is also multiplied by the line count, so it scales with the whole
 * stake.
 */
package com.zalraro.slot;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
 * Pays for the count of one symbol anywhere in the window, times the total bet.
 */
public class ScatterPayline extends PayTest {
	int symbolId;
	int winningSound = -1;
	OpenGlPayline openGlPayline;

	public ScatterPayline(int symbolId, float aspectRatio, GlSprite payboxSprite) {
		this.symbolId = symbolId;
		openGlPayline = new OpenGlPayline(aspectRatio, payboxSprite);
	}

	@Override
	public boolean testWin(SpinResult spinResult) {
		// The base call resets the chain, the pay and the winner flag, so nothing carries over
		// from an earlier spin.
		super.testWin(spinResult);
		for (int column = 0; column < 5; column++) {
			for (int row = 0; row < 3; row++) {
				PositionedSymbol s = spinResult.getTestableSymbol(column, row);
				if (s.getId() == symbolId) {
					chain.addSymbol(s);
				}
			}
		}
		if (chain.size() > 0) {
			// The pay and the sound come from the first match found, scanning column by column and
			// top to bottom.
			Symbol symbol = chain.getSymbol(0).symbol;
			payAmount = symbol.getPay(chain.size());
			winningSound = symbol.getWinSound();
		}
		// A count with no entry in the pay map pays 0 and leaves isWinner false.
		if (payAmount > 0) {
			isWinner = true;
			openGlPayline.boxSymbols(spinResult, chain, chain.size());
		}
		return isWinner;
	}

	public void applyWin(Slot slot) {
		slot.winningPaylines.add(this);
	}

	@Override
	public int getWinAmount(int bet, int paylines) {
		// For example, a pay of 5 with bet 2 on 9 lines gives 90 credits.
		return payAmount * bet * paylines;
	}

	@Override
	public void draw(GL10 gl, Context context) {
		openGlPayline.draw(gl);
	}

	@Override
	public String getPaidMessage(int winAmount) {
		return "Scatter Paid:" + winAmount;
	}

	@Override
	public int getWinningSound() {
		return winningSound;
	}
}
