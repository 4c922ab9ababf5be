/*
 * Plays a whole turn for one computer player by scoring candidate actions and carrying out the
 * best one for each unit and region. doTurn first rebuilds the danger map and the per-type kill
 * area maps, then lets every active unit either hit something or move, and finally spends the cash
 * of each owned region on new objects. Each candidate becomes an AttackOption, MoveOption or
 * PlaceOption and is valued by an OptionEvaluator from the static tables below. OptionChooser then
 * picks the top option, or nothing if that value is negative, and the ActionExecutor carries out
 * the chosen action.
 */
package de.lannolor.stickmenempire.game.ai;

import com.badlogic.gdx.math.GridPoint2;

import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.GameManager;
import de.lannolor.stickmenempire.game.HexGridHelper;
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

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * A simple greedy algorithm to simulate another player. 
 *
 * The AI first walks through every active unit to choose which attack it should do. When every unit is either attacking or should move,  
 * it moves the remaining units to conquer other fields. It also avoids walking into one's own death, except, when it can conquer new fields.
 * To conquer new fields, it can sacrifice Units.
 * 
 * To execute its actions, it uses the {@link ActionExecutor}. 
 *
 */
public class GreedyAi {
	/**
	 * Looked up with getClass(), so only these exact classes match an entry.
	 */
	static public HashMap<Class<? extends Unit>, OptionEvaluator<AttackOption>> attackOptionEvaluators = new HashMap<Class<? extends Unit>, OptionEvaluator<AttackOption>>();
	/**
	 * Keyed by the class of a placement prototype; Knight, Calvary and Tower get the same
	 * danger-seeking rule.
	 */
	static public HashMap<Class<? extends GameObject>, OptionEvaluator<PlaceOption>> placeOptionEvaluators = new HashMap<Class<? extends GameObject>, OptionEvaluator<PlaceOption>>();
	/**
	 * A single rule scores moves for every unit type.
	 */
	static public OptionEvaluator<MoveOption> moveOptionEvaluator;
	/**
	 * Prototypes supply class, cost and upkeep for placement; executePlaces places
	 * createInstance() copies, never these objects.
	 */
	static public WeightedShuffleList<GameObject> placePrototypes = new WeightedShuffleList<GameObject>();
	static {
		attackOptionEvaluators.put(Knight.class, getKnightAttackOptionEvaluator());
		attackOptionEvaluators.put(Calvary.class, getCavalryAttackOptionEvaluator());
		attackOptionEvaluators.put(Catapult.class, getCatapultAttackOptionEvaluator());
		
		moveOptionEvaluator = getMoveOptionEvaluator();
		
		placeOptionEvaluators.put(Knight.class, getOtherPlaceOptionEvaluator());
		placeOptionEvaluators.put(Calvary.class, getOtherPlaceOptionEvaluator());
		placeOptionEvaluators.put(Catapult.class, getCatapultPlaceOptionEvaluator());
		placeOptionEvaluators.put(Farm.class, getFarmPlaceOptionEvaluator());
		placeOptionEvaluators.put(Tower.class, getOtherPlaceOptionEvaluator());
		
		// Weights handed to WeightedShuffleList, which gives each region its own order in
		// executePlaces; catapults carry the largest weight.
		placePrototypes.put(new Knight(), 1.0f); 
		placePrototypes.put(new Calvary(), 1.0f); 
		placePrototypes.put(new Catapult(), 2.0f);
		placePrototypes.put(new Tower(), 0.6f);
		placePrototypes.put(new Farm(), 0.3f);
	}
	
	/**
	 * Rebuilt at the start of each doTurn and only read afterwards, so it is not updated by
	 * actions taken later in the same turn.
	 */
	private DangerMap dangerMap;
	/**
	 * One map per class this AI moves or places; canBeKilled looks up by the object's class, so
	 * every such class needs an entry here.
	 */
	private HashMap<Class<? extends GameObject>, KillAreaMap> killAreaMaps;
	private Player player;
	private World world;
	private GameManager gameManager;
	private ActionExecutor actionExecutor;
	
	public GreedyAi(Player player, World world) {
		this.player = player;
		this.world = world;
		gameManager = Globals.gameAppState.getGameManager();
		actionExecutor = Globals.gameAppState.getActionExecutor();
	}
	
	
	public void doTurn() {
		// A fresh DangerMap is needed each turn because expandDanger only adds to its array; both
		// maps must exist before the two execute steps, which read them.
		dangerMap = new DangerMap(world);
		dangerMap.calculate(player);
		killAreaMaps = calcKillAreaMaps();
		// Attacks and moves run before placing, so objects placed this turn take no part in them.
		executeAttacksAndMoves();
		executePlaces();
	}

	
	private void executeAttacksAndMoves() {
		LinkedList<Unit> activeUnitsForAttack = new LinkedList<Unit>();
		LinkedList<Unit> activeUnitsForMove = new LinkedList<Unit>();
		for (GameObject go : world.getGameObjectList().iterable()) {
			// Gathers only this player's units that are still active; buildings and other players'
			// objects are skipped.
			if (go.getPlayer() == player && go instanceof Unit && ((Unit)go).isActive()) {
				activeUnitsForAttack.add((Unit)go);
			}
		}
		
		// Catapults first, then knights, then cavalry
    	Collections.sort(activeUnitsForAttack, new Comparator<Unit>() {
    		@Override
    	    public int compare(Unit o1, Unit o2) {
    			int result = 0;
    			int index1 = index(o1);
    			int index2 = index(o2);
    			if (index1 < index2) result = -1;
    			else if (index1 == index2) result =  0;
    			else result = 1;
    			return result;
    		}
    	    
    		// Units of any other class get -1 and so sort ahead of catapults.
    		private int index(Unit u) {
    			return (u instanceof Catapult) ? 0 : ((u instanceof Knight) ? 1 : (u instanceof Calvary) ? 2 : -1);
    		}
    	});
		
		
		// Loop over all units and check if a unit can attack instead of move and which is the best attack option
		for (Unit unit : activeUnitsForAttack) {
			// Every tile in range that holds any game object becomes an option; the evaluator for
			// the unit's class gives -1 to targets it should not hit.
			List<AttackOption> attackOptions = new LinkedList<AttackOption>(); 
			for (GridPoint2 tile : gameManager.getTilesInRange(unit, false)) {
				GameObject gameObjectOnTile = world.getGameObjectList().getGameObject(tile);
				if (gameObjectOnTile != null) {
					// Here canBeKilled asks whether this unit's own type would stand inside an
					// enemy kill area on the target tile.
					boolean canBeKilled = canBeKilled(unit, tile);
					attackOptions.add(new AttackOption(tile, gameObjectOnTile, canBeKilled));
				}
			}
			
			OptionEvaluator<AttackOption> attackOptionEvaluator = attackOptionEvaluators.get(unit.getClass());
			// chooseOption returns null when no option scores 0 or more, and such a unit is kept
			// for the move phase instead.
			AttackOption bestAttackOption = new OptionChooser<AttackOption>().chooseOption(attackOptions, attackOptionEvaluator);
			if (bestAttackOption != null) {
				HitAction hitAction = new HitAction(unit, bestAttackOption.attackableGameObject);
				actionExecutor.startAction(hitAction, true);
			} else {
				activeUnitsForMove.add(unit);
			}
		}
		
		
		// Loop over all units and search the best move option
		for (Unit unit : activeUnitsForMove) {
			// Find all possible move options
			LinkedList<MoveOption> moveOptions = new LinkedList<MoveOption>();
			
			// Occupied tiles are skipped, so a move never lands on another object; free tiles of
			// any owner are candidates.
			for (GridPoint2 tile : gameManager.getTilesInRange(unit, false)) {
				// Do not move onto a tile where another unit is
				if (world.getGameObjectList().getGameObject(tile) != null) continue;
				
				boolean canBeKilled = canBeKilled(unit, tile);
				// Any controlling player other than this one counts as conquering the tile.
				boolean conquersField = world.getRegionList().getControllingPlayer(tile) != player;
				float danger = dangerMap.getDanger(tile);
				
				moveOptions.add(new MoveOption(tile, conquersField, canBeKilled, danger));
			}
					
			// Find the best move option
			OptionChooser<MoveOption> optionChooser = new OptionChooser<MoveOption>();
			MoveOption bestMoveOption = optionChooser.chooseOption(moveOptions, moveOptionEvaluator);
			
			// Null only when no free tile is in range or every free tile is both risky and already
			// owned, and the unit then stays put.
			if (bestMoveOption != null) {
				MoveAction moveAction = new MoveAction(unit, bestMoveOption.to);
				actionExecutor.startAction(moveAction, true);
			}
			
		}
	}
	
	
	
	private void executePlaces() {
		for (Region region : world.getRegionList().iterable()) {
			// Only regions owned by this player spend cash, each one on its own.
			if (region.getPlayer() != player) continue;
			List<GameObject> placementPrototypesOrder = placePrototypes.shuffle(); 
			int current = 0, numNotPlaced = 0;

			// numNotPlaced counts failures in a row and resets after each placement, so the loop
			// ends after size()+1 consecutive failures; with five prototypes that is six, which
			// covers every prototype at least once since the last placement.
			while (numNotPlaced <= placementPrototypesOrder.size()) {
				GameObject prototype = placementPrototypesOrder.get(current);
				
				// Affordable means the balance covers the cost and either income covers the upkeep
				// or there is no upkeep; e.g. cost 10 and upkeep 2 need a balance of at least 10
				// and an income of at least 2.
				if (!(region.getCashBalance() >= prototype.getCost() && 
					(region.getCashIncome() >= prototype.getUpkeep() || prototype.getUpkeep() <= 0))) 
				{
					numNotPlaced++;
					current = (current + 1) % placementPrototypesOrder.size();
					continue;
				}
					
				List<PlaceOption> placeOptions = new LinkedList<PlaceOption>();
				List<GridPoint2> placementArea = gameManager.getTilesInPlaceArea(region, false);
				for (GridPoint2 tile : placementArea) {
					// Only tiles where this prototype's type could not be killed are offered.
					if (!canBeKilled(prototype, tile)) {
						PlaceOption placeOption = new PlaceOption(tile, dangerMap.getDanger(tile));
						// Computed for catapults only; other prototypes keep false, which their
						// evaluators do not read.
						if (prototype instanceof Catapult) placeOption.isTowerNeighbouring = isTowerNeighbouring(player, tile);
						placeOptions.add(placeOption);
					}
				}
				
				OptionEvaluator<PlaceOption> placeOptionEvaluator = placeOptionEvaluators.get(prototype.getClass());
				OptionChooser<PlaceOption> optionChooser = new OptionChooser<PlaceOption>();
				PlaceOption bestPlaceOption = optionChooser.chooseOption(placeOptions, placeOptionEvaluator);
				
				if (bestPlaceOption != null) { 
					PlaceAction placeAction = new PlaceAction(prototype.createInstance(), bestPlaceOption.pos);
					actionExecutor.startAction(placeAction, true);
					numNotPlaced = 0;
				} else numNotPlaced++;
				// Whether or not something was placed, the next prototype in the shuffled order is
				// tried, so one region can receive several objects of mixed types.
				current = (current + 1) % placementPrototypesOrder.size();
			}
		}
	}
	
	
	/**
	 * Builds one kill map per class from a fresh prototype, each one marking where units of other
	 * players threaten that class.
	 */
	private HashMap<Class<? extends GameObject>, KillAreaMap> calcKillAreaMaps() {
		KillAreaMap knightKam = new KillAreaMap(world, new Knight(), player);
		KillAreaMap cavalryKam = new KillAreaMap(world, new Calvary(), player);
		KillAreaMap catapultKam = new KillAreaMap(world, new Catapult(), player);
		KillAreaMap towerKam = new KillAreaMap(world, new Tower(), player);
		KillAreaMap farmKam = new KillAreaMap(world, new Farm(), player);
		
		HashMap<Class<? extends GameObject>, KillAreaMap> killAreaMaps = new HashMap<Class<? extends GameObject>, KillAreaMap>();
		killAreaMaps.put(Knight.class, knightKam);
		killAreaMaps.put(Calvary.class, cavalryKam);
		killAreaMaps.put(Catapult.class, catapultKam);
		killAreaMaps.put(Tower.class, towerKam);
		killAreaMaps.put(Farm.class, farmKam);
		return killAreaMaps;
	}
	
	
	/**
	 * The object's class must have an entry in killAreaMaps; the answer is read straight from that
	 * map's grid.
	 */
	private boolean canBeKilled(GameObject gameObject, GridPoint2 tile) {
		KillAreaMap killAreaMap = killAreaMaps.get(gameObject.getClass());
		return killAreaMap.canBeKilled(tile);
	}
	
	
	/**
	 * True when a neighbouring tile inside the world that this player does not control holds a
	 * Tower; neighbours on this player's own ground are skipped.
	 */
	private boolean isTowerNeighbouring(Player player, GridPoint2 pos) {
		for (GridPoint2 n : HexGridHelper.getNeighbors(pos, world.getWidth(), world.getHeight())) {
			if (!world.contains(n) || world.getRegionList().getControllingPlayer(n) == player) continue;
			GameObject go = world.getGameObjectList().getGameObject(n);
			if (go instanceof Tower) {
				return true;
			}
		}
		return false;
	}
	
	
	
	/**
	 * Safe knight attacks score 2.1 to 2.4 and always beat risky ones at 1.1 to 1.3; a risky hit
	 * on cavalry, or any hit on a tower, scores -1 and is rejected. E.g. a safe farm at 2.1 beats
	 * a risky knight at 1.3.
	 */
	private static OptionEvaluator<AttackOption> getKnightAttackOptionEvaluator() {
		return new OptionEvaluator<AttackOption>() {
			@Override
			public float value(AttackOption attackOption) {
				if (attackOption.canBeKilled) {
					if (attackOption.attackableGameObject instanceof Knight) return 1.3f;
					else if (attackOption.attackableGameObject instanceof Catapult) return 1.2f;
					else if (attackOption.attackableGameObject instanceof Farm) return 1.1f;
				} else {
					if (attackOption.attackableGameObject instanceof Knight) return 2.4f;
					else if (attackOption.attackableGameObject instanceof Catapult) return 2.3f;
					else if (attackOption.attackableGameObject instanceof Calvary) return 2.2f;
					else if (attackOption.attackableGameObject instanceof Farm) return 2.1f;
				}
				
				return -1;
			}
		};
	}
	
	/**
	 * Cavalry hits only catapults and farms; any catapult (2.1 or 2.2) outranks any farm (1.1 or
	 * 1.2), and the safe version of each target scores 0.1 more.
	 */
	private static OptionEvaluator<AttackOption> getCavalryAttackOptionEvaluator() {
		return new OptionEvaluator<AttackOption>() {
			@Override
			public float value(AttackOption attackOption) {
				if (attackOption.canBeKilled) {
					if (attackOption.attackableGameObject instanceof Catapult) return 2.1f;
					else if (attackOption.attackableGameObject instanceof Farm) return 1.1f;
				} else {
					if (attackOption.attackableGameObject instanceof Catapult) return 2.2f;
					else if (attackOption.attackableGameObject instanceof Farm) return 1.2f;
				}
				
				return -1;
			}
		};
	}
	
	/**
	 * Catapults hit towers whether safe or risky, but farms only when safe; a risky tower at 2.1
	 * still beats a safe farm at 1.2.
	 */
	private static OptionEvaluator<AttackOption> getCatapultAttackOptionEvaluator() {
		return new OptionEvaluator<AttackOption>() {
			@Override
			public float value(AttackOption attackOption) {
				if (attackOption.canBeKilled) {
					if (attackOption.attackableGameObject instanceof Tower) return 2.1f;
				} else {
					if (attackOption.attackableGameObject instanceof Tower) return 2.2f;
					else if (attackOption.attackableGameObject instanceof Farm) return 1.2f;
				}
				
				return -1;
			}
		};
	}
	
	
	
	
	/**
	 * Moves fall into tiers: safe conquest 1000, risky conquest 500, safe move onto own ground
	 * 250, and risky move onto own ground -1, which is rejected. Danger is added, so within a tier
	 * the more dangerous tile wins; e.g. safe conquests with danger 0.6 and 0 score 1000.6 and
	 * 1000.
	 */
	private static OptionEvaluator<MoveOption> getMoveOptionEvaluator() {
		return new OptionEvaluator<MoveOption>() {
			@Override
			public float value(MoveOption option) {
				// Offensive (risk)
				if (option.canBeKilled) {
					if (option.conquersField) {
						return 500+option.danger;
					} else {
						return -1;
					}
				// Defensive
				} else {
					if (option.conquersField) {
						return 1000+option.danger; 
					}  else {
						return 250+option.danger;
					}
				}
			}
		};
	}
	
	
	
	
	
	
	/**
	 * Only tiles next to a Tower on ground this player does not control qualify, at danger plus
	 * 1000; every other tile scores -1, so without such a tile no catapult is placed.
	 */
	private static OptionEvaluator<PlaceOption> getCatapultPlaceOptionEvaluator() {
		return new OptionEvaluator<PlaceOption>() {
			@Override
			public float value(PlaceOption option) {
				if (option.isTowerNeighbouring) {
					return option.danger + 1000;
				} else {
					return -1;
				}
			}
		};
	}
	
	/**
	 * Farms prefer the least dangerous tile: danger 0 scores 1000 and danger 1.5 scores 998.5.
	 */
	private static OptionEvaluator<PlaceOption> getFarmPlaceOptionEvaluator() {
		return new OptionEvaluator<PlaceOption>() {
			@Override
			public float value(PlaceOption option) {
				return -1 * option.danger + 1000;
			}
		};
	}
	
	
	/**
	 * Knights, cavalry and towers prefer the most dangerous tile among those where they cannot be
	 * killed.
	 */
	private static OptionEvaluator<PlaceOption> getOtherPlaceOptionEvaluator() {
		return new OptionEvaluator<PlaceOption>() {
			@Override
			public float value(PlaceOption option) {
				return option.danger + 1000;
			}
		};
	}

}
