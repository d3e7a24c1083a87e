/*
 * Runs an oil-drilling bonus round as an OpenGL renderer: the player taps one of three buttons on
 * a side panel, three drill bits sink at distinct random speeds, and any bit that reaches the
 * bottom starts pumping gallons out of a shared reservoir. Background threads advance the
 * drilling, drain the reservoir and animate the rising oil, and they write the plain fields that
 * onDrawFrame reads on the GL thread each frame. Touches move the game along: pickBit starts a
 * round, and after the picks run out startDrilling calls emptyReservoir or finishGame. Only the
 * middle well (index 1) counts toward the score that is returned to the calling Activity.
 */
package com.zalraro.oiltycoon_x;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.util.Log;

import com.zalraro.slot.AchievementManager;
import com.zalraro.slot.Font;
import com.zalraro.slot.GlSprite;
import com.zalraro.slot.GlSpriteAnimation;
import com.zalraro.slot.GlSpriteSheet;
import com.zalraro.slot.GlTexture;

import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Acts as the GLSurfaceView renderer and also receives the activity's lifecycle and touch calls,
 * so one instance holds all of the game state.
 */
class BonusGame implements GLSurfaceView.Renderer
{
    /**
     * Gallons added to a well's total on each 100 ms tick once that well has reached oil.
     */
    static final int PUMP_RATE = 4;

    /**
     * Shaft size as fractions of the screen height and width; drillProgress moves the shaft down
     * by up to SHAFT_HEIGHT.
     */
    static final float SHAFT_HEIGHT = .5f;
    static final float SHAFT_WIDTH = .04f;
    /**
     * Keys into soundPoolMap, which initSounds fills with the loaded SoundPool ids.
     */
    static final int SOUND_OIL_SPRAY = 1;
    static final int SOUND_OIL_PUMP = 2;

    GlTexture backgroundTopTexture = new GlTexture(R.drawable.bonus_top_background);
    GlTexture backgroundBottomTexture = new GlTexture(R.drawable.bonus_bottom_background);
    GlSprite backgroundTop = new GlSprite(backgroundTopTexture);
    GlSprite backgroundBottom = new GlSprite(backgroundBottomTexture);

    GlTexture smallFontTexture = new GlTexture(R.drawable.small_font);

    GlTexture pickBitTexture = new GlTexture(R.drawable.pick_bit);
    GlSprite pickBit = new GlSprite(pickBitTexture);

    // This bottom overlay is used to conceal the shafts and drill bits which are off-screen
    GlTexture bottomOverlayTexture = new GlTexture(R.drawable.bonus_bottom_overlay);
    GlSprite bottomOverlay = new GlSprite(bottomOverlayTexture);

    GlTexture reservoirTexture = new GlTexture(R.drawable.bonus_oil);
    GlSprite reservoirSprite = new GlSprite(reservoirTexture);

    GlTexture sideInfoTex = new GlTexture(R.drawable.side_info);
    GlSpriteSheet sideInfo = new GlSpriteSheet(sideInfoTex);

    GlTexture congratsTex = new GlTexture(R.drawable.congrats);
    GlSprite congrats = new GlSprite(congratsTex);

    GlTexture drillBitsTex = new GlTexture(R.drawable.drill_bits);
    GlSpriteSheet drillBits = new GlSpriteSheet(drillBitsTex);

    GlTexture drillShaftTex = new GlTexture(R.drawable.drill_shaft);
    GlSprite drillShaft = new GlSprite(drillShaftTex);

    GlTexture pumpedOilTex = new GlTexture(R.drawable.pumped_oil);
    GlSprite pumpedOil = new GlSprite(pumpedOilTex);

    GlTexture gushersTex = new GlTexture(R.drawable.gushers);
    GlSpriteSheet gushersSheet = new GlSpriteSheet(gushersTex);
    /**
     * One gusher animation per well; each is started by the pumping thread when that well's oil
     * first reaches the surface.
     */
    GlSpriteAnimation[] gushers = new GlSpriteAnimation[3];

    GlSpriteAnimation drill1Animation = new GlSpriteAnimation(drillBits);
    GlSpriteAnimation drill2Animation = new GlSpriteAnimation(drillBits);
    GlSpriteAnimation drill3Animation = new GlSpriteAnimation(drillBits);
    float[] drillProgress = {0.0f, 0.0f, 0.0f}; // 0.0 to 1.0
    float[] drillSpeed = {0.0f, 0.0f, 0.0f}; // How fast each drill should move ( determines how deep it goes )
    /**
     * Maps each shaft position to the bit animation drawn there; pickBit reorders it, while
     * drillSpeed and drillProgress stay indexed by shaft.
     */
    GlSpriteAnimation[] drillAnimation = new GlSpriteAnimation[3];

    Font smallFont;

    // Final results
    int[] gallonsPumped = new int[3];
    int[] feetDrilled = new int[3];
    boolean[] reachedOil = new boolean[3];
    boolean[] oilReachedSurface = new boolean[3];

    MediaPlayer bonusMusicPlayer = new MediaPlayer();
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;

    int width;
    int height;
    AudioManager audioManager;
    Context context;
    GL10 gl;

    /**
     * State flags shared between the touch handler, the worker threads and the renderer;
     * doingPickBit shows the pick panel and accepts taps on it.
     */
    boolean gameOver = false;
    boolean enableTouchScreenToExit = false;
    boolean enableTouchToQuitEarly = false;
    boolean quitEarly = false;
    boolean doingPickBit = true;
    boolean showFinalScore = false;

    int picksRemaining = 0;
    int totalBonusWin = 0;
    /**
     * Gallons still in the reservoir; shown on the side panel and driven down as the wells pump.
     */
    int gallonsAvailable;
    int beginningReservoirGallons;

    float reservoirLevel = 1.0f; // 1.0 is full 0 is for empty reservoir
    float[] pumpedOilOffset = {0, 0, 0}; // How far below the ground the oil is ( from 0 to 1.0 )

    /**
     * Kept so onPause, onStop and onResume can interrupt the pumping animation thread.
     */
    Thread animateOilThread = null;

    // The bonusGainAvailable is a measure of the beginning size of the bonus reservoir
    BonusGame(Context c, int bonusGainAvailable, int triggerAmount)
    {
        // The Activity context is needed later for texture loading, the sound resources and
        // setResult/finish.
        context = c;
        smallFont = new BonusFontSmall(smallFontTexture);

        // Each bit animation uses its own 12-frame slice of the 36 tiles the loop below adds:
        // frames 0-11, 12-23 and 24-35.
        drill1Animation.setAnimationRange(0, 12);
        drill2Animation.setAnimationRange(12, 12);
        drill3Animation.setAnimationRange(24, 12);

        // 15 tiles per row in the drill bits sheet
        for (int tile = 0; tile < 36; tile++)
            drillBits.addTile(((tile % 15) * 25) / 512.0f, (((tile % 15) + 1) * 25) / 512.0f, ((tile / 15) * 50) / 256.0f, (((tile / 15) + 1) * 50) / 256.0f);

        // Identity order at first; pickBit later reorders this array.
        drillAnimation[0] = drill1Animation;
        drillAnimation[1] = drill2Animation;
        drillAnimation[2] = drill3Animation;

        // Gusher frames are 34 by 104 pixels, 15 to a row, in a 512 by 1024 sheet, inset one pixel
        // on each side so neighbours don't bleed in; 126 frames form three 42-frame animations.
        for (int frame = 0; frame < 126; ++frame)
            gushersSheet.addTile(((frame % 15) * 34 + 1) / 512.0f, (((frame % 15) + 1) * 34 - 1) / 512.0f, ((frame / 15) * 104 + 1) / 1024.0f, (((frame / 15) + 1) * 104 - 1) / 1024.0f);

        // 42 frames to the first animation
        gushers[0] = new GlSpriteAnimation(gushersSheet);
        gushers[0].setAnimationRange(0, 42);
        gushers[0].setOneShot(true);
        gushers[1] = new GlSpriteAnimation(gushersSheet);
        gushers[1].setAnimationRange(42, 42);
        gushers[2] = new GlSpriteAnimation(gushersSheet);
        gushers[2].setAnimationRange(84, 42);

        // Used by the side info panel
        sideInfo.addTile(0.0f, 1.0f, 0.0f, .8515625f);

        // Reservoir size is 25 plus 25 times a random 0-3 times bonusGainAvailable, then
        // multiplied by a random 2-8; e.g. gain 2 and a roll of 3 gives 175, and a multiplier of 4
        // gives 700 gallons.
        beginningReservoirGallons = 25 + 25 * (int) (Math.random() * 4) * bonusGainAvailable;
        beginningReservoirGallons *= (int) (Math.random() * (9 - 2)) + 2;
        gallonsAvailable = beginningReservoirGallons;

        // Picks depend on triggerAmount: 3 gives 4 picks, 4 gives 5 and 5 gives 6; any other value
        // falls back to 4.
        picksRemaining = 4;
        int[] picksPerLevel = {4, 5, 6};
        if (triggerAmount >= 3 && triggerAmount <= 5)
            picksRemaining = picksPerLevel[triggerAmount - 3];
        else
            picksRemaining = picksPerLevel[0];

        initSounds();
        // This thread starts at construction and runs until onPause or onStop interrupts it;
        // onResume starts it again.
        animatePumpingOil(); // Start the animation that shows the pumping oil
    }

    /**
     * Runs one drilling round on its own thread so neither the touch nor the GL thread blocks;
     * pickBit must set drillSpeed first.
     */
    private void startDrilling()
    {
        new Thread()
        {
            public void run()
            {
                try
                {
                    // Short pause before the bits start moving; an interrupt only cuts the pause
                    // short.
                    Thread.sleep(750);
                }
                catch (InterruptedException e)
                {
                }

                // Start the drill bits rotating
                drill1Animation.setAnimating(true);
                drill2Animation.setAnimating(true);
                drill3Animation.setAnimating(true);

                // Move the drill bits
                for (int step = 0; step < 30; ++step)
                {
                    // Each of the 30 steps, 100 ms apart, adds drillSpeed to every shaft, so one
                    // round moves a bit by 30 times its speed; at .95/145.6 that is about 0.196,
                    // or roughly 2640 feet.
                    for (int drill = 0; drill < 3; drill++)
                    {
                        // Progress is capped at 1 and is never reset, so depth builds up over the
                        // rounds until a bit reaches oil.
                        drillProgress[drill] = Math.min(1, drillProgress[drill] + drillSpeed[drill]);
                        // Full depth of 1.0 shows as 13500 feet.
                        feetDrilled[drill] = (int) (drillProgress[drill] * 13500);

                        // Check if a drill bit just reached oil
                        if (drillProgress[drill] >= 1 && !reachedOil[drill])
                        {
                            drillProgress[drill] = 1;
                            reachedOil[drill] = true;
                            playSound(SOUND_OIL_PUMP);
                            // Only the middle well counts toward the achievement, as it does for
                            // the score.
                            if (drill == 1)
                            {
                                Log.w("dbg", "Reached oil Achievement");
                                AchievementManager.getInstance().incrementAchievementProgress(24);
                            }
                        }

                        // Once a well hits oil it keeps pumping on every later step, in this round
                        // and in all later rounds.
                        if (reachedOil[drill])
                            gallonsPumped[drill] += PUMP_RATE;
                    }

                    // Taking oil out of the reservoir, which shows no less than empty
                    gallonsAvailable = Math.max(0, beginningReservoirGallons - gallonsPumped[0] - gallonsPumped[1] - gallonsPumped[2]);
                    // This sleep sets the pace of the drilling animation; interruptions are
                    // ignored.
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException e)
                    {
                    }
                }

                // Stop the animations
                drill1Animation.setAnimating(false);
                drill2Animation.setAnimating(false);
                drill3Animation.setAnimating(false);

                try
                {
                    // Pause so the result is visible before the next decision.
                    Thread.sleep(2500);
                }
                catch (InterruptedException e)
                {
                }

                // With no picks left the game ends, draining the reservoir only if some well found
                // oil.
                if (picksRemaining <= 0)
                {
                    if (reachedOil[0] || reachedOil[1] || reachedOil[2])
                        emptyReservoir();
                    else
                        finishGame();
                }
                else
                {
                    // If the middle well already has oil, the next round starts at once and uses a
                    // pick, so rounds repeat without taps until the picks run out; otherwise the
                    // panel is shown again.
                    if (reachedOil[1])
                        pickBit(0);
                    else
                        doingPickBit = true;
                }
            }
        }.start();
    } // startDrilling()

    /**
     * Drains the reservoir after the last pick; tapping now sets quitEarly, which drops the
     * per-tick sleep so the drain finishes almost at once.
     */
    private void emptyReservoir()
    {
        enableTouchToQuitEarly = true;
        new Thread()
        {
            public void run()
            {
                // The tick-by-tick drain only runs when the middle well found oil; if it did not,
                // the reservoir jumps straight to empty below.
                if (reachedOil[1])
                {
                    while (gallonsAvailable > 0)
                    {
                        // The sleep is skipped after a quit-early tap, but the drain still adds
                        // gallons, so the final totals are the same either way.
                        if (!quitEarly)
                        {
                            try
                            {
                                Thread.sleep(100);
                            }
                            catch (InterruptedException e)
                            {
                            }
                        }
                        for (int drill = 0; drill < 3; drill++)
                        {
                            if (reachedOil[drill])
                                gallonsPumped[drill] += PUMP_RATE;
                        }

                        // Taking oil out of the reservoir
                        gallonsAvailable = beginningReservoirGallons - gallonsPumped[0] - gallonsPumped[1] - gallonsPumped[2];
                        // The fraction drives the height of the reservoir sprite; e.g. 350 of 700
                        // left gives 0.5.
                        reservoirLevel = gallonsAvailable / (float) beginningReservoirGallons;
                    }
                }

                // Clamp to zero, since the last tick can overshoot below zero, and for the case
                // where the loop never ran.
                gallonsAvailable = 0;
                reservoirLevel = 0;
                finishGame();
            }
        }.start();
    } // emptyReservoir()

    /**
     * Starts the endless thread that animates oil rising in the wells; only an interrupt during
     * its sleep stops it.
     */
    private void animatePumpingOil()
    {
        animateOilThread = new Thread()
        {
            public void run()
            {
                while (true) // Will be interrupted when animation should stop
                {
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException e)
                    {
                        return;
                    }

                    // Animate the extraction of oil from all 3 wells
                    for (int drill = 0; drill < 3; drill++)
                    {
                        if (reachedOil[drill])
                        {
                            // At .02 every 100 ms the oil climbs a full segment in 50 ticks, about
                            // 5 seconds, then wraps to 0 so the climb repeats.
                            pumpedOilOffset[drill] += .02;
                            // Each wrap plays the spray sound and restarts the gusher, and it sets
                            // oilReachedSurface so the top oil segment is drawn from then on.
                            if (pumpedOilOffset[drill] >= 1)
                            {
                                pumpedOilOffset[drill] = 0;
                                oilReachedSurface[drill] = true;
                                playSound(SOUND_OIL_SPRAY);
                                gushers[drill].setAnimating(true); // Start the gusher animation
                            }
                        }
                    }
                }
            }
        };
        animateOilThread.start();
    }

    //--------------------------------------------
    // Music and sounds
    //--------------------------------------------
    void onPause()
    {
        // Stops the oil animation and pauses the music while the activity is in the background.
        animateOilThread.interrupt();
        stopStoryboardSound();
    }

    void onStop()
    {
        // release() leaves the player and the pool unusable, so this runs only when the activity
        // is destroyed.
        animateOilThread.interrupt();
        bonusMusicPlayer.stop();
        bonusMusicPlayer.release();
        soundPool.release();
    }

    void onResume()
    {
        // Interrupts any thread still running before starting a new one, so only one pumping
        // thread moves the offsets.
        animateOilThread.interrupt();
        animatePumpingOil();
        startStoryboardSound();
    }

    void initSounds()
    {
        // Failures in setDataSource or prepare are swallowed, so music can fail silently while the
        // rest of the game still runs.
        bonusMusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try
        {
            bonusMusicPlayer.setDataSource(context, Uri.parse("android.resource://com.zalraro.oiltycoon_x/" + R.raw.bonusmusic));
        }
        catch (Exception e)
        {
        }
        try
        {
            bonusMusicPlayer.prepare();
        }
        catch (Exception e)
        {
        }

        // The music loops until stopStoryboardSound pauses it.
        bonusMusicPlayer.setLooping(true);

        audioManager = (AudioManager) ((Activity) context).getBaseContext().getSystemService(Context.AUDIO_SERVICE);

        // The MAX_STREAMS is set 10 but it can be set to anything.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);

        soundPoolMap = new HashMap<Integer, Integer>();
        // Each sound is stored under its SOUND_ constant so playSound can look up the SoundPool
        // id.
        soundPoolMap.put(SOUND_OIL_SPRAY, soundPool.load(context, R.raw.oil_spray, 1));
        soundPoolMap.put(SOUND_OIL_PUMP, soundPool.load(context, R.raw.oil_pump_loop, 1));
    }

    int playSound(int sound)
    {
        // The stream volume is an integer step count; SoundPool expects 0.0-1.0, so the step is
        // taken as a fraction of the stream's maximum and scaled by 0.4.
        float volume = 0.4f * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Plays once (loop 0) at normal rate with priority 10; e.g. stream volume 10 of 15 gives
        // 0.4 × 10 / 15 ≈ 0.27 on both channels.
        return soundPool.play(soundPoolMap.get(sound), volume, volume, 10, 0, 1.0f);
    }

    void startStoryboardSound()
    {
        try
        {
            bonusMusicPlayer.start();
            // The volume is set back to full because stopStoryboardSound muted it.
            bonusMusicPlayer.setVolume(1, 1);
        }
        catch (Exception e)
        {
        }
    }

    void stopStoryboardSound()
    {
        bonusMusicPlayer.pause();
        // Muted as well as paused, so a later start is heard only after the volume is restored.
        bonusMusicPlayer.setVolume(0, 0);
    }

    /**
     * Gives the three shafts three different speeds chosen at random from seven; drawing again
     * until an unused index turns up ends because only three of the seven are ever taken.
     */
    void randomizeBitSpeed()
    {
        float[] possibleSpeeds = {.35f / 145.6f, .55f / 145.6f, .7f / 145.6f, .95f / 145.6f, 1.15f / 145.6f, 1.35f / 145.6f, 1.5f / 145.6f};
        boolean[] bSpeedUsed = {false, false, false, false, false, false, false};
        // Get a possible speed
        int iSpeedToUse = (int) (Math.random() * 7);
        for (int i = 0; i < 3; ++i)
        {
            // Redraws until it finds a speed no earlier shaft has used.
            while (bSpeedUsed[iSpeedToUse])
                iSpeedToUse = (int) (Math.random() * 7);

            drillSpeed[i] = possibleSpeeds[iSpeedToUse];
            bSpeedUsed[iSpeedToUse] = true;
        }

    } // randomizeBitSpeed()

    /**
     * Starts a round for the tapped well, or for well 0 when startDrilling chains rounds by
     * itself.
     */
    void pickBit(int well)
    {
        // onTouch calls it only while the pick panel is shown, so one round drills at a time.
        --picksRemaining;
        randomizeBitSpeed();

        // Switch well 1 and those drill bits
        if (well == 0)
        {
            // Rotates which bit animation each shaft draws; this changes only the pictures, since
            // speeds stay per shaft.
            drillAnimation[0] = drill2Animation;
            drillAnimation[1] = drill3Animation;
            drillAnimation[2] = drill1Animation;
        }
        else if (well == 1)
        {
            drillAnimation[0] = drill1Animation;
            drillAnimation[1] = drill2Animation;
            drillAnimation[2] = drill3Animation;
        }
        else if (well == 2)
        {
            drillAnimation[0] = drill3Animation;
            drillAnimation[1] = drill1Animation;
            drillAnimation[2] = drill2Animation;
        }
        // Hides the pick panel, so further taps are ignored until the round ends.
        doingPickBit = false;
        startDrilling();
    } // pickBit()

    /**
     * Receives touch positions in pixels; width and height must already be set by
     * onSurfaceChanged.
     */
    void onTouch(float x, float y)
    {
        if (enableTouchToQuitEarly)
            quitEarly = true;

        if (enableTouchScreenToExit)
        {
            Intent i = new Intent();
            // The score handed back to the caller is the middle well's feet plus its gallons,
            // matching the congrats figure.
            i.putExtra("bonusScore", feetDrilled[1] + gallonsPumped[1]);
            ((Activity) context).setResult(Activity.RESULT_OK, i);
            ((Activity) context).finish();
        }

        if (!gameOver && doingPickBit)
        {
            // Converting to screen fractions keeps the hit boxes the same on any resolution.
            x /= width;
            y /= height;

            // Hit boxes for the three pick buttons; e.g. a tap at (430, 120) on 480 by 320 gives
            // (.896, .375) and picks well 1, while a y of exactly .33 or .5 falls between boxes.
            if (x > .84f && x < .95f)
            {
                if (y > .15f && y < .33f)
                    pickBit(0);
                else if (y > .33f && y < .5f)
                    pickBit(1);
                else if (y > .5f && y < .65f)
                    pickBit(2);
            }
        }
    }

    /**
     * Draws back to front: the lower ground, the shafts and bits, the pumped oil, the top
     * background over them, the reservoir, a bottom mask, the side panel, the labels, the gushers
     * and then the congrats overlay.
     */
    public void onDrawFrame(GL10 gl)
    {
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        gl.glPushMatrix();
        // Sprites draw in a unit square, so translate and scale place each one in pixels.
        gl.glTranslatef(0, height * .334375f, 0);
        gl.glScalef(width * 1.0666667f, height * .828125f, 1);
        backgroundBottom.draw(gl);
        gl.glPopMatrix();

        // Parameters for drawing the 3 well shafts
        float shaftY;
        float shaftXnormalized;
        float drillBitWidth;
        float drillBitHeight;

        float drillBitY;
        float drillBitX; // Where the drill bit is drawn across the screen

        // Three shafts
        for (int shaft = 0; shaft < 3; ++shaft)
        {
            // Where the shaft should start
            shaftY = -.16f + SHAFT_HEIGHT * drillProgress[shaft];

            // Where the drill bit is located on the drill shaft
            drillBitY = shaftY + .368f;

            // Shaft 0 defaults; shafts 1 and 2 override below, with each bit drawn slightly left
            // of its shaft so it looks centred.
            shaftXnormalized = .095f;
            drillBitX = .089f;

            if (shaft == 1)
            {
                shaftXnormalized = .35f;
                drillBitX = .344f;
            }
            else if (shaft == 2)
            {
                shaftXnormalized = .585f;
                drillBitX = .579f;
            }

            // At progress 0 the shaft top is at -.16 of the height, above the screen; at 1 it is
            // at .34.
            drillShaft.drawAt(gl, shaftXnormalized * width, shaftY * height, SHAFT_WIDTH * width, SHAFT_HEIGHT * height);

            if (!reachedOil[shaft])
            {
                drillBitWidth = .05f;
                drillBitHeight = .14f;

                // A bit is hidden once its well reaches oil, leaving only the shaft.
                drillAnimation[shaft].drawAt(gl, drillBitX * width, drillBitY * height, drillBitWidth * width, drillBitHeight * height);
            }
        }

        // 3 populations of oil
        float pumpedOilBaseY = .74f;
        float yDist = .4f;
        for (int shaft = 0; shaft < 3; ++shaft)
        {
            // Oil rises from .74 toward .34 of the height as the offset goes from 0 to 1.
            float oilLevel = pumpedOilBaseY - pumpedOilOffset[shaft] * yDist;
            float drawX = .095f;

            if (shaft == 1)
                drawX = .35f;
            else if (shaft == 2)
                drawX = .585f;

            if (reachedOil[shaft])
            {
                // Three stacked segments, each yDist tall, fill the well so the oil looks
                // continuous; the top one appears only after the first surfacing.
                if (oilReachedSurface[shaft])
                    pumpedOil.drawAt(gl, drawX * width, height * (oilLevel - yDist), SHAFT_WIDTH * width, yDist * height);
                pumpedOil.drawAt(gl, drawX * width, oilLevel * height, SHAFT_WIDTH * width, yDist * height);
                pumpedOil.drawAt(gl, drawX * width, height * (oilLevel + yDist), SHAFT_WIDTH * width, yDist * height);
            }
        }

        // Drawing the top background
        gl.glPushMatrix();
        // The top background is drawn after the wells so it covers whatever part of a shaft rises
        // above ground.
        gl.glScalef(width * 1.0666667f, height * .403125f, 1);
        backgroundTop.draw(gl);
        gl.glPopMatrix();

        // A full reservoir puts the sprite top at .76 of the height; as it empties the sprite
        // slides down until its top is at the bottom edge.
        float SpriteY = height * (1 - .24f * reservoirLevel);
        float spriteHeight = height * .3f;
        float SpriteX = 0;
        float SpriteWidth = width;

        reservoirSprite.drawAt(gl, SpriteX, SpriteY, SpriteWidth, spriteHeight);

        // draw masking on bottom
        gl.glPushMatrix();
        // The mask covers the bottom quarter, hiding bits and oil drawn below the visible ground.
        gl.glTranslatef(0, height * .746875f, 0);
        gl.glScalef(width * 1.0666667f, height * .4f, 1);
        bottomOverlay.draw(gl);
        gl.glPopMatrix();

        if (doingPickBit)
        {
            // draw the pick bit panel
            gl.glPushMatrix();
            gl.glTranslatef(width * .7895833f, height * .03125f, 0);
            gl.glScalef(width * .26666668f, height * 1.6f, 1);
            pickBit.draw(gl);
            gl.glPopMatrix();
        }
        else
        {
            // draw the numbers
            gl.glPushMatrix();
            gl.glTranslatef(width * .79583335f, height * .028125f, 0);
            gl.glScalef(width * .26666668f, height * .8f * .8515625f, 1);
            sideInfo.drawTile(gl, 0);
            gl.glPopMatrix();

            // Label positions are given on a 480 by 320 layout and scaled to the actual screen.
            smallFont.renderText(gl, 16, (int) (width * 436 / 480f), (int) (height * 16 / 320f), Integer.toString(picksRemaining), Font.ALIGN_LEFT);
            smallFont.renderText(gl, 16, (int) (width * 424 / 480f), (int) (height * 71 / 320f), Integer.toString(gallonsAvailable), Font.ALIGN_CENTER);
            smallFont.renderText(gl, 16, (int) (width * 424 / 480f), (int) (height * 121 / 320f), Integer.toString(feetDrilled[1]), Font.ALIGN_CENTER);
            smallFont.renderText(gl, 16, (int) (width * 424 / 480f), (int) (height * 171 / 320f), Integer.toString(gallonsPumped[1]), Font.ALIGN_CENTER);
            smallFont.renderText(gl, 16, (int) (width * 424 / 480f), (int) (height * 239 / 320f), Integer.toString(feetDrilled[1] + gallonsPumped[1]), Font.ALIGN_CENTER);
        }

        // Preview numbers
        smallFont.renderText(gl, 15, (int) (width * .48f), (int) (height * .16f), Integer.toString(gallonsPumped[1]), Font.ALIGN_CENTER);
        // Gallons and feet are shown above each of the three wells.
        smallFont.renderText(gl, 15, (int) (width * .48f), (int) (height * .245f), Integer.toString(feetDrilled[1]), Font.ALIGN_CENTER);

        smallFont.renderText(gl, 15, (int) (width * .198f), (int) (height * .068f), Integer.toString(gallonsPumped[0]), Font.ALIGN_CENTER);
        smallFont.renderText(gl, 15, (int) (width * .198), (int) (height * .128f), Integer.toString(feetDrilled[0]), Font.ALIGN_CENTER);

        smallFont.renderText(gl, 15, (int) (width * .6900f), (int) (height * .068f), Integer.toString(gallonsPumped[2]), Font.ALIGN_CENTER);
        smallFont.renderText(gl, 15, (int) (width * .6900f), (int) (height * .128f), Integer.toString(feetDrilled[2]), Font.ALIGN_CENTER);

        // Gushers above the three wells
        gushers[0].drawAt(gl, width * .072916664f, height * .00625f, width * .0708333f, height * .328f);
        // Each gusher's animation state, not this draw call, decides whether it is visible.
        gushers[1].drawAt(gl, width * .32916668f, height * .00625f, width * .0708333f, height * .325f);
        gushers[2].drawAt(gl, width * .56875f, height * .00625f, width * .0708335f, height * .328f);

        // Set only by finishGame, together with enabling the exit tap.
        if (showFinalScore)
        {
            gl.glPushMatrix();
            gl.glTranslatef(width * .07083333f, height * .265625f, 0);
            gl.glScalef(width * 1.0666667f, height * .8f, 1);
            congrats.draw(gl);
            gl.glPopMatrix();

            // Shows the same middle-well total that onTouch returns.
            smallFont.renderText(gl, 28, (int) (width * .45f), (int) (height * .54f), Integer.toString(feetDrilled[1] + gallonsPumped[1]), Font.ALIGN_CENTER);
        }
    }

    /**
     * Stores the size used by drawing and hit-testing and reloads every texture, since each sprite
     * draws from its GlTexture.
     */
    public void onSurfaceChanged(GL10 gl, int aWidth, int aHeight)
    {
        width = aWidth;
        height = aHeight;

        backgroundTopTexture.loadGLTexture(gl, context);
        backgroundBottomTexture.loadGLTexture(gl, context);

        smallFontTexture.loadGLTexture(gl, context);

        pickBitTexture.loadGLTexture(gl, context);
        bottomOverlayTexture.loadGLTexture(gl, context);

        sideInfoTex.loadGLTexture(gl, context);

        congratsTex.loadGLTexture(gl, context);

        drillShaftTex.loadGLTexture(gl, context);
        drillBitsTex.loadGLTexture(gl, context);
        reservoirTexture.loadGLTexture(gl, context);
        pumpedOilTex.loadGLTexture(gl, context);

        gushersTex.loadGLTexture(gl, context);

        /* Set the projection matrix */
        gl.glMatrixMode(GL10.GL_PROJECTION);

        /* Reset the projection matrix */
        gl.glLoadIdentity();

        /* Set the Android view-port to match the Open GL draw area */
        gl.glViewport(0, 0, width, height);

        // 0, 0 is the top left. In order to get this working
        // mathematically, we need to change the coordinate system.
        // After this call both the X and the Y grow AWAY from the origin
        GLU.gluOrtho2D(gl, 0f, width, height, 0f);
    }

    /**
     * Keeps the GL handle; the textures themselves load in onSurfaceChanged.
     */
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        this.gl = gl;

        // Blending with source alpha lets the sprites' transparent parts show what is drawn behind
        // them.
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_DITHER);
        gl.glEnable(GL10.GL_BLEND);

        // How to blend each source vertex with the target
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Ends the round: the congrats overlay appears and the next tap exits with the score.
     */
    private void finishGame()
    {
        enableTouchScreenToExit = true;
        showFinalScore = true;
    }
}
