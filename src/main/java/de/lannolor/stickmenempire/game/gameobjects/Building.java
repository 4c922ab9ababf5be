/*
 * Base for objects without attack whose upkeep is their income negated, e.g. income 2 gives upkeep
 * -2.
 */
package de.lannolor.stickmenempire.game.gameobjects;

public abstract class Building extends GameObject {
	
	public abstract int getIncome();
	
	@Override
	public int getUpkeep() {
		return -getIncome();
	}

	@Override
	public int getAtk() {
		return 0;
	}

}
