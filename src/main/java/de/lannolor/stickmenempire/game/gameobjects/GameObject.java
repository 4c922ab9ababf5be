/*
 * Base for every placeable object, holding its tile position and owner while subclasses supply
 * stats, texture and a fresh copy through createInstance.
 */
package de.lannolor.stickmenempire.game.gameobjects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;

import de.lannolor.stickmenempire.game.Player;
import de.lannolor.stickmenempire.game.World;

public abstract class GameObject {
	
	/**
	 * Starts at (-1, -1) with no owner until set.
	 */
	private GridPoint2 pos = new GridPoint2(-1, -1);
	private Player player = null;
	
	public void turn(World world) {
		// Override when needed
	}
	
	public abstract int getAtk();
	
	public abstract int getDef();
	
	public abstract int getCost();
	
	public abstract int getUpkeep();
	
	public abstract TextureRegion getTexture();
	
	public abstract GameObject createInstance();
	
	public GridPoint2 getPos() {
		return pos;
	}
	
	public Player getPlayer() {
		return player;
	}
	
	/**
	 * GameObjectList keys objects by position, so a stored object should change position through
	 * GameObjectList.move, which rekeys it.
	 */
	public void setPos(GridPoint2 pos) {
		this.pos = pos;
	}
	
	public void setPlayer(Player player) {
		this.player = player;
	}
	
	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + pos + ", " + player + "]";
	}

}
