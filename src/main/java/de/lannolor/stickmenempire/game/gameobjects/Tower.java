/*
 * Defines the Tower building: costs 10, earns nothing so its upkeep is 0, has defense 4 and attack
 * 0, and createInstance returns a fresh Tower.
 */
package de.lannolor.stickmenempire.game.gameobjects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.lannolor.stickmenempire.Assets;

public class Tower extends Building {
	
	@Override
	public int getIncome() {
		return 0;
	}

	@Override
	public int getCost() {
		return 10;
	}

	@Override
	public int getDef() {
		return 4;
	}

	@Override
	public TextureRegion getTexture() {
		return Assets.towerTexture;
	}
	
	@Override
	public GameObject createInstance() {
		return new Tower();
	}

}
