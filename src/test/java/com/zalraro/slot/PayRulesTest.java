/*
 * Checks how the game's own paylines, scatter and bonus tests score windows from its real reel
 * strips, where 1 is the wild, 2 the bonus symbol and 12 the scatter. window() stores its result
 * on the slot, so a single payline and the slot's prePaylineTest both read the same SpinResult.
 */
package com.zalraro.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pay rules, on windows of the game's own strips, symbols and pay tests.
 */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {
	Slot slot;

	@Before
	public void startGame() {
		slot = Robolectric.buildActivity(com.zalraro.oiltycoon_x.Main.class).setup().get().slotGame;
	}

	/**
	 * Stops each reel with the given id on its middle row and no scatter above or below it.
	 */
	SpinResult window(int... middleIds) {
		for (int reel = 0; reel < 5; reel++) {
			Reel r = slot.reels[reel];
			r.position = 0;
			// Turns on from stop 0 until the middle matches and neither neighbour is a scatter,
			// which could add a scatter pay; the assert fails the test rather than reading past
			// the strip's end.
			while (r.getVisibleSymbolAtIndex(0).getId() != middleIds[reel]
					|| r.getVisibleSymbolAtIndex(-1).getId() == 12 || r.getVisibleSymbolAtIndex(1).getId() == 12) {
				r.position++;
				assertTrue(r.position < r.symbols.length);
			}
		}
		slot.spinResult = new SpinResult(slot.reels);
		return slot.spinResult;
	}

	boolean middleLineWins(SpinResult spinResult) {
		// Payline 0 is the middle row that window() fills.
		return slot.paylines.get(0).testWin(spinResult);
	}

	@Test
	public void aLinePaysTheRunFromTheLeftByThePayingSymbolsPayMapTimesTheBet() {
		SpinResult spinResult = window(3, 3, 3, 9, 10);
		Payline line = slot.paylines.get(0);
		assertTrue(line.testWin(spinResult));
		assertEquals(5, line.getWinAmount(1, 9));
		// Bet 2 doubles the 5 that three 3s pay at bet 1.
		assertEquals(10, line.getWinAmount(2, 9));
		assertEquals("Line 1 Paid:5", line.getPaidMessage(5));
		assertEquals(14, line.getWinningSound());
		// Only the three 3s of the run animate and get clip boxes, not the 9 and 10 after it.
		assertEquals(3, spinResult.animatedSymbols.size());
		assertEquals(3, line.openGlPayline.clipBoxes.size());

		// The run counts from the leftmost reel only.
		assertFalse(middleLineWins(window(9, 3, 3, 3, 3)));
		// A count that the pay map lacks pays nothing.
		assertFalse(middleLineWins(window(4, 4, 9, 10, 3)));
	}

	@Test
	public void wildsStandInForAllButTheScatterAndTheBonusSymbol() {
		assertTrue(middleLineWins(window(3, 1, 3, 9, 10)));
		// The wild counts as a 3, paying the same 5 as three real 3s.
		assertEquals(5, slot.paylines.get(0).payAmount);
		// The scatter never pays on a line, and a wild does not carry it on.
		assertFalse(middleLineWins(window(12, 1, 12, 9, 10)));
		assertFalse(middleLineWins(window(2, 1, 2, 9, 10)));
	}

	@Test
	public void leadingWildsPayAsWildOnlyWhenThatPaysMore() {
		Payline line = slot.paylines.get(0);
		SpinResult spinResult = window(1, 1, 1, 4, 9);
		assertTrue(line.testWin(spinResult));
		// Counted as wilds, the three wilds pay 75, so only they animate, not the 4.
		assertEquals(75, line.payAmount);
		assertEquals(3, spinResult.animatedSymbols.size());
		assertEquals(20, line.getWinningSound());

		spinResult = window(1, 6, 6, 6, 9);
		assertTrue(line.testWin(spinResult));
		// Here the wild counts as a 6: four 6s pay 200 and all four animate.
		assertEquals(200, line.payAmount);
		assertEquals(4, spinResult.animatedSymbols.size());
		assertEquals(15, line.getWinningSound());
	}

	@Test
	public void theScatterPaysItsCountAnywhereTimesTheTotalBet() {
		int[] stops = SlotTest.SCATTER_WIN;
		for (int reel = 0; reel < 5; reel++) {
			slot.reels[reel].position = stops[reel];
		}
		slot.spinResult = new SpinResult(slot.reels);
		assertTrue(slot.prePaylineTest());
		assertEquals(1, slot.winningPaylines.size());
		PayTest scatter = slot.winningPaylines.get(0);
		// Two scatters at bet 1 on 9 lines pay 18, twice the total bet of 9.
		assertEquals(18, scatter.getWinAmount(1, 9));
		assertEquals("Scatter Paid:18", scatter.getPaidMessage(18));
		assertEquals(22, scatter.getWinningSound());
		assertEquals(2, slot.spinResult.animatedSymbols.size());
	}

	@Test
	public void theBonusNeedsThreeBonusSymbolsFromTheLeftOnAnActiveLine() {
		window(2, 9, 2, 2, 2);
		assertTrue(slot.prePaylineTest());
		assertTrue(slot.winningPaylines.isEmpty());

		window(2, 2, 2, 9, 10);
		// Three bonus symbols from reel 0 make prePaylineTest return false and start the bonus
		// screen; the window above returns true with no winner, as its run does not start on reel
		// 0.
		assertFalse(slot.prePaylineTest());
		PayTest bonus = slot.winningPaylines.get(0);
		assertEquals(bonus, slot.currentPayingLine);
		assertEquals("Bonus Paid:300", bonus.getPaidMessage(300));
		assertEquals(24, bonus.getWinningSound());
		assertEquals(3, slot.spinResult.animatedSymbols.size());
		assertEquals(3, shadowOf((Activity) slot.context).getNextStartedActivityForResult().intent.getIntExtra("triggerCount", 0));
	}

	@Test
	public void theReelWindowWrapsAroundTheStrip() {
		Reel reel = slot.reels[0];
		reel.position = 0;
		// The strip ends 3,7 and starts 3,7,9.
		assertEquals(7, reel.getVisibleSymbolAtIndex(-1).getId());
		// At stop 0 the middle is the strip's first 3, so the row above wraps to its last symbol,
		// a 7.
		assertEquals(7, reel.getVisibleSymbolAtIndex(1).getId());
		assertTrue(reel.hasSymbol(3));
		// hasSymbol looks only at the shown rows: 9 is the strip's third symbol but lies off
		// screen.
		assertFalse(reel.hasSymbol(9));
	}
}
