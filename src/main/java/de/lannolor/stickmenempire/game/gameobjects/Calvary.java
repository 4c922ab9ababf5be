/*
 * Defines the Calvary unit: costs 5 and takes 3 upkeep, has attack 1 and defense 1, moves up to 4
 * tiles, draws its texture and hit animation from Assets, and createInstance returns a fresh
 * Calvary.
 */
package de.lannolor.stickmenempire.game.gameobjects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.lannolor.stickmenempire.Assets;

public class Calvary extends Unit {
	
	@Override
	public Animation<TextureRegion> getHitAnimation() {
		return Assets.calvaryHitAnimation;
	}
	
	@Override
	public TextureRegion getTexture() {
		return Assets.calvaryTexture;
	}
	
	@Override
	public int getUpkeep() {
		return 3;
	}

	@Override
	public int getCost() {
		return 5;
	}

	@Override
	public int getAtk() {
		return 1;
	}

	@Override
	public int getDef() {
		return 1;
	}

	@Override
	public int getMovementRange() {
		return 4;
	}
	
	@Override
	public GameObject createInstance() {
		return new Calvary();
	}

}
