/*
 * Robolectric tests that start the slot activity and launch its bonus with a trigger count. They
 * then drive the bonus activity with taps and lifecycle steps. They check the picks, the drilling,
 * the music player's state, the stored achievement and the score sent back.
 */
package com.zalraro.oiltycoon_x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.zalraro.slot.DataAdapter;
import com.zalraro.stubs.StandInGl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The drilling bonus, started as Main starts it, frames drawn through the stand-in GL10.
 */
@RunWith(RobolectricTestRunner.class)
public class BonusRoundTest {
	Main main;
	Uri music;
	StandInGl standInGl = new StandInGl();

	@Before
	public void startGame() {
		// setup takes the activity through create, start and resume, so the slot game exists
		// before each test.
		main = Robolectric.buildActivity(Main.class).setup().get();
		// The device's media player holds this app's bonus music.
		music = Uri.parse("android.resource://" + main.getPackageName() + "/" + R.raw.bonusmusic);
		// Gives the shadow media player this music source as one minute long and ready with no
		// preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, music), new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	ActivityController<BonusActivity> startBonus(int triggerCount) {
		main.startBonus(triggerCount);
		// The bonus is started for a result, and its intent is replayed to build the bonus
		// activity that the test drives.
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(BonusActivity.class, intent).setup();
	}

	void tap(BonusActivity activity, float x, float y) {
		// A tap is a single up event at pixel coordinates, with zero event times.
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}


	@Test
	public void aRoundRunsFromThePickToTheScoreReturned() throws Exception {
		BonusActivity activity = startBonus(3).get();
		BonusGame game = activity.bonusGame;
		standInGl.start(game, 480, 320);
		assertEquals(DataSource.toDataSource(main, music), shadowOf(game.bonusMusicPlayer).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(game.bonusMusicPlayer).getState());
		// Three triggers give four picks.
		assertEquals(4, game.picksRemaining);

		// The last pick, with the middle well a step from oil.
		game.picksRemaining = 1;
		// Well 1 is set just short of oil so that the final pick's drilling reaches it.
		game.drillProgress[1] = 0.999f;
		tap(activity, 0.9f * 480, 0.2f * 320);
		assertEquals(0, game.picksRemaining);
		assertFalse(game.doingPickBit);
		// The panel takes no pick while the round drills.
		tap(activity, 0.9f * 480, 0.4f * 320);
		assertEquals(0, game.picksRemaining);
		// Frames are polled up to 200 times, 50 ms apart (about 10 s), until the round allows
		// quitting early. Each frame must return more than 10.
		for (int i = 0; i < 200 && !game.enableTouchToQuitEarly; i++) {
			assertTrue(standInGl.frame(game) > 10);
			Thread.sleep(50);
		}
		assertTrue(game.reachedOil[1]);
		assertEquals(13500, game.feetDrilled[1]);
		// Reading through a new adapter shows that achievement 24's progress was committed to
		// preferences.
		assertEquals(1, new DataAdapter(main).getAchievementProgress(24));

		// A tap drains the reservoir at once; the next returns the score.
		tap(activity, 240, 160);
		// Waits up to about 5 s for the final score to appear.
		for (int i = 0; i < 100 && !game.showFinalScore; i++) {
			Thread.sleep(50);
		}
		assertTrue(game.showFinalScore);
		assertEquals(0, game.gallonsAvailable);
		standInGl.frame(game);
		tap(activity, 240, 160);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The returned score is the feet drilled plus the gallons pumped from well 1.
		assertEquals(13500 + game.gallonsPumped[1], shadowOf(activity).getResultIntent().getIntExtra("bonusScore", -1));
	}

	@Test
	public void leavingTheBonusAndComingBackKeepsOilAndMusic() throws Exception {
		ActivityController<BonusActivity> bonus = startBonus(3);
		BonusGame game = bonus.get().bonusGame;
		game.reachedOil[1] = true;
		// Sets how the shadow player treats calls made in a state that does not allow them.
		shadowOf(game.bonusMusicPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);

		// Home, and back to the game.
		bonus.pause().stop().restart().resume();
		float offset = game.pumpedOilOffset[1];
		Thread.sleep(500);
		// The offset must grow within half a second of resuming, so pumping runs again after the
		// return.
		assertTrue(game.pumpedOilOffset[1] > offset);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(game.bonusMusicPlayer).getState());
		bonus.pause().stop().destroy();
		// After destroy the player must have reached its end state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(game.bonusMusicPlayer).getState());
	}

	@Test
	public void theTriggerCountGivesThePicks() {
		assertEquals(5, startBonus(4).get().bonusGame.picksRemaining);
		assertEquals(6, startBonus(5).get().bonusGame.picksRemaining);
		// Seven triggers give four picks, the same as three, while four and five give five and
		// six.
		assertEquals(4, startBonus(7).get().bonusGame.picksRemaining);
	}
}
