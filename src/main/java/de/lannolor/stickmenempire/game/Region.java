/*
 * Holds one group of tiles owned by a player, with its cash balance, the income updateCashBalance
 * adds, and a border renderer. RegionList creates, merges and splits these groups.
 */
package de.lannolor.stickmenempire.game;

import com.badlogic.gdx.math.GridPoint2;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.gameobjects.GameObject;

import java.util.LinkedList;
import java.util.List;

public class Region
{
	private int cashBalance, cashIncome;
	private List<GridPoint2> tiles = new LinkedList<GridPoint2>();
	private BorderRenderer borderRenderer = new BorderRenderer(Assets.borderBlack, false);
	private Player player;

	public Region(Player player)
	{
		this.player = player;
	}

	/**
	 * Each tile adds Globals.tileIncome minus the upkeep of any game object on it. If tileIncome
	 * were 1, five tiles with one object of upkeep 2 give 3. Call this after the tiles change,
	 * since updateCashBalance uses the stored value.
	 */
	public void calculateIncome(World world)
	{
		this.cashIncome = 0;
		for (GridPoint2 tile : tiles)
		{
			cashIncome += Globals.tileIncome;
			GameObject gameObject = world.getGameObjectList().getGameObject(tile);
			if (gameObject != null)
				cashIncome -= gameObject.getUpkeep();
		}
	}

	/**
	 * Needed after tiles are added through getTiles(), which skips the border refresh done by
	 * addTile and removeTile.
	 */
	public void calculateBorders()
	{
		borderRenderer.setArea(tiles);
	}

	public void addTile(GridPoint2 tile)
	{
		tiles.add(tile);
		borderRenderer.setArea(tiles);
	}

	public void removeTile(GridPoint2 tile)
	{
		// Removes the first tile equal by coordinates.
		tiles.remove(tile);
		borderRenderer.setArea(tiles);
	}

	/**
	 * Returns the live list, which RegionList edits directly.
	 */
	public List<GridPoint2> getTiles()
	{
		return tiles;
	}

	public Player getPlayer()
	{
		return player;
	}

	public int getCashBalance()
	{
		return cashBalance;
	}

	public void setCashBalance(int cashBalance)
	{
		this.cashBalance = cashBalance;
	}

	public void updateCashBalance()
	{
		cashBalance += cashIncome;
	}

	public void addCash(int cash)
	{
		cashBalance += cash;
	}

	public int getCashIncome()
	{
		return cashIncome;
	}
	
	public BorderRenderer getBorderRenderer()
	{
		return borderRenderer;
	}

	@Override
	public String toString()
	{
		return "Region{" + this.player + ", " + tiles.size() + ", " + cashBalance + "$, " + tiles.toString() + "}";
	}
}
