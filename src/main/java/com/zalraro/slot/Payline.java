package com.zalraro.slot;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public class Payline extends PayTest {
	/**
	 * Per reel: -1 top row, 0 middle, 1 bottom.
	 */
	public int[] positions;
	int number;
	int winningSound = -1;
	OpenGlPayline openGlPayline;

	Payline(int number, float aspectRatio, GlSprite payboxSprite, int... positions) {
		this.number = number;
		this.positions = positions;
		openGlPayline = new OpenGlPayline(aspectRatio, payboxSprite);
	}

	/**
	 * The chain runs from reel 0 while each next symbol continues it. It pays the better of its
	 * leading wilds paid as wild and the whole chain paid as its first other symbol.
	 */
	@Override
	protected boolean testWin(SpinResult spinResult) {
		super.testWin(spinResult);
		for (int reel = 0; reel < 5; reel++) {
			// Offsets -1 to 1 become rows 0 to 2.
			PositionedSymbol s = spinResult.getTestableSymbol(reel, positions[reel] + 1);
			if (!s.symbol.continuesChain(chain)) {
				break;
			}
			chain.addSymbol(s);
		}
		int wilds = 0;
		while (wilds < chain.size() && chain.getSymbol(wilds).symbol.isWild()) {
			wilds++;
		}
		Symbol payingSymbol = null;
		int count = 0;
		if (wilds > 0) {
			payingSymbol = chain.getSymbol(0).symbol;
			count = wilds;
			// Leading wilds pay at the wild's own pay for their count.
			payAmount = payingSymbol.getPay(wilds);
		}
		if (wilds < chain.size()) {
			Symbol first = chain.getSymbol(wilds).symbol;
			// A scatter never pays on a line.
			if (!first.scatter && first.getPay(chain.size()) >= payAmount) {
				payingSymbol = first;
				count = chain.size();
				payAmount = first.getPay(chain.size());
			}
		}
		if (payAmount > 0) {
			isWinner = true;
			// payingSymbol is set whenever payAmount is above 0, since only the branches above
			// raise it.
			winningSound = payingSymbol.getWinSound();
			openGlPayline.boxSymbols(spinResult, chain, count);
		}
		return isWinner;
	}

	@Override
	public void draw(GL10 gl, Context context) {
		openGlPayline.draw(gl);
	}

	@Override
	public String getPaidMessage(int winAmount) {
		return "Line " + number + " Paid:" + winAmount;
	}

	@Override
	public int getWinningSound() {
		return winningSound;
	}
}
