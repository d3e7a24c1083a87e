/*
 * Integer symbol ids; WildSymbol passes WILD to its superclass, and its matches method excludes
 * SCATTER and BONUS.
 */
package com.zalraro.oiltycoon_x;

class Symbols {

	static final int BARRELS = 3;
	
	static final int BONUS = 2;
	static final int CASH = 4;
	static final int GAS_PUMP = 5;
	static final int OIL_DERRICK = 6;
	static final int OIL_PUMP = 7;
	static final int OIL_RIG = 8;
	static final int SCATTER = 12;
	static final int SPOT_OILER = 9;
	static final int TRUCKER = 10;
	static final int WILD = 1;
	
	
}
