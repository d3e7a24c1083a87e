/*
 * Runs a full-screen OpenGL bonus round. It reads line count, line bet and trigger count from the
 * launching Intent, then builds a BonusGame from the total stake and trigger count and makes it
 * the GLSurfaceView's renderer. Finger releases go to the game as screen coordinates, and
 * lifecycle calls go to both the view and the game.
 */
package com.zalraro.oiltycoon_x;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

public class BonusActivity extends Activity {
   
     
     GLSurfaceView glSurfaceView;
     BonusGame bonusGame;
     
     @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature must run before setContentView further down, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        Intent i = getIntent();
        // Missing extras default to 1 line, a bet of 1 and 3 triggers; for example, 20 lines at
        // bet 5 hand BonusGame a stake of 100.
        int totalLines = i.getIntExtra("lines", 1);
        int lineBet = i.getIntExtra("bet", 1);
        int triggerCount = i.getIntExtra("triggerCount", 3);
        
        
        glSurfaceView= new GLSurfaceView(this);
         bonusGame = new BonusGame(this,lineBet*totalLines,triggerCount);
        
        // bonusGame must exist before this call because it is the renderer.
        glSurfaceView.setRenderer(bonusGame);
        glSurfaceView.setKeepScreenOn(true);
        setContentView(glSurfaceView);
    }
     
    @Override
    public boolean onTouchEvent(final MotionEvent event) 
    {
            // Only ACTION_UP reaches the game, so a tap counts once, on release.
            if (event.getAction() == MotionEvent.ACTION_UP) 
            {
                    bonusGame.onTouch(event.getX(),event.getY());             
            }
            //short pause after every touch event
            try {
                // The UI thread sleeps 10 ms after every touch event, including the ones the game
                // ignores.
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }             
            return true;
    }
    
    @Override
    public void onPause(){
            super.onPause();
            // The view must be paused and resumed alongside the activity so its render thread
            // stops and restarts.
            glSurfaceView.onPause();
            bonusGame.onPause();
    }
    
    @Override
    public void onResume(){
            super.onResume();
            glSurfaceView.onResume();
            bonusGame.onResume();
    }
    
    @Override
    public void onDestroy(){
            super.onDestroy();
            bonusGame.onStop();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both branches return false, so every key, back included, gets the same result, and the
		// superclass handler is never called.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return false;
		}
		return false;
	}
}
