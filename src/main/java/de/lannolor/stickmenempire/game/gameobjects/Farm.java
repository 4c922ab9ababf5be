/*
 * Defines the Farm building: costs 6, earns 2 so Building turns its upkeep into -2, has defense 0
 * and attack 0, and createInstance returns a fresh Farm.
 */
package de.lannolor.stickmenempire.game.gameobjects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.lannolor.stickmenempire.Assets;

public class Farm extends Building {
	
	@Override
	public int getIncome() {
		return 2;
	}

	@Override
	public int getCost() {
		return 6;
	}

	@Override
	public TextureRegion getTexture() {
		return Assets.farmTexture;
	}
	
	@Override
	public int getDef() {
		return 0;
	}
	
	@Override
	public GameObject createInstance() {
		return new Farm();
	}

}
