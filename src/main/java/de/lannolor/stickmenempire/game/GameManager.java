/*
 * Runs turn changes and computes the tile sets for movement, placement and tower reconquest.
 * endPlayerTurn ends the human turn on a new thread, autosaves, and lets GreedyAi play each
 * following non-human player until a human is current or only one region is left. endTurn
 * deactivates the outgoing player's units, advances the player, starts starve actions for regions
 * in debt, activates the new player's units and starts a single reconquer action for all of that
 * player's towers.
 */
package de.lannolor.stickmenempire.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.GridPoint2;

import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.actions.ActionExecutor;
import de.lannolor.stickmenempire.game.actions.StarveAction;
import de.lannolor.stickmenempire.game.actions.TowerReconquerAction;
import de.lannolor.stickmenempire.game.ai.GreedyAi;
import de.lannolor.stickmenempire.game.gameobjects.GameObject;
import de.lannolor.stickmenempire.game.gameobjects.Tower;
import de.lannolor.stickmenempire.game.gameobjects.Unit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class GameManager {
	
	private World world;
	private FightCalculator fightCalculator = new FightCalculator();
	private GameRenderer gameRenderer;
	private ActionExecutor actionExecutor;

	public GameManager(World world, GameRenderer gameRenderer, ActionExecutor actionExecutor) {
		this.world = world;
		this.gameRenderer = gameRenderer;
		this.actionExecutor = actionExecutor;
	}
	
	public void endPlayerTurn() {
		Runnable eval = new Runnable() {
			@Override
			public void run() {
				// player ends turn
				endTurn();
				Globals.gameAppState.autosaveLevel();
				
				Player player = world.getPlayerList().getCurrentPlayer();
				// The loop stops as soon as a human player is current or the game has ended.
				while (!player.isHuman() && !checkGameEnd()) {
					new GreedyAi(player, world).doTurn();
					endTurn();
					player = world.getPlayerList().getCurrentPlayer();
				}
			}
		};
		// Turn evaluation and AI turns run off the calling thread; checkGameEnd posts its level
		// end back with Gdx.app.postRunnable.
		Thread thread = new Thread(eval);
		thread.start();
	}
	
	private void endTurn() {
		Player player = world.getPlayerList().getCurrentPlayer();
		
		// deactivate all units
		for (GameObject gameObject : world.getGameObjectList().iterable()) {
			if (gameObject.getPlayer() == player && gameObject instanceof Unit) {
				Unit unit = (Unit) gameObject;
				unit.setActive(false);
			}
		}
		
		// switch to next player
		Globals.tutorialGui.getOverlay().onEndTurn(player);
		world.getPlayerList().nextPlayer();
		player = world.getPlayerList().getCurrentPlayer();
		
		// update cash balance
		for (Region region : world.getRegionList().iterable()) {
			if (region.getPlayer() == player) {
				region.updateCashBalance();
				// A region in debt starts a starve action, then has its balance set to zero and
				// its income recalculated.
				if (region.getCashBalance() < 0) {
					StarveAction starveAction = new StarveAction(region);
					actionExecutor.startAction(starveAction, true);
					region.setCashBalance(0);
					region.calculateIncome(world);
				}
			}
		}
		
		// start of player turn
		Player nextPlayer = world.getPlayerList().getCurrentPlayer();
		
		gameRenderer.getActiveAnimation().reset();
		// The set removes duplicates and keeps the order in which the towers were visited.
		Set<GridPoint2> tilesToReconquer = new LinkedHashSet<GridPoint2>();
		// activate units
		for (GameObject gameObject : world.getGameObjectList().iterable()) {
			if (gameObject.getPlayer() == nextPlayer) {
				if (gameObject instanceof Unit) {
					Unit unit = (Unit) gameObject;
					unit.setActive(true);
				} else if (gameObject instanceof Tower) {
					tilesToReconquer.addAll(getTilesToReconquer((Tower) gameObject));
				}
			}
		}
		// Towers take the empty foreign tiles around them, a tile next to two towers only once.
		if (!tilesToReconquer.isEmpty()) {
			TowerReconquerAction towerReconquerAction = new TowerReconquerAction(nextPlayer, new ArrayList<GridPoint2>(tilesToReconquer));
			actionExecutor.startAction(towerReconquerAction, true);
		}
	}
	
	public boolean checkGameEnd() {
		boolean gameEnded = true;
		// The game ends exactly when one region remains, and that region's player wins.
		if (world.getRegionList().getRegionCount() != 1) {
			gameEnded = false;
		}
		
		if (gameEnded) {
			Gdx.app.postRunnable(new Runnable() {
				
				@Override
				public void run() {
					Player winningPlayer = world.getRegionList().iterable().iterator().next().getPlayer();
					Globals.gameAppState.endLevel(winningPlayer);
				}
			});
		}
		
		return gameEnded;
	}
	
	public List<GridPoint2> getTilesInRange(Unit unit, boolean rendered) {
		HashSet<GridPoint2> inRange = new HashSet<GridPoint2>();
		HashSet<GridPoint2> toExpand = new HashSet<GridPoint2>();
		HashSet<GridPoint2> toExpandNew = new HashSet<GridPoint2>();
		toExpand.add(unit.getPos());

		// expand one ring of tiles per movement step
		for (int i = 0; i <= unit.getMovementRange(); i++) {
			for (GridPoint2 tile : toExpand) {
				GameObject gameObjectOnTile = world.getGameObjectList().getGameObject(tile);
				// && binds tighter than ||: a tile counts if it is empty, or holds an own object
				// when rendering, or holds a foreign object the unit can kill.
				if (gameObjectOnTile == null || rendered && gameObjectOnTile.getPlayer() == unit.getPlayer()
						|| gameObjectOnTile.getPlayer() != unit.getPlayer() && fightCalculator.canKill(unit, gameObjectOnTile)) {
					inRange.add(tile);
				}
				// only propagate signal to neighbors, if own region
				if (unit.getPlayer() == world.getRegionList().getControllingPlayer(tile)) {
					for (GridPoint2 neighbor : HexGridHelper.getNeighbors(tile, world.getWidth(), world.getHeight())) {
						if (!inRange.contains(neighbor) && world.isMovable(neighbor.x, neighbor.y)) {
							toExpandNew.add(neighbor);
						}
					}
				}
			}
			toExpand.clear();
			toExpand.addAll(toExpandNew);
			toExpandNew.clear();
		}
		return new ArrayList<GridPoint2>(inRange);
	}

	public List<GridPoint2> getTilesInPlaceArea(Region region, boolean rendered) {
		// The LinkedList copy keeps removals from touching the region's own tile list.
		List<GridPoint2> placeArea = new LinkedList<GridPoint2>(region.getTiles());
		if (!rendered) {
			for (Iterator<GridPoint2> it = placeArea.iterator(); it.hasNext();) {
				GridPoint2 tile = it.next();
				// remove occupied tiles
				if (world.getGameObjectList().getGameObject(tile) != null) {
					it.remove();
				}
			}
		}
		return placeArea;
	}

	public List<GridPoint2> getTilesToReconquer(Tower tower) {
		// Keeps only neighbouring tiles that are movable, empty and not controlled by the tower's
		// player.
		List<GridPoint2> toReconquer = HexGridHelper.getNeighbors(tower.getPos(), world.getWidth(), world.getHeight());
		for (Iterator<GridPoint2> it = toReconquer.iterator(); it.hasNext();) {
			GridPoint2 tile = it.next();
			// remove own, occupied and non-movable tiles
			if (world.getRegionList().getControllingPlayer(tile) == tower.getPlayer() 
					|| world.getGameObjectList().getGameObject(tile) != null
					|| !world.isMovable(tile.x, tile.y)) {
				it.remove();
			}
		}
		return toReconquer;
	}

	public FightCalculator getFightCalculator() {
		return fightCalculator;
	}
}
