/*
 * Records one possible hit for a unit: the target tile, the object standing on it, and whether the
 * attacker's own type could be killed on that tile.
 */
package de.lannolor.stickmenempire.game.ai;

import com.badlogic.gdx.math.GridPoint2;

import de.lannolor.stickmenempire.game.gameobjects.GameObject;

class AttackOption extends Option {
	public GridPoint2 attackablePos;
	public GameObject attackableGameObject;
	public boolean canBeKilled;
	
	public AttackOption(GridPoint2 attackablePos, GameObject attackableGameObject, boolean canBeKilled) {
		this.attackablePos = attackablePos;
		this.attackableGameObject = attackableGameObject;
		this.canBeKilled = canBeKilled;
	}
	
	public String toString() {
		return "["+attackablePos.x+"/"+attackablePos.y+", "+attackableGameObject.getClass().getSimpleName()+", "+canBeKilled+"]";
	}	
}
