/*
 * Abstract platform hook for checking and starting in-app purchases, plus the number of free
 * levels.
 */
package de.lannolor.stickmenempire;

public abstract class StoreHelper {

	public static final int numFreeLevels = 10;
	
	public enum Purchrase {
		PREMIUM_LEVELS
	}
	
	
	public abstract boolean hasPurchrased(Purchrase purchrase);
	public abstract void purchrase(Purchrase purchrase);
	
}
