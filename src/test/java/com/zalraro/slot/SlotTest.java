package com.zalraro.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zalraro.oiltycoon_x.R;
import com.zalraro.stubs.StandInGl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The game as a player runs it from its Main, frames drawn through the stand-in GL10.
 */
@RunWith(RobolectricTestRunner.class)
public class SlotTest {
	// Reel positions, found from the game's strips: 4 4 4 3 3 on the middle line and nothing else;
	// two scatters and nothing else.
	static final int[] LINE_WIN = {31, 46, 10, 35, 11};
	static final int[] SCATTER_WIN = {44, 37, 8, 21, 20};

	ActivityController<com.zalraro.oiltycoon_x.Main> controller;
	Slot slot;
	StandInGl standInGl = new StandInGl();

	@Before
	public void startGame() {
		controller = Robolectric.buildActivity(com.zalraro.oiltycoon_x.Main.class).setup();
		slot = controller.get().slotGame;
		standInGl.start(slot, 480, 320);
	}

	void tap() {
		// An ACTION_UP at the centre of the 480 x 320 screen is the tap that starts a spin.
		controller.get().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 240, 160, 0));
	}

	void waitWhileBusy() throws InterruptedException {
		// Draws a frame every 50 ms while the slot is busy; after 200 rounds, about 10 s, the last
		// assert fails a spin that never ends.
		for (int i = 0; i < 200 && slot.busy; i++) {
			assertTrue(standInGl.frame(slot) > 15);
			Thread.sleep(50);
		}
		assertFalse(slot.busy);
	}

	@Test
	public void aSpinTakesTheStakeAndPaysWhatItWins() throws Exception {
		assertEquals(1000, slot.credits);
		tap();
		// The stake is bet 1 on 9 lines, so 1000 - 9 = 991.
		assertEquals(991, slot.credits);
		// A tap during the spin is ignored.
		tap();
		assertEquals(991, slot.credits);
		waitWhileBusy();
		assertNotNull(slot.spinResult);
		assertEquals(991 + slot.lastWin, slot.credits);
		// A new DataAdapter reads the credits back, so they were stored after the win.
		assertEquals(slot.credits, new DataAdapter(controller.get()).getCredits());
		assertTrue(shadowOf(slot.soundPool).wasResourcePlayed(R.raw.reelstop5));
	}

	@Test
	public void aLineWinPaysAndShowsItsLine() throws Exception {
		slot.spin(LINE_WIN);
		waitWhileBusy();
		assertEquals(10, slot.lastWin);
		// The middle line's 4 4 4 pays 10: 1000 - 9 + 10 = 1001.
		assertEquals(1001, slot.credits);
		assertEquals("Line 1 Paid:10", slot.message);
		assertEquals(slot.paylines.get(0), slot.currentPayingLine);
		assertEquals(3, slot.spinResult.animatedSymbols.size());
		assertTrue(shadowOf(slot.soundPool).wasResourcePlayed(R.raw.cash));
	}

	@Test
	public void aScatterWinPaysTheTotalBet() throws Exception {
		slot.spin(SCATTER_WIN);
		waitWhileBusy();
		assertEquals(18, slot.lastWin);
		// 1000 - 9 + 18 = 1009, where 18 is twice the total bet.
		assertEquals(1009, slot.credits);
		assertEquals("Scatter Paid:18", slot.message);
		assertTrue(shadowOf(slot.soundPool).wasResourcePlayed(R.raw.scatter));
	}

	@Test
	public void theTestSpinStartsTheBonusAndItsScoreIsPaidOnReturn() throws Exception {
		// Key T plays the test spin, which lands the bonus symbol 2 on all five middle rows.
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_T));
		ShadowActivity.IntentForResult started = null;
		for (int i = 0; i < 200 && started == null; i++) {
			standInGl.frame(slot);
			Thread.sleep(50);
			// Idling the main looper runs work posted to it before each check for the started
			// bonus screen.
			shadowOf(Looper.getMainLooper()).idle();
			started = shadowOf(controller.get()).getNextStartedActivityForResult();
		}
		assertNotNull(started);
		for (int reel = 0; reel < 5; reel++) {
			assertEquals(2, slot.reels[reel].getVisibleSymbolAtIndex(0).getId());
		}
		assertEquals(9, started.intent.getIntExtra("lines", 0));
		assertEquals(1, started.intent.getIntExtra("bet", 0));
		assertEquals(5, started.intent.getIntExtra("triggerCount", 0));
		// No spin while the bonus is under way.
		tap();
		assertEquals(991, slot.credits);

		shadowOf(controller.get()).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("bonusScore", 500));
		waitWhileBusy();
		// The returned bonusScore of 500 is added to the 991 left after the stake.
		assertEquals(1491, slot.credits);
		assertEquals("Bonus Paid:500", slot.message);
		assertEquals(1, slot.dataAdapter.getAchievementProgress(22));
		assertTrue(shadowOf(slot.soundPool).wasResourcePlayed(R.raw.bonus));
	}

	@Test
	public void aSpinIsRefusedWhenCreditsAreShort() {
		// 8 credits is one short of the stake of 9, so the tap is refused.
		slot.credits = 8;
		tap();
		assertEquals(8, slot.credits);
		assertFalse(slot.busy);
		assertEquals("Not enough credits", slot.message);
	}

	@Test
	public void creditsAndAchievementsAreKeptOverARestart() throws Exception {
		slot.spin(LINE_WIN);
		waitWhileBusy();
		AchievementManager.getInstance().incrementAchievementProgress(24);
		controller.pause().stop().destroy();

		// startGame builds a new Main, which must read back 1001 credits and achievement 24's
		// progress.
		startGame();
		assertEquals(1001, slot.credits);
		assertEquals(1, slot.dataAdapter.getAchievementProgress(24));
	}
}
