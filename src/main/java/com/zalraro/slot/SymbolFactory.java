/*
 * Builds a Symbol from an id; Reel calls it once per strip stop.
 */
package com.zalraro.slot;

public abstract class SymbolFactory {

	public abstract Symbol build(int symbolId);
}
