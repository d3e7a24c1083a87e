/*
 * Integer sound ids that symbols register as win sounds, as WildSymbol does with WILD through
 * addWinSound.
 */
package com.zalraro.oiltycoon_x;

class Sounds {

	public static final int COUNTER = 2;
	
	public static final int CASH = 11;
	
	public static final int GAS_PUMP = 13;
	public static final int OIL_CANS = 14;
	public static final int OIL_DERRICK = 15;
	public static final int OIL_PUMP = 16;
	public static final int OIL_RIG = 17;
	public static final int SPOT_OILER = 18;
	public static final int TRUCKER = 19;
	public static final int WILD = 20;

	public static final int SCATTER = 22;
	public static final int BONUS = 24;
	
	/**
	 * Both arrays hold exactly five ids, so any index into them must stay within 0 to 4.
	 */
	public static final int[] BONUS_TRIGS = new int[]{
		3, 4, 5, 6, 7
	};
	
	public static final int[] REEL_STOPS = new int[]{
		31, 32, 33, 34, 35
	};
	
	
}
