/*
 * Converts between world positions and tile coordinates of a column-based hex grid, and lists a
 * tile's in-bounds neighbours. All three operations share one rule: even columns sit yOffset
 * higher than odd ones. Results go into the caller's store object, which is returned.
 */
package de.lannolor.stickmenempire.game;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HexGridHelper
{
	// calculating some constants:
	// width and height of a hexagon with edge length 0.5
	public static final float width = 1.0f;
	public static final float xDistance = 0.75f * width;
	/**
	 * height is sqrt(3)/2, about 0.866, the distance between opposite edges; yOffset is half of
	 * it, about 0.433.
	 */
	public static final float height = ((float) Math.sqrt(3) / 2) * width;
	public static final float yDistance = height;
	public static final float yOffset = height / 2.0f;

	public static GridPoint2 getTileAt(Vector2 pos, GridPoint2 store)
	{
		return getTileAt(pos.x, pos.y, store);
	}

	/**
	 * The column comes from rounding x alone, then the row is rounded after removing that column's
	 * shift. Example: (1.6, 1.0) gives column round(2.13) = 2, even, so row round((1.0 - 0.433) /
	 * 0.866) = round(0.65) = 1.
	 */
	public static GridPoint2 getTileAt(float x, float y, GridPoint2 store)
	{
		// first guess
		store.x = MathUtils.round(x / xDistance);

		// round the correct y-coordinate
		float offset = (store.x % 2 == 0) ? yOffset : 0.0f;
		store.y = MathUtils.round((y - offset) / yDistance);
		return store;
	}

	public static Vector2 getTileCenter(GridPoint2 pos, Vector2 store)
	{
		return getTileCenter(pos.x, pos.y, store);
	}

	public static Vector2 getTileCenter(int x, int y, Vector2 store)
	{
		store.x = x * xDistance;
		float rowOffset = yDistance * y;
		// even columns are shifted up by half a tile
		store.y = ((x % 2 == 0) ? yOffset : 0.0f) + rowOffset;
		return store;
	}

	/**
	 * Raised even columns meet side neighbours in rows y and y+1, odd columns in y and y-1.
	 * Out-of-range positions are dropped, so on a grid of at least 2 by 2, tile (0, 0) keeps (0,
	 * 1), (1, 0) and (1, 1).
	 */
	public static List<GridPoint2> getNeighbors(GridPoint2 pos, int worldWidth, int worldHeight)
	{
		LinkedList<GridPoint2> neighbors = new LinkedList<GridPoint2>();
		neighbors.add(new GridPoint2(pos.x, pos.y + 1));
		neighbors.add(new GridPoint2(pos.x, pos.y - 1));
		if (pos.x % 2 == 0)
		{
			neighbors.add(new GridPoint2(pos.x + 1, pos.y));
			neighbors.add(new GridPoint2(pos.x - 1, pos.y));
			neighbors.add(new GridPoint2(pos.x + 1, pos.y + 1));
			neighbors.add(new GridPoint2(pos.x - 1, pos.y + 1));
		}
		else
		{
			neighbors.add(new GridPoint2(pos.x + 1, pos.y));
			neighbors.add(new GridPoint2(pos.x - 1, pos.y));
			neighbors.add(new GridPoint2(pos.x + 1, pos.y - 1));
			neighbors.add(new GridPoint2(pos.x - 1, pos.y - 1));
		}

		Iterator<GridPoint2> it = neighbors.iterator();
		GridPoint2 n;
		while (it.hasNext())
		{
			n = it.next();
			if (n.x < 0 || n.x >= worldWidth || n.y < 0 || n.y >= worldHeight)
			{
				it.remove();
			}
		}

		return neighbors;
	}
}
