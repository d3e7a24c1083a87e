package com.zalraro.slot;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
 * A way of winning on a spin: a payline, the scatter or the game's own tests.
 */
public abstract class PayTest {
	protected boolean isWinner = false;
	protected SymbolChain chain = new SymbolChain();
	// Pay per credit bet
	protected int payAmount = 0;

	protected boolean testWin(SpinResult spinResult) {
		// Clears the last spin's result, so a losing line keeps no old pay or chain.
		isWinner = false;
		chain = new SymbolChain();
		payAmount = 0;
		return false;
	}

	public abstract void draw(GL10 gl, Context context);

	public abstract String getPaidMessage(int winAmount);

	public int getWinAmount(int bet, int paylines) {
		// A line pays per credit bet on it alone; paylines is not used here.
		return payAmount * bet;
	}

	public abstract int getWinningSound();

	public void setWinAmount(int winAmount) {
		payAmount = winAmount;
	}
}
