/*
 * Plays the game from the -Dplay commands and prints each screen reached. Unlike a GLSurfaceView,
 * which draws on its own render thread, frames are drawn here on the test thread, only during a
 * wait and once per printed screen.
 */
package com.zalraro.oiltycoon_x;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zalraro.slot.Slot;
import com.zalraro.stubs.StandInGl;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Stand-in for the device that hosts the game: starts Main in Robolectric, drives the renderer of
 * the screen shown through StandInGl at 480 x 320, as the view's render thread would, and runs the
 * commands of -Dplay, separated by ";": tap X Y, key T, wait MS, restart. After each it prints
 * what a player reads on the screen shown.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	static final int WIDTH = 480;
	static final int HEIGHT = 320;
	static final int FRAME_MILLIS = 50;

	StandInGl standInGl = new StandInGl();
	ActivityController<Main> main;
	Slot slot;
	ActivityController<BonusActivity> bonus;
	Intent bonusIntent;

	@Test
	public void play() throws Exception {
		startMain();
		// The device's media player holds the app's bonus music.
		Uri music = Uri.parse("android.resource://" + main.get().getPackageName() + "/" + R.raw.bonusmusic);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main.get(), music), new ShadowMediaPlayer.MediaInfo(60000, 0));
		print("start");
		for (String command : System.getProperty("play", "").split(";")) {
			String[] words = command.trim().split("\\s+");
			Activity shown = bonus != null ? bonus.get() : main.get();
			if (words[0].equals("tap")) {
				shown.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, Float.parseFloat(words[1]), Float.parseFloat(words[2]), 0));
			} else if (words[0].equals("key")) {
				int code = KeyEvent.keyCodeFromString("KEYCODE_" + words[1].toUpperCase());
				shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
				shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
			} else if (words[0].equals("wait")) {
				for (int waited = 0; waited < Integer.parseInt(words[1]); waited += FRAME_MILLIS) {
					Thread.sleep(FRAME_MILLIS);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
					followScreens();
					standInGl.frame(renderer());
				}
			} else if (words[0].equals("restart")) {
				main.pause().stop().destroy();
				startMain();
			} else if (words[0].length() > 0) {
				System.out.println("unknown command: " + command.trim());
				continue;
			}
			shadowOf(Looper.getMainLooper()).idle();
			followScreens();
			print(command.trim());
		}
	}

	void startMain() throws Exception {
		main = Robolectric.buildActivity(Main.class).setup();
		Field slotGame = com.zalraro.slot.Main.class.getDeclaredField("slotGame");
		slotGame.setAccessible(true);
		slot = (Slot) slotGame.get(main.get());
		standInGl.start(slot, WIDTH, HEIGHT);
	}

	GLSurfaceView.Renderer renderer() {
		return bonus != null ? bonus.get().bonusGame : slot;
	}

	/**
	 * Shows the bonus screen that Main started for a result, and hands its result back when it
	 * finishes.
	 */
	void followScreens() {
		if (bonus == null) {
			ShadowActivity.IntentForResult started = shadowOf(main.get()).getNextStartedActivityForResult();
			if (started != null) {
				bonusIntent = started.intent;
				main.pause();
				// The bonus screen is built here from the recorded intent, and its result is
				// handed back by hand, where on a device the system starts it and delivers the
				// result.
				bonus = Robolectric.buildActivity(BonusActivity.class, bonusIntent).setup();
				standInGl.start(bonus.get().bonusGame, WIDTH, HEIGHT);
			}
		} else if (bonus.get().isFinishing()) {
			ShadowActivity finished = shadowOf(bonus.get());
			shadowOf(main.get()).receiveResult(bonusIntent, finished.getResultCode(), finished.getResultIntent());
			bonus.pause().stop().destroy();
			bonus = null;
			main.resume();
		}
	}

	void print(String command) {
		int sprites = standInGl.frame(renderer());
		StringBuilder screen = new StringBuilder("> " + command + "\n");
		if (bonus == null) {
			screen.append("slot screen\n");
			for (int row = -1; row <= 1; row++) {
				for (int reel = 0; reel < 5; reel++) {
					screen.append(String.format("%4d", slot.reels[reel].getVisibleSymbolAtIndex(row).getId()));
				}
				screen.append("\n");
			}
			screen.append("credits " + slot.credits + "  bet " + slot.bet + "  lines " + slot.paylineCount + "  win " + slot.lastWin + "\n");
			screen.append("message: " + slot.message + "\n");
		} else {
			BonusGame game = bonus.get().bonusGame;
			screen.append("bonus screen" + (game.doingPickBit ? ", pick a well on the right panel" : "") + "\n");
			screen.append("picks left " + game.picksRemaining + "  reservoir " + game.gallonsAvailable + " gallons\n");
			for (int well = 0; well < 3; well++) {
				screen.append("well " + (well + 1) + ": " + game.feetDrilled[well] + " feet, " + game.gallonsPumped[well] + " gallons"
						+ (game.reachedOil[well] ? ", struck oil" : "") + "\n");
			}
			if (game.showFinalScore) {
				screen.append("final score: " + (game.feetDrilled[1] + game.gallonsPumped[1]) + "\n");
			}
		}
		screen.append("sprites drawn: " + sprites + "\n");
		System.out.println(screen);
	}
}
