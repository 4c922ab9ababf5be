package de.lannolor.stickmenempire.game.ai;

import com.badlogic.gdx.math.GridPoint2;

import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.GameManager;
import de.lannolor.stickmenempire.game.HexGridHelper;
import de.lannolor.stickmenempire.game.Player;
import de.lannolor.stickmenempire.game.World;
import de.lannolor.stickmenempire.game.gameobjects.Calvary;
import de.lannolor.stickmenempire.game.gameobjects.Catapult;
import de.lannolor.stickmenempire.game.gameobjects.GameObject;
import de.lannolor.stickmenempire.game.gameobjects.Knight;
import de.lannolor.stickmenempire.game.gameobjects.Tower;

import java.util.HashSet;
import java.util.LinkedList;

/**
 * The DangerMap for a player calculates the danger from other players across the whole map.
 * A danger map has to be recalculated because it depends on the other players' {@link GameObject}s. 
 */
public class DangerMap {
	private World world;
	private int width, height;
	private float[][] danger;

	private GameManager gameManager;
	
	public DangerMap(World world) {
		this.world = world;
		this.width = world.getWidth();
		this.height = world.getHeight();
		danger = new float[width][height];
		
		gameManager = Globals.gameAppState.getGameManager();
	}
	

	/**
	 * Only adds to the current values, so calling it twice on one map counts every object twice;
	 * GreedyAi builds a new map each turn. Objects of the given player and types not listed here
	 * add nothing.
	 */
	public void calculate(Player player) {
		for (GameObject go : world.getGameObjectList().iterable()) {
			if (go.getPlayer() == player) continue;
			
			if (go instanceof Knight) {
				expandDanger(go, 2, 4, 0.6f);
			} else if (go instanceof Calvary) {
				expandDanger(go, 1, 8, 0.8f);
			} else if (go instanceof Catapult) {
				expandDanger(go, 0.5f, 2, 0.5f);
			} else if (go instanceof Tower) {
				expandDanger(go, 1, 1, 0.6f);
			}
		}
	}
	
	/**
	 * Spreads danger breadth-first in rings: ring k from the object's tile gets initialDanger *
	 * dangerDecay^k, for k = 0..dangerRange. A knight (2, 4, 0.6) adds 2, 1.2, 0.72, 0.432 and
	 * 0.2592 to rings 0 to 4.
	 */
	public void expandDanger(GameObject go, float initialDanger, int dangerRange, float dangerDecay) {
		LinkedList<GridPoint2> toExpand = new LinkedList<GridPoint2>();
		LinkedList<GridPoint2> toExpandNext = new LinkedList<GridPoint2>();
		// A tile is added to done when it is queued, so no other neighbor in the same spread
		// queues it again. The object's own tile is done from the start.
		HashSet<GridPoint2> done = new HashSet<GridPoint2>();
		
		toExpand.add(new GridPoint2(go.getPos()));
		done.add(toExpand.getFirst());
		int iteration = 0;
		while (!toExpand.isEmpty() && iteration <= dangerRange) {
			float iterationDanger = (float)(Math.pow(dangerDecay, iteration) * initialDanger);

			for (GridPoint2 p : toExpand) {
				danger[p.x][p.y] += iterationDanger;
				
				for (GridPoint2 n : HexGridHelper.getNeighbors(p, width, height)) {
					// Danger only spreads over movable tiles. The object's own tile still gets
					// ring-0 danger even if it is not movable.
					if (world.isMovable(n.x, n.y) && !done.contains(n)) {
						toExpandNext.add(n);
						done.add(n);
					}
				}
			}
			
			iteration++;
			toExpand = toExpandNext;
			toExpandNext = new LinkedList<GridPoint2>();
		}
		
	}
	
	public float getDanger(GridPoint2 pos) {
		return getDanger(pos.x, pos.y);
	}
	
	public float getDanger(int x, int y) {
		return danger[x][y];
	}
	
	/**
	 * Returns the internal array; writes to it change this map.
	 */
	public float[][] getDanger() {
		return danger;
	}
	
	public String toString() {
		String s = "";
		for (int y = height-1; y >= 0; y--) {
			for (int x = 0; x < width; x++) {
				s += getDanger(x, y) + ", ";			
			}
			s += "\n";
		}
		return s;
	}

}
