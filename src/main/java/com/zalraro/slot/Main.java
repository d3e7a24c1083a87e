/*
 * Hosts a slot game in a fullscreen GL surface. The subclass builds the game once the stored data
 * is open, the surface renders through that game, and a finger lift or the T key starts a spin.
 */
package com.zalraro.slot;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

public abstract class Main extends Activity {
	protected Slot slotGame;
	protected DataAdapter dataAdapter;
	GLSurfaceView glSurfaceView;

	protected abstract void createSlotGame();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// createSlotGame runs after the adapter exists and must leave slotGame set, because
		// setRenderer takes it next.
		dataAdapter = new DataAdapter(this);
		createSlotGame();
		glSurfaceView = new GLSurfaceView(this);
		glSurfaceView.setRenderer(slotGame);
		setContentView(glSurfaceView);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a lifted finger spins, but every touch event is reported as handled.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			slotGame.spin();
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_T) {
			slotGame.testSpin();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The GL view pauses and resumes with the activity so that its render thread does not run
		// while the activity is hidden.
		glSurfaceView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		glSurfaceView.onResume();
	}
}
