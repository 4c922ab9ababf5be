/*
 * Holds a player's name, whether it is human, and the PolygonRegion its tiles are drawn with;
 * toString gives only the name.
 */
package de.lannolor.stickmenempire.game;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;

public class Player
{
	private String name;
	private boolean isHuman;
	private PolygonRegion tileTexture;
	
	public Player(String name, boolean isHuman, PolygonRegion tileTexture)
	{
		this.name = name;
		this.isHuman = isHuman;
		this.tileTexture = tileTexture;
	}
	
	public String getName()
	{
		return name;
	}
	
	public boolean isHuman()
	{
		return isHuman;
	}
	
	public PolygonRegion getTileTexture()
	{
		return tileTexture;
	}
	
	@Override
	public String toString()
	{
		return name;
	}
}
