/*
 * Holds one free destination for a unit's move, with whether it takes another player's tile,
 * whether the unit could be killed there, and its danger sum.
 */
package de.lannolor.stickmenempire.game.ai;

import com.badlogic.gdx.math.GridPoint2;

class MoveOption extends Option {
	public GridPoint2 to;
	public boolean conquersField;
	public boolean canBeKilled;
	public float danger;
	
	public MoveOption(GridPoint2 to, boolean conquersField, boolean canBeKilled, float danger) {
		this.to = to;
		this.conquersField = conquersField;
		this.canBeKilled = canBeKilled;
		this.danger = danger;
	}
	
	public String toString() {
		return "["+to.x+"/"+to.y+", "+conquersField+", "+canBeKilled+", "+danger+"]";	
	}
}
