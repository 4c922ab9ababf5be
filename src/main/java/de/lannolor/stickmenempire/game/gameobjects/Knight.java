/*
 * Defines the Knight unit: costs 8 with upkeep 5, attack 3 and defense 2, moves up to 2 tiles,
 * uses graphics from Assets, and createInstance returns a fresh Knight.
 */
package de.lannolor.stickmenempire.game.gameobjects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.lannolor.stickmenempire.Assets;

public class Knight extends Unit {
	
	@Override
	public Animation<TextureRegion> getHitAnimation() {
		return Assets.knightHitAnimation;
	}
	
	@Override
	public TextureRegion getTexture() {
		return Assets.knightTexture;
	}
	
	@Override
	public int getUpkeep() {
		return 5;
	}

	@Override
	public int getCost() {
		return 8;
	}

	@Override
	public int getAtk() {
		return 3;
	}

	@Override
	public int getDef() {
		return 2;
	}

	@Override
	public int getMovementRange() {
		return 2;
	}
	
	@Override
	public GameObject createInstance() {
		return new Knight();
	}

}
