/*
 * Holds one candidate tile for placing a new object in a region, with its danger value.
 */
package de.lannolor.stickmenempire.game.ai;

import com.badlogic.gdx.math.GridPoint2;

class PlaceOption extends Option {
	public GridPoint2 pos;
	public float danger;
	
	/**
	 * Stays false unless set; GreedyAi sets it only for catapult prototypes.
	 */
	public boolean isTowerNeighbouring = false;
	
	public PlaceOption(GridPoint2 pos, float danger) {
		this.pos = pos;
		this.danger = danger;
	}
	
	public PlaceOption(GridPoint2 pos, float danger, boolean isTowerNeighbouring) {
		this.pos = pos;
		this.danger = danger;
		this.isTowerNeighbouring = isTowerNeighbouring;
	}
	
	public String toString() {
		return "["+pos+", "+danger+", "+isTowerNeighbouring+"]";	
	}	
}
