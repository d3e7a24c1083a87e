/*
 * Sets up the game's textures, sounds, reel strips and symbol factory, and adds its own steps
 * around each spin. Before paylines are scored, prePaylineTest applies scatter wins and runs
 * BonusTest. A trigger pauses, launches the bonus activity through Main and returns false, and the
 * score later comes back into bonusTest through onReturnFromBonusRound. During win animations, two
 * inner drawables collect the grid cells of winning derrick and gas pump symbols and draw animated
 * sprites over them after the reels; onPreSpin stops both. onReelStop swaps the reel-stop sound
 * for a trigger sound while a bonus run is still alive.
 */
package com.zalraro.oiltycoon_x;

import android.content.Context;

import com.zalraro.slot.DataAdapter;
import com.zalraro.slot.GlSprite;
import com.zalraro.slot.GlSpriteAnimation;
import com.zalraro.slot.GlSpriteSheet;
import com.zalraro.slot.GlTexture;
import com.zalraro.slot.Payline;
import com.zalraro.slot.PositionedSymbol;
import com.zalraro.slot.Reel;
import com.zalraro.slot.ScatterPayline;
import com.zalraro.slot.Slot;
import com.zalraro.slot.SpinResult;
import com.zalraro.slot.Symbol;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

class OtSlot extends Slot {

	GlSpriteSheet symbols1Sheet;
	GlTexture symbols1Tex;
	GlSpriteSheet symbols2Sheet;
	GlTexture symbols2Tex;
	GlTexture derrickTexture;
	DerrickDrawable derrickDrawable;
	GlTexture gasPumpTexture;
	GasPumpDrawable gasPumpDrawable;
	GlTexture skittlesTexture;
	GlSprite skittles;

	ScatterPayline scatterPayline;
	BonusTest bonusTest;
	

	/**
	 * scatterPayline and bonusTest read aspectRatio and the paybox sprites from the superclass, so
	 * they are built after super has run.
	 */
	OtSlot(Context context, DataAdapter dataAdapter, String packageName) {
		super(context, dataAdapter, packageName);
		scatterPayline = new ScatterPayline(Symbols.SCATTER, aspectRatio, scatterPayboxSprite);
        bonusTest = new BonusTest(this, aspectRatio, specialPayboxSprite);
	}



	@Override
	protected int[] getTestSpin() {
		return new int[] {3,3,3,3,3};
	}


	@Override
	protected void initAssets() {
		// Textures are only created here; they are uploaded to GL in initGl.
		symbols1Tex = new GlTexture(R.drawable.symbols1);
		symbols1Sheet = new GlSpriteSheet(symbols1Tex, 16);
		symbols2Tex = new GlTexture(R.drawable.symbols2a);
		symbols2Sheet = new GlSpriteSheet(symbols2Tex, 16);
		
		
		
		derrickTexture = new GlTexture(R.drawable.oil_derrick);
		derrickDrawable = new DerrickDrawable(derrickTexture);
		gasPumpTexture = new GlTexture(R.drawable.gas_pump);
		gasPumpDrawable = new GasPumpDrawable(gasPumpTexture);
		skittlesTexture = new GlTexture(R.drawable.skittles);
		skittles = new GlSprite(skittlesTexture);
	}
	@Override
	protected void initSymbolFactory() {
		// Needs the sheets built in initAssets; if this ran first, the factory would hold null
		// sheets.
		symbolFactory = new OtSymbolFactory(symbols1Sheet, symbols2Sheet);
	}

	@Override
	public void initGl(GL10 gl, Context context) {
		super.initGl(gl, context);
		symbols1Tex.loadGLTexture(gl, context, strippedVersion);
		symbols2Tex.loadGLTexture(gl, context, strippedVersion);
		derrickTexture.loadGLTexture(gl, context, strippedVersion);
		gasPumpTexture.loadGLTexture(gl, context, strippedVersion);
		skittlesTexture.loadGLTexture(gl, context, strippedVersion);
	}


	@Override
	public int getMaxPaylines() {
		return 9;
	}

	

	/**
	 * Animated sprite for winning oil derrick symbols. xPositions and yPositions are parallel
	 * lists with one entry per sprite to draw; addPosition fills them and resetPositions empties
	 * them.
	 */
	class DerrickDrawable {
		GlSpriteSheet sheet;
		GlSpriteAnimation animation;
		ArrayList<Float> xPositions = new ArrayList<Float>();
		ArrayList<Float> yPositions = new ArrayList<Float>();
		boolean active = false;
		DerrickDrawable(GlTexture texture) {
			sheet = new GlSpriteSheet(texture);
			// Lays out 36 tiles, 15 per row, each 0.0625 wide and 0.234375 tall; i = 20 gives
			// column 5 (u 0.3125 to 0.375) and row 1 (v 0.234375 to 0.46875).
			for (int i=0; i<36; i++) {
				sheet.addTile((i%15)*0.0625f, ((i%15)+1)*0.0625f, (i/15)*0.234375f, ((i/15)+1)*0.234375f);
			}
			animation = new GlSpriteAnimation(sheet);
			animation.setAnimationRange(0, 36);
		}
		
		public void draw(GL10 gl) {
			// Nothing is drawn until start is called, and the recorded positions stay in place
			// after stop.
			if (active) {
				int max = xPositions.size();
				for (int i=0; i<max; i++) {
					animation.drawAt(gl, xPositions.get(i), yPositions.get(i), 0.1350596f, 0.422f);
				}
			}
		}
		public void resetPositions() {
			xPositions.clear();
			yPositions.clear();
		}
		public void addPosition(int col, int row) {
			float[] coords = getSymbolCoords(col, row);
			xPositions.add(coords[0]);
			// x is taken straight from getSymbolCoords, while y is moved by -0.217 for a sprite
			// drawn 0.422 tall.
			yPositions.add(coords[1]-0.217f);
		}
		public void start() {
			active = true;
			animation.setAnimating(true);
		}
		public void stop() {
			active = false;
			animation.setAnimating(false);
		}
		
	}
	
	class GasPumpDrawable {
		GlSpriteSheet sheet;
		GlSpriteAnimation animation;
		ArrayList<Float> xPositions = new ArrayList<Float>();
		ArrayList<Float> yPositions = new ArrayList<Float>();
		boolean active = false;
		GasPumpDrawable(GlTexture texture) {
			sheet = new GlSpriteSheet(texture);
			// Lays out 32 tiles in an 8 by 4 grid of 0.125 by 0.25 cells; i = 10 gives column 2 (u
			// 0.25 to 0.375) and row 1 (v 0.25 to 0.5).
			for (int i=0; i<32; i++) {
				sheet.addTile((i%8)*0.125f, ((i%8)+1)*0.125f, (i/8)*0.25f, ((i/8)+1)*0.25f);
			}
			animation = new GlSpriteAnimation(sheet);
			animation.setAnimationRange(0, 32);
		}
		
		public void draw(GL10 gl) {
			if (active) {
				int max = xPositions.size();
				for (int i=0; i<max; i++) {
					animation.drawAt(gl, xPositions.get(i), yPositions.get(i), 0.281602f, 0.202f);
				}
			}
		}
		public void resetPositions() {
			xPositions.clear();
			yPositions.clear();
		}
		public void addPosition(int col, int row) {
			float[] coords = getSymbolCoords(col, row);
			// Unlike the derrick, the offset here is mostly in x, by -0.10047451 for a sprite
			// drawn 0.281602 wide, while y moves only by 0.001.
			xPositions.add(coords[0]-0.10047451f);
			yPositions.add(coords[1]+0.001f);
		}

		public void start() {
			active = true;
			animation.setAnimating(true);
		}
		
		public void stop() {
			active = false;
			animation.setAnimating(false);
		}
		
	}	


	@Override
	protected void onPreSpin() {
		// Stops the win animations from the previous spin so they are not drawn over the new
		// reels.
		derrickDrawable.stop();
		gasPumpDrawable.stop();
	}



	@Override
	protected void onPreAnimateSymbols(ArrayList<PositionedSymbol> symbols, SpinResult spinResult) {
		// Positions are cleared on every call, then each visible cell (5 columns by 3 rows) is
		// checked. Only derrick symbols found in the list being animated get a sprite, and start
		// is called only when at least one was found.
		derrickDrawable.resetPositions();
		boolean startDerrickDrawable = false;
		for (int i=0; i<5; i++) {
			for (int j=0; j<3; j++) {
				PositionedSymbol s = spinResult.getTestableSymbol(i, j);
				if (s.getId() == Symbols.OIL_DERRICK) {
					if (symbols.contains(s)) {
						derrickDrawable.addPosition(i, j);
						startDerrickDrawable = true;
					}
				}
			}
		}
		if (startDerrickDrawable) {
			derrickDrawable.start();
		}
		// The same pass for gas pumps, run whatever the derrick pass found.
		gasPumpDrawable.resetPositions();
		boolean startGasPumpDrawable = false;
		for (int i=0; i<5; i++) {
			for (int j=0; j<3; j++) {
				PositionedSymbol s = spinResult.getTestableSymbol(i, j);
				if (s.getId() == Symbols.GAS_PUMP) {
					if (symbols.contains(s)) {
						gasPumpDrawable.addPosition(i, j);
						startGasPumpDrawable = true;
					}
				}
			}
		}
		if (startGasPumpDrawable) {
			gasPumpDrawable.start();
		}
	}

	@Override
	public boolean prePaylineTest() {
		// Scatter wins are applied here, whether or not the bonus triggers below.
		if (scatterPayline.testWin(spinResult)) {
            scatterPayline.applyWin(this);
		}
        
        // On a trigger, bonusTest goes into winningPaylines with no amount yet;
        // onReturnFromBonusRound sets that amount later from the bonus score.
        if (bonusTest.testWin(spinResult)) {
            // Have a win - add it to list
        	winningPaylines.add(bonusTest);
        	currentPayingLine = bonusTest;
        	achievementManager.incrementAchievementProgress(22);
        	// Blocks the calling thread for 2.5 seconds before the bonus activity starts; an
        	// interrupt only ends the wait early.
        	try {
				Thread.sleep(2500);
			} catch (InterruptedException e) {}
        	((Main)context).startBonus(bonusTest.triggerCount);
        	// Returns false only on a bonus trigger; every other spin returns true.
        	return false;
        }
        return true;
	}

	@Override
	protected void onReelStop(int reelId) {
    	int stopSound = Sounds.REEL_STOPS[reelId];
    	// The paylines are checked only when the stopping reel shows a bonus symbol. A line counts
    	// if reels 0 through reelId all show BONUS at that line's positions. Reel 2 stopping with
    	// bonuses on reels 0, 1 and 2 of any one line plays BONUS_TRIGS[2] instead of
    	// REEL_STOPS[2].
    	if (reels[reelId].hasSymbol(Symbols.BONUS)) {
    		boolean foundWinningLine = false;
			for (int i=0; i<paylineCount; i++) { // i is line number
				Payline payline = paylines.get(i);
				boolean winningLine = true;
				for (int j=0; j<=reelId; j++) {
					Symbol s = reels[j].getVisibleSymbolAtIndex(payline.positions[j]);
					if (s.getId() != Symbols.BONUS) {
						winningLine = false;
						break;
					}
				}
				if (winningLine) {
					foundWinningLine = true;
					break;
				}
			}
    		if (foundWinningLine) {
    			stopSound = Sounds.BONUS_TRIGS[reelId];
    		}
    	}
    	playSound(stopSound);
	}





	@Override
	public void onPostDrawReels(GL10 gl) {
		// Each drawable gets its own push, scale and pop, so the width and height scale applies to
		// its coordinates and does not carry into later drawing.
		gl.glPushMatrix();
		gl.glScalef(width, height, 1f);
		derrickDrawable.draw(gl);
		gl.glPopMatrix();
		gl.glPushMatrix();
		gl.glScalef(width, height, 1f);
		gasPumpDrawable.draw(gl);
		gl.glPopMatrix();
	}





	@Override
	protected void drawLeftSkittle(GL10 gl) {
		skittles.draw(gl);
	}



	@Override
	protected void drawRightSkittle(GL10 gl) {
		skittles.draw(gl);
	}



	@Override
	protected void onReturnFromBonusRound(int bonusScore) {
		// Stores the score reported by the bonus activity as bonusTest's win amount.
		bonusTest.setWinAmount(bonusScore);
	}
	
	@Override
	public void initSounds(){
		// The base sounds load first, then the game's own ids are added to soundPoolMap.
		super.initSounds();
		soundPoolMap.put(Sounds.WILD, soundPool.load(context, R.raw.wild, 1));
		soundPoolMap.put(Sounds.CASH, soundPool.load(context, R.raw.cash, 1));
		soundPoolMap.put(Sounds.GAS_PUMP, soundPool.load(context, R.raw.gas_pump, 1));
		soundPoolMap.put(Sounds.OIL_CANS, soundPool.load(context, R.raw.oil_cans, 1));
		soundPoolMap.put(Sounds.OIL_DERRICK, soundPool.load(context, R.raw.oil_derrick, 1));
		soundPoolMap.put(Sounds.OIL_PUMP, soundPool.load(context, R.raw.oil_pump, 1));
		soundPoolMap.put(Sounds.OIL_RIG, soundPool.load(context, R.raw.oil_rig, 1));
		soundPoolMap.put(Sounds.SPOT_OILER, soundPool.load(context, R.raw.spot_oiler, 1));
		soundPoolMap.put(Sounds.TRUCKER, soundPool.load(context, R.raw.trucker, 1));
		soundPoolMap.put(Sounds.SCATTER, soundPool.load(context, R.raw.scatter, 1));
		soundPoolMap.put(Sounds.BONUS, soundPool.load(context, R.raw.bonus, 1));
		// Keys from Sounds arrays must not collide with the other ids above, or one sound
		// replaces another.
		soundPoolMap.put(Sounds.BONUS_TRIGS[0], soundPool.load(context, R.raw.bonustrig1, 1));
		soundPoolMap.put(Sounds.BONUS_TRIGS[1], soundPool.load(context, R.raw.bonustrig2, 1));
		soundPoolMap.put(Sounds.BONUS_TRIGS[2], soundPool.load(context, R.raw.bonustrig3, 1));
		soundPoolMap.put(Sounds.BONUS_TRIGS[3], soundPool.load(context, R.raw.bonustrig4, 1));
		soundPoolMap.put(Sounds.BONUS_TRIGS[4], soundPool.load(context, R.raw.bonustrig5, 1));
		soundPoolMap.put(Sounds.REEL_STOPS[0], soundPool.load(context, R.raw.reelstop1, 1));
		soundPoolMap.put(Sounds.REEL_STOPS[1], soundPool.load(context, R.raw.reelstop2, 1));
		soundPoolMap.put(Sounds.REEL_STOPS[2], soundPool.load(context, R.raw.reelstop3, 1));
		soundPoolMap.put(Sounds.REEL_STOPS[3], soundPool.load(context, R.raw.reelstop4, 1));
		soundPoolMap.put(Sounds.REEL_STOPS[4], soundPool.load(context, R.raw.reelstop5, 1));
	}
	
	@Override
	protected void initReels() {
		// The reel ids 0 to 4 used here are the same indexes that onReelStop uses for reels and
		// Sounds.REEL_STOPS.
		reels[0] = new Reel(0, this, 3,7,9,2,10,3,4,3,2,8,4,3,5,12,9,4,3,6,9,1,5,12,3,9,4,5,3,1,2,3,10,4,9,1,10,5,7,4,2,5,4,1,6,2,10,5,4,6,2,5,8,7,10,4,2,5,8,3,6,8,2,10,3,7);
        reels[1] = new Reel(1, this, 3,7,9,2,10,3,4,3,2,8,4,3,1,12,9,4,3,6,9,1,9,12,3,9,4,5,3,1,5,3,10,4,9,1,10,5,7,4,2,5,4,1,6,2,10,5,4,6,2,5,8,7,10,4,2,5,8,3,6,8,2,10,3,7);
        reels[2] = new Reel(2, this, 3,7,9,2,10,3,4,3,2,8,4,3,1,12,9,4,10,6,9,5,9,12,3,9,4,5,3,1,5,3,10,4,9,1,10,12,7,4,2,5,4,1,6,2,10,5,4,6,2,5,8,7,10,4,2,5,8,3,6,8,2,10,5,7);
        reels[3] = new Reel(3, this, 3,7,9,2,10,3,4,3,2,8,4,3,1,12,9,4,2,6,9,5,9,12,3,9,4,5,3,1,2,3,10,4,9,1,10,3,7,4,1,5,4,1,6,2,10,7,4,6,2,5,8,7,10,4,2,5,8,3,6,8,2,10,5,7);
        reels[4] = new Reel(4, this, 1,7,9,2,10,3,4,3,2,8,4,3,5,12,9,4,12,6,9,1,7,12,3,9,4,5,3,1,2,3,10,4,9,1,10,5,7,4,2,3,4,1,6,2,10,5,4,6,2,5,8,7,10,4,2,5,8,3,6,8,2,10,3,7);
    }
}
