/*
 * Marks, for one prototype object, each tile where a unit of another player could kill it. The
 * constructor fills the grid once: for each enemy unit that the fight calculator says can kill the
 * prototype, it flags every tile from getTilesInRange. Later queries only read this grid, so it
 * shows the board as it was when the map was built.
 */
package de.lannolor.stickmenempire.game.ai;

import com.badlogic.gdx.math.GridPoint2;

import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.GameManager;
import de.lannolor.stickmenempire.game.Player;
import de.lannolor.stickmenempire.game.World;
import de.lannolor.stickmenempire.game.gameobjects.GameObject;
import de.lannolor.stickmenempire.game.gameobjects.Unit;

import java.util.List;

public class KillAreaMap {
	private World world;
	private GameObject gameObject;
	private boolean[][] canBeKilled;
	
	private GameManager gameManager;
	private Player player;
	
	public KillAreaMap(World world, GameObject gameObject, Player player) {
		this.world = world;
		this.gameObject = gameObject;
		// Starts all false and tiles are only ever set to true, so overlapping enemy ranges simply
		// mark a tile once.
		this.canBeKilled = new boolean[world.getWidth()][world.getHeight()];
		
		gameManager = Globals.gameAppState.getGameManager();
		this.player = player;
		
		calculate();
	}
	
	private void calculate() {
		for (GameObject otherGameObject : world.getGameObjectList().iterable()) {
			if (otherGameObject.getPlayer() != player && otherGameObject instanceof Unit) {
				Unit unit = (Unit)otherGameObject;
				if (gameManager.getFightCalculator().canKill(unit, this.gameObject)) {
					List<GridPoint2> movementArea = gameManager.getTilesInRange(unit, true);
					for (GridPoint2 tile : movementArea) {
						canBeKilled[tile.x][tile.y] = true;
					}
				}
			}
		}
	}
	
	public boolean canBeKilled(GridPoint2 pos) {
		return canBeKilled(pos.x, pos.y);
	}
	
	public boolean canBeKilled(int x, int y) {
		return canBeKilled[x][y];
	}
	
	public boolean[][] getCanBeKilled() {
		return canBeKilled;
	}
	
	public String toString() {
		String s = "";
		// Prints the highest row first, with X for a marked tile.
		for (int y = world.getHeight()-1; y >= 0; y--) {
			for (int x = 0; x < world.getWidth(); x++) {
				s += (canBeKilled(x, y) ? "X" : " ") + ", ";			
			}
			s += "\n";
		}
		return s;
	}
	
}
