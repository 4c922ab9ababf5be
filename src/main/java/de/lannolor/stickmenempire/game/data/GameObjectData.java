/*
 * Flat record of one game object for saving and loading, with type as an index into
 * WorldData.gameObjectPrototypes.
 */
package de.lannolor.stickmenempire.game.data;

import com.badlogic.gdx.math.GridPoint2;

public class GameObjectData {
	
	public int type;
	public int x;
	public int y;
	public int playerId;
	public boolean isActive;
	
	public GameObjectData(int type, GridPoint2 pos, int playerId, boolean isActive) {
		this.type = type;
		this.x = pos.x;
		this.y = pos.y;
		this.playerId = playerId;
		this.isActive = isActive;
	}

	/**
	 * Left empty for WorldData.read, which fills each field.
	 */
	public GameObjectData() {
	}
	
}
