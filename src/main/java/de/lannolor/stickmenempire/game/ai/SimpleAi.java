/*
 * Plays one turn for a computer player: each owned region may buy one randomly chosen object for a
 * random placeable tile, then each active unit of the player takes one action. Units prefer
 * hitting an enemy object in range, then entering tiles another player controls, then any tile in
 * range; every pick among candidates is uniform random.
 */
package de.lannolor.stickmenempire.game.ai;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;

import de.lannolor.stickmenempire.game.GameManager;
import de.lannolor.stickmenempire.game.Player;
import de.lannolor.stickmenempire.game.Region;
import de.lannolor.stickmenempire.game.World;
import de.lannolor.stickmenempire.game.actions.ActionExecutor;
import de.lannolor.stickmenempire.game.actions.HitAction;
import de.lannolor.stickmenempire.game.actions.MoveAction;
import de.lannolor.stickmenempire.game.actions.PlaceAction;
import de.lannolor.stickmenempire.game.gameobjects.Calvary;
import de.lannolor.stickmenempire.game.gameobjects.Catapult;
import de.lannolor.stickmenempire.game.gameobjects.Farm;
import de.lannolor.stickmenempire.game.gameobjects.GameObject;
import de.lannolor.stickmenempire.game.gameobjects.Knight;
import de.lannolor.stickmenempire.game.gameobjects.Tower;
import de.lannolor.stickmenempire.game.gameobjects.Unit;

import java.util.LinkedList;
import java.util.List;

public class SimpleAi {
	
	public static void doTurn(Player player, World world, GameManager gameManager, ActionExecutor actionExecutor) {
		// place new GameObjects
		for(Region region : world.getRegionList().iterable()) {
			if(region.getPlayer() == player) {
				GameObject toPlace = getRandomGameObject();
				// The type is drawn before the cash check, so a region that cannot afford it skips
				// placing this turn instead of trying a cheaper type; e.g. a balance of 7 fails
				// when Tower (10) or Knight (8) is drawn.
				if(region.getCashBalance() >= toPlace.getCost()) {
					List<GridPoint2> tilesInPlaceArea = gameManager.getTilesInPlaceArea(region, false);
					if(!tilesInPlaceArea.isEmpty()) {
						// MathUtils.random(int) includes its bound, so size - 1 yields every index
						// from 0 to size - 1.
						int randIndex = MathUtils.random(tilesInPlaceArea.size() - 1);
						GridPoint2 pos = tilesInPlaceArea.get(randIndex);
						actionExecutor.startAction(new PlaceAction(toPlace, pos), true);
					}
				}
			}
		}
		// move units
		List<Unit> unitsToMove = new LinkedList<>();
		// Units are collected first so the actions started below, which can add, move or remove
		// objects, do not change the collection being walked.
		for(GameObject gameObject : world.getGameObjectList().iterable()) {
			if(gameObject.getPlayer() == player && gameObject instanceof Unit && ((Unit) gameObject).isActive()) {
				unitsToMove.add((Unit) gameObject);
			}
		}
		for(Unit unit : unitsToMove) {
			List<GridPoint2> tilesInRange = gameManager.getTilesInRange(unit, false);
			List<GameObject> attackableGameObjects = new LinkedList<>();
			List<GridPoint2> attackableTiles = new LinkedList<>();
			for(GridPoint2 tile : tilesInRange) {
				GameObject gameObjectOnTile = world.getGameObjectList().getGameObject(tile);
				// Tiles holding another player's object become hit targets; all other tiles count
				// as hostile terrain when their controlling player is not this one.
				if(gameObjectOnTile != null && gameObjectOnTile.getPlayer() != player) {
					attackableGameObjects.add(gameObjectOnTile);
				} else if(world.getRegionList().getControllingPlayer(tile) != player) {
					attackableTiles.add(tile);
				}
			}
			if(!attackableGameObjects.isEmpty()) { // units
				GameObject toAttack = attackableGameObjects.get(MathUtils.random(attackableGameObjects.size() - 1));
				actionExecutor.startAction(new HitAction(unit, toAttack), true);
			} else if(!attackableTiles.isEmpty()) { // hostile terrain
				GridPoint2 to = attackableTiles.get(MathUtils.random(attackableTiles.size() - 1));
				actionExecutor.startAction(new MoveAction(unit, to), true);
			} else if(!tilesInRange.isEmpty()) { // movable tiles
				GridPoint2 to = tilesInRange.get(MathUtils.random(tilesInRange.size() - 1));
				actionExecutor.startAction(new MoveAction(unit, to), true);
			}
		}
	}
	
	/**
	 * Each of the five types is returned with chance 1/5, since random(4) yields 0 to 4 inclusive.
	 */
	private static GameObject getRandomGameObject() {
		int rand = MathUtils.random(4);
		return rand == 0 ? new Calvary() : rand == 1 ? new Knight() : rand == 2 ? new Catapult() : rand == 3 ? new Farm()
				: new Tower();
	}
	
}
