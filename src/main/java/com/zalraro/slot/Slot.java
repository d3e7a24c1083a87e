/*
 * Runs a five-reel game as a GL renderer. The constructor builds the font glyphs and nine
 * paylines, then calls the game's hooks for assets, symbols, reels and sounds. spin charges the
 * stake and turns the reels on a worker thread. That thread tests the active lines and pays the
 * winners. onDrawFrame runs on the GL thread and draws the background, the reels, the skittles,
 * the winner being shown and the status text from fields the worker thread updates.
 */
package com.zalraro.slot;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A five-reel, three-row slot drawn for a 480 x 320 landscape surface. The game fills in its
 * symbols, reels and sounds through the init hooks and follows a spin through the others.
 */
public abstract class Slot implements GLSurfaceView.Renderer {
	/**
	 * A cell's size as fractions of the surface; on 480 x 320 it is about 65 x 64 pixels.
	 */
	static final float SYMBOL_WIDTH = 0.1346f;
	static final float SYMBOL_HEIGHT = 0.201f;
	/**
	 * Each reel turns 8 stops at 50 ms apiece, so reel 0 stops after about 0.4 s and reel 4 after
	 * about 2 s.
	 */
	static final int REEL_TURNS = 8;
	static final int TURN_MILLIS = 50;
	/**
	 * Each winner is shown for one second before the next, and busy stays set the whole time.
	 */
	static final int SHOW_WINNER_MILLIS = 1000;

	protected Context context;
	DataAdapter dataAdapter;
	public int bet = 1;
	public int paylineCount;
	public ArrayList<Payline> paylines = new ArrayList<Payline>();
	public Reel[] reels = new Reel[5];
	public SpinResult spinResult;
	public ArrayList<PayTest> winningPaylines = new ArrayList<PayTest>();
	public PayTest currentPayingLine;
	protected AchievementManager achievementManager;
	protected float aspectRatio = 480f / 320f;
	protected GlSprite scatterPayboxSprite;
	protected GlSprite specialPayboxSprite;
	protected SoundPool soundPool;
	protected HashMap<Integer, Integer> soundPoolMap;
	public int width;
	public int height;
	protected boolean strippedVersion = false;
	protected SymbolFactory symbolFactory;

	public int credits;
	public int lastWin = 0;
	public String message = "";
	// A spin, its payout or a bonus is under way.
	volatile boolean busy = false;

	/**
	 * These textures get GL names only when initGl runs on surface creation.
	 */
	GlTexture backgroundTexture = new GlTexture(R.drawable.background_a);
	GlSprite background = new GlSprite(backgroundTexture);
	GlTexture fontTexture = new GlTexture(R.drawable.big_font);
	Font font = new Font(fontTexture);
	GlTexture payboxTexture = new GlTexture(R.drawable.paybox);
	GlTexture scatterPayboxTexture = new GlTexture(R.drawable.scatter_paybox);
	GlTexture specialPayboxTexture = new GlTexture(R.drawable.special_paybox);

	public Slot(Context context, DataAdapter dataAdapter, String packageName) {
		this.context = context;
		this.dataAdapter = dataAdapter;
		credits = dataAdapter.getCredits();
		achievementManager = AchievementManager.getInstance();
		// The manager is a single shared instance, so each new slot replaces the adapter it writes
		// through.
		achievementManager.dataAdapter = dataAdapter;
		scatterPayboxSprite = new GlSprite(scatterPayboxTexture);
		specialPayboxSprite = new GlSprite(specialPayboxTexture);

		// The font texture is a 16 by 16 grid of the ASCII characters.
		for (char c = ' '; c < 128; c++) {
			// For example, 'A' (65) sits in column 65 % 16 = 1 and row 65 / 16 = 4, spanning 1/16
			// to 2/16 across and 4/16 to 5/16 down.
			font.addCharacter(c, (c % 16) / 16f, (c / 16) / 16f, (c % 16 + 1) / 16f, (c / 16 + 1) / 16f);
		}

		// Each row holds one reel offset per reel; the fourth row, -1 0 1 0 -1, runs top, middle,
		// bottom, middle, top.
		int[][] lines = {{0, 0, 0, 0, 0}, {-1, -1, -1, -1, -1}, {1, 1, 1, 1, 1}, {-1, 0, 1, 0, -1}, {1, 0, -1, 0, 1},
				{0, -1, -1, -1, 0}, {0, 1, 1, 1, 0}, {-1, -1, 0, 1, 1}, {1, 1, 0, -1, -1}};
		GlSprite payboxSprite = new GlSprite(payboxTexture);
		for (int i = 0; i < lines.length; i++) {
			paylines.add(new Payline(i + 1, aspectRatio, payboxSprite, lines[i]));
		}
		// All nine lines are played by default, and a spin costs bet × paylineCount.
		paylineCount = getMaxPaylines();

		initAssets();
		// The symbol factory must exist before initReels, because Reel builds each stop through
		// it.
		initSymbolFactory();
		initReels();
		initSounds();
	}

	protected abstract void initAssets();

	protected abstract void initSymbolFactory();

	protected abstract void initReels();

	protected abstract int[] getTestSpin();

	protected abstract void onPreSpin();

	protected abstract void onReelStop(int reelId);

	protected abstract void onPreAnimateSymbols(ArrayList<PositionedSymbol> symbols, SpinResult spinResult);

	public abstract void onPostDrawReels(GL10 gl);

	protected abstract void drawLeftSkittle(GL10 gl);

	protected abstract void drawRightSkittle(GL10 gl);

	protected abstract void onReturnFromBonusRound(int bonusScore);

	public void initSounds() {
		// The pool plays up to ten sounds at once; playSound finds ids in soundPoolMap, which
		// starts empty.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<Integer, Integer>();
	}

	public void initGl(GL10 gl, Context context) {
		// This runs from onSurfaceCreated, so every texture is loaded again whenever a new GL
		// context appears.
		backgroundTexture.loadGLTexture(gl, context, strippedVersion);
		fontTexture.loadGLTexture(gl, context, strippedVersion);
		payboxTexture.loadGLTexture(gl, context, strippedVersion);
		scatterPayboxTexture.loadGLTexture(gl, context, strippedVersion);
		specialPayboxTexture.loadGLTexture(gl, context, strippedVersion);
	}

	public int getMaxPaylines() {
		return paylines.size();
	}

	/**
	 * Returning false holds the winners back until returnFromBonus.
	 */
	public boolean prePaylineTest() {
		return true;
	}

	public float[] getSymbolCoords(int column, int row) {
		// x steps 0.164 per reel from 0.103; y starts at 0.289 and grows one cell per row, so row
		// 2 starts at 0.691.
		return new float[] {0.103f + 0.164f * column, 0.289f + SYMBOL_HEIGHT * row};
	}

	public void playSound(int id) {
		Integer sound = soundPoolMap.get(id);
		// An id missing from the map, such as the -1 given for a symbol with no win sound, plays
		// nothing.
		if (sound != null) {
			soundPool.play(sound, 1f, 1f, 1, 0, 1f);
		}
	}

	public void spin() {
		spin(null);
	}

	public void testSpin() {
		spin(getTestSpin());
	}

	/**
	 * Takes the stake and turns the reels on a thread; they stop left to right at the given
	 * positions, or at random ones.
	 */
	synchronized void spin(final int[] stops) {
		// Because spin is synchronized and checks busy, a tap during a spin or payout does
		// nothing. If prePaylineTest returns false, busy stays set until returnFromBonus pays out.
		if (busy) {
			return;
		}
		// With bet 1 and 9 lines a spin needs 9 credits; with only 8, the message is set and
		// nothing is charged.
		if (credits < bet * paylineCount) {
			message = "Not enough credits";
			return;
		}
		busy = true;
		credits -= bet * paylineCount;
		dataAdapter.setCredits(credits);
		lastWin = 0;
		message = "";
		onPreSpin();
		// The last spin's winning symbols stop animating. spinResult is null only before the first
		// spin.
		if (spinResult != null) {
			for (PositionedSymbol s : spinResult.animatedSymbols) {
				s.symbol.setAnimated(false);
			}
		}
		winningPaylines.clear();
		currentPayingLine = null;
		new Thread() {
			public void run() {
				for (int reel = 0; reel < 5; reel++) {
					// The reels still turning move on a stop at a time before this one stops.
					for (int turn = 0; turn < REEL_TURNS; turn++) {
						for (int r = reel; r < 5; r++) {
							// The modulo wraps the strip, so stop length - 1 moves on to stop 0.
							reels[r].position = (reels[r].position + 1) % reels[r].symbols.length;
						}
						pause(TURN_MILLIS);
					}
					// A test spin uses the fixed stop for each reel; otherwise the stop is a
					// uniform random index into that reel's strip. onReelStop runs on this worker
					// thread.
					reels[reel].position = stops != null ? stops[reel] : (int) (Math.random() * reels[reel].symbols.length);
					onReelStop(reel);
				}
				// The window is captured only after the last reel stops, so the lines test the
				// final positions.
				spinResult = new SpinResult(reels);
				if (prePaylineTest()) {
					// Only the first paylineCount lines are tested, so a lower count drops lines
					// from the end of the list.
					for (int i = 0; i < paylineCount; i++) {
						if (paylines.get(i).testWin(spinResult)) {
							winningPaylines.add(paylines.get(i));
						}
					}
					payWinners();
				}
			}
		}.start();
	}

	/**
	 * Pays the winners held back during the bonus round, once the game has set the bonus pay.
	 */
	public void returnFromBonus(int bonusScore) {
		// The hook runs on the caller's thread before payout. payWinners gets its own thread
		// because it sleeps a second per winner.
		onReturnFromBonusRound(bonusScore);
		new Thread() {
			public void run() {
				payWinners();
			}
		}.start();
	}

	/**
	 * Pays every winner into the credits, animates the winning symbols and shows each winner in
	 * turn with its box, message and sound.
	 */
	void payWinners() {
		int win = 0;
		for (PayTest winner : winningPaylines) {
			// A line pays payAmount × bet, and the scatter is also multiplied by paylineCount; two
			// lines paying 10 and 4 at bet 2 give 28.
			win += winner.getWinAmount(bet, paylineCount);
		}
		credits += win;
		lastWin = win;
		dataAdapter.setCredits(credits);
		// The hook sees the cells before they start animating. Each winning test's boxSymbols
		// already added its cells, each only once.
		onPreAnimateSymbols(spinResult.animatedSymbols, spinResult);
		for (PositionedSymbol s : spinResult.animatedSymbols) {
			s.symbol.setAnimated(true);
		}
		for (PayTest winner : winningPaylines) {
			// onDrawFrame draws this winner's boxes. With no winners the loop is skipped and busy
			// clears at once.
			currentPayingLine = winner;
			message = winner.getPaidMessage(winner.getWinAmount(bet, paylineCount));
			playSound(winner.getWinningSound());
			pause(SHOW_WINNER_MILLIS);
		}
		busy = false;
	}

	/**
	 * An interrupt ends the wait early and is otherwise ignored.
	 */
	static void pause(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// With source-alpha blending, transparent parts of a sprite let what is beneath show
		// through.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		initGl(gl, context);
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
		// The size is kept for onDrawFrame, which places everything as fractions of it.
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Pixel coordinates with 0, 0 at the top left and y growing downward.
		GLU.gluOrtho2D(gl, 0f, width, height, 0f);
	}

	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// The modelview matrix is reset every frame so that transforms do not build up across
		// frames.
		gl.glLoadIdentity();
		background.drawAt(gl, 0f, 0f, width, height);

		for (int column = 0; column < 5; column++) {
			for (int row = 0; row < 3; row++) {
				float[] coords = getSymbolCoords(column, row);
				gl.glPushMatrix();
				// Each cell is moved and scaled so a symbol's unit-square draw fills it, and row -
				// 1 maps rows 0 to 2 onto reel offsets -1 to 1. On 480 x 320, column 0 row 0
				// starts at about (49.4, 92.5).
				gl.glTranslatef(coords[0] * width, coords[1] * height, 0f);
				gl.glScalef(SYMBOL_WIDTH * width, SYMBOL_HEIGHT * height, 1f);
				reels[column].getVisibleSymbolAtIndex(row - 1).draw(gl);
				gl.glPopMatrix();
			}
		}
		onPostDrawReels(gl);

		// The skittles stand beside the reels, as tall as the window.
		gl.glPushMatrix();
		// Both skittles start at the reels' top and are 6% of the width, about 29 pixels on a 480
		// surface. The left one starts at 3% across and the right at 91%.
		gl.glTranslatef(0.03f * width, 0.289f * height, 0f);
		gl.glScalef(0.06f * width, 3 * SYMBOL_HEIGHT * height, 1f);
		drawLeftSkittle(gl);
		gl.glPopMatrix();
		gl.glPushMatrix();
		gl.glTranslatef(0.91f * width, 0.289f * height, 0f);
		gl.glScalef(0.06f * width, 3 * SYMBOL_HEIGHT * height, 1f);
		drawRightSkittle(gl);
		gl.glPopMatrix();

		// The field is read once, so a spin that sets it to null between the check and the draw
		// cannot cause a null call.
		PayTest payingLine = currentPayingLine;
		if (payingLine != null) {
			gl.glPushMatrix();
			// Scaling to the surface size lets the payline boxes work in fractions of it.
			gl.glScalef(width, height, 1f);
			payingLine.draw(gl, context);
			gl.glPopMatrix();
		}

		font.renderText(gl, 16, width / 2, (int) (height * 0.12f), message, Font.ALIGN_CENTER);
		// The status line sits 91% down, which is y 291 on a 320-high surface.
		int textY = (int) (height * 0.91f);
		font.renderText(gl, 12, (int) (width * 0.02f), textY, "Credits:" + credits, Font.ALIGN_LEFT);
		font.renderText(gl, 12, (int) (width * 0.42f), textY, "Bet:" + bet, Font.ALIGN_CENTER);
		font.renderText(gl, 12, (int) (width * 0.58f), textY, "Lines:" + paylineCount, Font.ALIGN_CENTER);
		font.renderText(gl, 12, (int) (width * 0.82f), textY, "Win:" + lastWin, Font.ALIGN_CENTER);
	}
}
