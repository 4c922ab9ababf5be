/*
 * Defines the Catapult unit: costs 5 with upkeep 5, attack 100 against defense 1 and a movement
 * range of 1 tile; its graphics come from Assets and createInstance returns a fresh Catapult.
 */
package de.lannolor.stickmenempire.game.gameobjects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.lannolor.stickmenempire.Assets;

public class Catapult extends Unit {
	
	@Override
	public Animation<TextureRegion> getHitAnimation() {
		return Assets.catapultHitAnimation;
	}
	
	@Override
	public TextureRegion getTexture() {
		return Assets.catapultTexture;
	}
	
	@Override
	public int getMovementRange() {
		return 1;
	}
	
	@Override
	public int getUpkeep() {
		return 5;
	}

	@Override
	public int getCost() {
		return 5;
	}

	@Override
	public int getAtk() {
		return 100;
	}

	@Override
	public int getDef() {
		return 1;
	}
	
	@Override
	public GameObject createInstance() {
		return new Catapult();
	}

}
