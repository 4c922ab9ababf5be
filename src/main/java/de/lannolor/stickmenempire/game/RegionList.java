/*
 * Splits owned tiles into regions: maximal sets of tiles with the same controlling player that are
 * joined through HexGridHelper neighbours. controllingPlayers holds each tile's owner and
 * tileRegions its region, and both must agree with regions. setControllingPlayers builds
 * everything from a full grid. setControllingPlayer then updates one tile: it merges the tile into
 * a neighbouring region and splits the region it left. floodFill supplies the connected sets.
 */
package de.lannolor.stickmenempire.game;

import com.badlogic.gdx.math.GridPoint2;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class RegionList
{
	private List<Region> regions = new LinkedList<Region>();
	private World world;
	/**
	 * Indexed [x][y]; null where a tile has no owner.
	 */
	private Region[][] tileRegions;
	private Player[][] controllingPlayers;

	public RegionList(World world)
	{
		this.world = world;

		tileRegions = new Region[world.getWidth()][world.getHeight()];
		controllingPlayers = new Player[world.getWidth()][world.getHeight()];
	}

	/**
	 * The given array is kept, not copied.
	 */
	public void setControllingPlayers(Player[][] controllingPlayers)
	{
		this.controllingPlayers = controllingPlayers;

		List<GridPoint2> tiles = new LinkedList<GridPoint2>();
		for (int x = 0; x < world.getWidth(); x++)
		{
			for (int y = 0; y < world.getHeight(); y++)
			{
				if (controllingPlayers[x][y] != null)
					tiles.add(new GridPoint2(x, y));
			}
		}

		// calculate connected regions
		while (!tiles.isEmpty())
		{
			// Each pass takes an unassigned owned tile, fills its component and removes those
			// tiles. Example: column 0 owned A, A, B gives {(0,0), (0,1)} and then {(0,2)}.
			GridPoint2 start = tiles.remove(0);
			List<GridPoint2> connected = floodFill(start);
			tiles.removeAll(connected);
			Region newRegion = new Region(getControllingPlayer(start.x, start.y));
			newRegion.getTiles().addAll(connected);
			regions.add(newRegion);
		}

		// init array tileRegions
		for (Region region : regions)
		{
			for (GridPoint2 p : region.getTiles())
			{
				tileRegions[p.x][p.y] = region;
			}
		}

		for (Region region : regions)
		{
			region.calculateIncome(this.world);
			region.calculateBorders();
		}
	}

	public synchronized void setControllingPlayer(GridPoint2 tile, Player controllingPlayer)
	{
		// Read before the merge rewrites this tile's entry.
		Region toSplit = tileRegions[tile.x][tile.y];
		// Region does not override equals, so each region object is counted once.
		HashSet<Region> connectedRegions = new HashSet<Region>();
		for (GridPoint2 n : HexGridHelper.getNeighbors(tile, world.getWidth(), world.getHeight()))
		{
			Region region = tileRegions[n.x][n.y];
			if (region != null)
				connectedRegions.add(region);
		}
		// Merging first gives the tile its new owner and removes it from toSplit, so the split's
		// flood fill sees the gap.
		mergeRegions(tile, controllingPlayer, connectedRegions);
		// A tile that had no owner had no region to split.
		if (toSplit != null)
			split(toSplit);
	}

	/**
	 * At least one connected region must belong to player, or next() throws
	 * NoSuchElementException. The first such region in set order absorbs the tile and every other
	 * match: their tiles are re-pointed to it, their cash is added, and they leave regions.
	 */
	private void mergeRegions(GridPoint2 changed, Player player, HashSet<Region> connectedRegions)
	{
		HashSet<Region> toMerge = new HashSet<Region>();
		for (Region region : connectedRegions)
			if (region.getPlayer() == player)
				toMerge.add(region);

		Region finalRegion = toMerge.iterator().next();
		toMerge.remove(finalRegion);
		this.controllingPlayers[changed.x][changed.y] = player;
		// The tile must leave its old region, if it had one, before the lookup entry points to the
		// new one.
		if (this.tileRegions[changed.x][changed.y] != null)
			this.tileRegions[changed.x][changed.y].removeTile(changed);
		this.tileRegions[changed.x][changed.y] = finalRegion;
		finalRegion.addTile(changed);
		for (Region region : toMerge)
		{
			for (GridPoint2 p : region.getTiles())
			{
				finalRegion.addTile(p);
				tileRegions[p.x][p.y] = finalRegion;
			}
			finalRegion.addCash(region.getCashBalance());
			regions.remove(region);
		}

		finalRegion.calculateIncome(this.world);
	}

	/**
	 * A region left empty, such as a one-tile region whose tile was taken, is dropped; otherwise
	 * one flood fill tests whether the region is still whole.
	 */
	private void split(Region toSplit)
	{
		if (toSplit.getTiles().isEmpty())
		{
			regions.remove(toSplit);
		}
		else
		{
			List<GridPoint2> connectedTiles;
			GridPoint2 start = toSplit.getTiles().get(0);
			connectedTiles = floodFill(start);
			// List.equals compares in order. A still-connected region whose order differs from the
			// fill order therefore takes the rebuild branch, which yields one region with the same
			// tiles.
			if (connectedTiles.equals(toSplit.getTiles()))
			{
				toSplit.calculateIncome(this.world);
			}
			else
			{
				regions.remove(toSplit);
				List<Region> newRegions = new LinkedList<Region>();
				while (!toSplit.getTiles().isEmpty())
				{
					start = toSplit.getTiles().get(0);
					connectedTiles = floodFill(start);
					toSplit.getTiles().removeAll(connectedTiles);
					// New pieces start with a balance of 0.
					Region newRegion = new Region(toSplit.getPlayer());
					newRegion.getTiles().addAll(connectedTiles);
					for (GridPoint2 tile : newRegion.getTiles())
					{
						tileRegions[tile.x][tile.y] = newRegion;
					}
					newRegions.add(newRegion);
					regions.add(newRegion);
				}

				// The largest piece inherits the whole old balance, and strict > keeps the
				// first-found piece on a tie. Example: a five-tile line losing its middle tile
				// gives two pieces of 2; the piece holding the first remaining tile gets the cash.
				Region biggestNewRegion = newRegions.get(0);
				for (Region newRegion : newRegions)
				{
					if (newRegion.getTiles().size() > biggestNewRegion.getTiles().size())
						biggestNewRegion = newRegion;
				}

				biggestNewRegion.setCashBalance(toSplit.getCashBalance());

				// Recalculates every region, not only the new pieces.
				for (Region newRegion : regions)
				{
					newRegion.calculateIncome(this.world);
					newRegion.calculateBorders();
				}
			}
		}
	}

	/**
	 * Depth-first search with an explicit stack. It accepts tiles whose owner is the same object
	 * as start's owner, which is null when start is unowned. A tile can be pushed many times, but
	 * the visited check on pop skips repeats. Tiles are returned in visit order.
	 */
	private List<GridPoint2> floodFill(GridPoint2 start)
	{
		Player player = getControllingPlayer(start);
		LinkedList<GridPoint2> visited = new LinkedList<GridPoint2>();
		Stack<GridPoint2> stack = new Stack<GridPoint2>();
		stack.add(start);
		while (!stack.isEmpty())
		{
			GridPoint2 point = stack.pop();
			if (visited.contains(point))
				continue;
			if (getControllingPlayer(point.x, point.y) == player)
			{
				visited.add(point);
				for (GridPoint2 n : HexGridHelper.getNeighbors(point, world.getWidth(), world.getHeight()))
					stack.push(n);
			}
		}
		return visited;
	}

	public synchronized Player getControllingPlayer(int x, int y)
	{
		return controllingPlayers[x][y];
	}

	public synchronized Player getControllingPlayer(GridPoint2 pos)
	{
		return getControllingPlayer(pos.x, pos.y);
	}

	public synchronized Region getRegion(int x, int y)
	{
		return tileRegions[x][y];
	}

	public synchronized Region getRegion(GridPoint2 gridPos)
	{
		return getRegion(gridPos.x, gridPos.y);
	}

	public synchronized int getRegionCount()
	{
		return regions.size();
	}

	/**
	 * Returns the live list; the lock covers only this call, not the iteration.
	 */
	public synchronized Iterable<Region> iterable()
	{
		return regions;
	}
}
