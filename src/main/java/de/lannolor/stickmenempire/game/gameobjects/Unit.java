/*
 * Base for movable objects, adding a movement range, a hit animation and an active flag that
 * starts false; SimpleAi only acts with active units.
 */
package de.lannolor.stickmenempire.game.gameobjects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public abstract class Unit extends GameObject {
	
	private boolean isActive = false;
	
	public abstract int getMovementRange();
	
	public abstract Animation<TextureRegion> getHitAnimation();
	
	public void setActive(boolean active) {
		this.isActive = active;
	}
	
	public boolean isActive() {
		return isActive;
	}

}
