/*
 * Scripts the tutorial. createLections returns the lections in order; each subclass adds
 * highlights, arrows or overlays in initLection, limits taps through the can* hooks, and calls
 * finishLection when its game event arrives. createWorldData builds the 6x6 map those lections
 * expect. The static unit positions tie the two methods together.
 */
package de.lannolor.stickmenempire.game.tutorial;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.GameInputHandler;
import de.lannolor.stickmenempire.game.HexGridHelper;
import de.lannolor.stickmenempire.game.Region;
import de.lannolor.stickmenempire.game.World;
import de.lannolor.stickmenempire.game.data.GameObjectData;
import de.lannolor.stickmenempire.game.data.WorldData;
import de.lannolor.stickmenempire.game.gameobjects.Calvary;
import de.lannolor.stickmenempire.game.gameobjects.Catapult;
import de.lannolor.stickmenempire.game.gameobjects.Farm;
import de.lannolor.stickmenempire.game.gameobjects.GameObject;
import de.lannolor.stickmenempire.game.gameobjects.Knight;
import de.lannolor.stickmenempire.game.gameobjects.Tower;
import de.lannolor.stickmenempire.game.gameobjects.Unit;
import de.lannolor.stickmenempire.gui.GuiAppState;
import de.lannolor.stickmenempire.gui.ImageControl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class TutorialCreator
{
	/**
	 * These positions place the units in createWorldData and are also the tiles the lections
	 * highlight and allow to be tapped, so changing one moves both.
	 */
	private static GridPoint2 humanCalvaryPos = new GridPoint2(1,3);
	private static GridPoint2 humanKnightPos = new GridPoint2(2,0);
	private static GridPoint2 humanCatapultPos = new GridPoint2(2,2);
	private static GridPoint2 aiTowerPos = new GridPoint2(3,2);
	private static GridPoint2 aiCalvaryPos = new GridPoint2(3,1);
	
	
	public static List<TutorialLection> createLections()
	{
		// The world and input handler are read once, when the list is built. The game state must
		// therefore hold its world before this runs, and every lection keeps using that instance.
		final World world = Globals.gameAppState.getWorld();
		final GameInputHandler gameInputHandler = Globals.gameAppState.getGameInputHandler();
		
		// Columns with x below width/2 = 3 go to player 0, which is the human, so (1,1) lies in
		// the human region.
		final GridPoint2 playerRegionTile = new GridPoint2(1,1);
		final GridPoint2 aiRegionTile = new GridPoint2(3,1);
		
		List<TutorialLection> lections = new LinkedList<>();
		
		
		//Lection 1
		lections.add(new TutorialLection(Assets.texts.get("SelectBlueRegionText"), false)
		{
			@Override
			public void initLection()
			{
				Region playerRegion = world.getRegionList().getRegion(playerRegionTile);
				getIngameElements().add(new TutorialTileHighlighter(playerRegion.getTiles()));
			}
			
			@Override
			public void onSelectRegion(GridPoint2 clickPosition, Region region)
			{
				// deselectUnit runs before finishLection, so no unit selection carries into the
				// next lection. That lection waits for the cavalry to be selected.
				if (region.getPlayer().isHuman())
				{
					gameInputHandler.deselectUnit();
					finishLection();
				}
			}
			
			@Override
			public boolean canTapTile(GridPoint2 tile)
			{
				// world.contains is checked first, so getControllingPlayer is never asked about a
				// tile outside the map.
				return world.contains(tile) && world.getRegionList().getControllingPlayer(tile).isHuman();
			}
		});
		
		//Lection 2
		lections.add(new TutorialLection(Assets.texts.get("SelectCalvaryText"), false)
		{
			@Override
			public void initLection()
			{
				getIngameElements().add(new TutorialTileHighlighter(Arrays.asList(humanCalvaryPos)));
				// The arrow is drawn in the world with tailLength 1, pointerDistance 0.5 and
				// direction 0. That places it just above the cavalry tile's center.
				getIngameElements().add(new TutorialArrow(true, HexGridHelper.getTileCenter(humanCalvaryPos, new Vector2()), 1, 0.5f, 0));
			}
			
			@Override
			public boolean canTapTile(GridPoint2 tile)
			{
				return tile.equals(humanCalvaryPos);
			}
			
			@Override
			public void onSelectUnit(Unit unit)
			{
				if (unit.getPos().equals(humanCalvaryPos))
				{
					finishLection();
				}
			}
		});
		
		
		//Lection 3
		lections.add(new TutorialLection(Assets.texts.get("ConquerFieldText"), false)
		{
			@Override
			public void initLection()
			{
				
			}
			
			@Override
			public boolean canTapTile(GridPoint2 tile)
			{
				// Only tiles in the current action range that the human does not control can be
				// tapped, so the one possible move is a conquest.
				return gameInputHandler.getActionRange().contains(tile) && !world.getRegionList().getControllingPlayer(tile).isHuman();
			}
			
			@Override
			public void onConquerTile(GridPoint2 tile, GameObject killedGameObject)
			{
				// Any conquest ends the lection, whatever object was killed.
				finishLection();
			}
		});
		
		//Lection 4
		lections.add(new TutorialLection(Assets.texts.get("VeryGoodText"), true));
		
		//Lection 5
		lections.add(new TutorialLection(Assets.texts.get("MultipleRegionsText"), true));
		
		//Lection 6
		lections.add(new TutorialLection(Assets.texts.get("BalanceIncomeText"), true)
		{
			@Override
			public void initLection()
			{
				// The screen is 100 units wide. The first overlay covers x 0 to 62 at full height,
				// and the second covers x 62 to 100 except the top 11 units. The arrow at x 60,
				// 6.5 below the top, gets a rotation of 200, so its pieces extend left of and
				// slightly below the uncovered strip.
				float arrowX = 60.0f;
				getIngameElements().add(new TutorialOverlay(new Rectangle(0,0, arrowX+2, GuiAppState.height)));
				getIngameElements().add(new TutorialOverlay(new Rectangle(arrowX+2,0, (100.0f - arrowX), GuiAppState.height - 11.0f)));
				getIngameElements().add(new TutorialArrow(false, new Vector2(arrowX, GuiAppState.height - 6.5f), 20.0f, 0, 110));
				
				Region playerRegion = world.getRegionList().getRegion(playerRegionTile);
				// The human region is selected by code; the player is not asked to tap it here.
				gameInputHandler.selectRegion(playerRegion);
			}
		});
		
		//Lection 7
		lections.add(new TutorialLection(Assets.texts.get("Upkeep1Text"), true)
		{
			@Override
			public void initLection()
			{
				// The overlay covers the whole 100-wide screen and leaves no gap.
				getIngameElements().add(new TutorialOverlay(new Rectangle(0,0, 100.0f, GuiAppState.height)));
			}
		});
		
		//Lection 8
		lections.add(new TutorialLection(Assets.texts.get("Upkeep2Text"), true)
		{
			@Override
			public void initLection()
			{
				getIngameElements().add(new TutorialOverlay(new Rectangle(0,0, 100.0f, GuiAppState.height)));
			}
		});
		
		//Lection 9
		lections.add(new TutorialLection(Assets.texts.get("BalanceIncomeGuiText"), true)
		{
			@Override
			public void initLection()
			{
				// The overlay starts at y 22, which leaves the bottom 22 units uncovered.
				getIngameElements().add(new TutorialOverlay(new Rectangle(0, 22.0f, 100.0f, GuiAppState.height)));
				
				for (int i = 0; i < 5; i++)
				{
					// The arrows land at x 7.5, 22.5, 37.5, 52.5 and 67.5. With pointerDistance 10
					// and tailLength 10, each head's center is 12.5 above y 15 and each tail's
					// center is 16.5 above it.
					float arrowX = 7.5f + i * 15;
					getIngameElements().add(new TutorialArrow(false, new Vector2(arrowX, 15.0f), 10.0f, 10.0f, 0));
				}
			}
		});
		
		//Lection 10
		lections.add(new TutorialPlaceLection(Assets.texts.get("BuildFarmText"), playerRegionTile, new Farm()));
		
		//Lection 11
		lections.add(new TutorialLection(Assets.texts.get("KillCalvaryText"), false)
		{
			// Once set, this stays true. It switches both the allowed tile and the arrow from the
			// knight to the enemy cavalry.
			private boolean hasSelected = false;
			
			@Override
			public void initLection()
			{

				getIngameElements().add(new TutorialTileHighlighter(Arrays.asList(humanKnightPos)));
				getIngameElements().add(new TutorialArrow(true, HexGridHelper.getTileCenter(humanKnightPos, new Vector2()), 1, 0.5f, 0));
			}
			
			@Override
			public void onSelectUnit(Unit unit)
			{
				hasSelected = true;
				// Any unit selection flips the state, but before it only the knight's tile can be
				// tapped. Clearing removes the knight's highlight and arrow before the arrow is
				// placed on the target.
				getIngameElements().clear();
				getIngameElements().add(new TutorialArrow(true, HexGridHelper.getTileCenter(aiCalvaryPos, new Vector2()), 1, 0.5f, 0));
			}
			
			@Override
			public void onConquerTile(GridPoint2 tile, GameObject killedGameObject)
			{
				finishLection();
			}
			
			@Override
			public boolean canTapTile(GridPoint2 tile)
			{
				return !hasSelected ? tile.equals(humanKnightPos) : tile.equals(aiCalvaryPos);
			}
		});
		
		//Lection 12
		lections.add(new TutorialLection(Assets.texts.get("ExplainFightingText") + "\n \n \n \n \n", true) //blank lines leave room for the attack info images
		{
			@Override
			public void createLectionGuiElements(int lectionIndex)
			{
				// Each lection's GUI has its own 100-wide page along x, so lectionIndex*100+50 is
				// that page's center. The three images step down by 13 units from 38 below the
				// top.
				ImageControl attackInfoKnight = new ImageControl(new Vector2(lectionIndex * 100 + 50, GuiAppState.height - 38.0f-13), 50, Assets.attackInfoKnight);
				ImageControl attackInfoCavalry= new ImageControl(new Vector2(lectionIndex * 100 + 50, GuiAppState.height - 38.0f-26), 50, Assets.attackInfoCavalry);
				ImageControl attackInfoCatapult = new ImageControl(new Vector2(lectionIndex * 100 + 50, GuiAppState.height - 38.0f-39), 50, Assets.attackInfoCatapult);
				
				getOverlay().addControl(attackInfoKnight);
				getOverlay().addControl(attackInfoCavalry);
				getOverlay().addControl(attackInfoCatapult);
				
				super.createLectionGuiElements(lectionIndex);
			}
		});
		
		//Lection 13
		lections.add(new TutorialPlaceLection(Assets.texts.get("BuildTowerText"), playerRegionTile, new Tower()));
		
		//Lection 14
		lections.add(new TutorialLection(Assets.texts.get("FinishTurnText"), false)
		{
			@Override
			public void initLection()
			{
				getIngameElements().add(new TutorialOverlay(new Rectangle(0, 22.0f,100.0f, GuiAppState.height)));
				// The arrow is drawn on screen at x 85 and 7.5% of the height, with its pieces
				// above that point. It points into the 22-unit strip the overlay leaves open.
				getIngameElements().add(new TutorialArrow(false, new Vector2(85, GuiAppState.height * 0.075f), 20.0f, 10.0f, 0));
			}
			
			@Override
			public boolean canEndTurn()
			{
				// The lection finishes inside the check itself and returns true, so the first
				// end-turn attempt is allowed and also advances the tutorial.
				finishLection();
				return true;
			}
		});
		
		//Lection 15
		lections.add(new TutorialLection(Assets.texts.get("TutorialDoneText"), true));
		
		return lections;
	}
	
	public static WorldData createWorldData()
	{
		WorldData worldData = new WorldData();
		
		worldData.width = 6;
		worldData.height = 6;
		
		// The array is indexed [x][y], so each inner initializer row is one x column.
		worldData.isMovable = new boolean[][] {
			{true, true, true, true, true, false},
			{true, true, true, true, true, false},
			{true, true, true, true, true, true},
			{false, true, true, true, true, true},
			{false, true, true, true, true, true},
			{false, false, true, false, false, true},
		};
		
		worldData.numPlayers = 2;
		worldData.playerHumanity = new boolean[] { true, false };
		
		worldData.controllingPlayers = new int[worldData.width][worldData.height];
		for(int x = 0; x < worldData.width; x++)
		{
			for(int y = 0; y < worldData.height; y++)
			{
				if(worldData.isMovable[x][y])
				{
					// Movable tiles with x below 3 go to player 0 and the rest to player 1. For
					// example, (2,0) becomes 0 and (3,1) becomes 1; tiles that cannot be moved on
					// get -1.
					worldData.controllingPlayers[x][y] = x < (worldData.width/2) ? 0 : 1;
				}
				else
				{
					worldData.controllingPlayers[x][y] = -1;
				}
			}
		}
		// isMovable[2][5] is true, and this sets that tile to player 1 although it lies in the
		// human half.
		worldData.controllingPlayers[2][5] = 1;
		
		
		worldData.numGameObjectDatas = 5;
		worldData.gameObjectDatas = new GameObjectData[worldData.numGameObjectDatas];
		// A fresh instance is passed only so its type can be looked up. The three human units use
		// player 0 and true, and the AI tower and cavalry use player 1 and false.
		worldData.gameObjectDatas[0] = new GameObjectData(WorldData.getGameObjectType(new Calvary()), humanCalvaryPos, 0, true);
		
		worldData.gameObjectDatas[1] = new GameObjectData(WorldData.getGameObjectType(new Knight()), humanKnightPos, 0, true);
		
		worldData.gameObjectDatas[2] = new GameObjectData(WorldData.getGameObjectType(new Catapult()), humanCatapultPos, 0, true);
		
		worldData.gameObjectDatas[3] = new GameObjectData(WorldData.getGameObjectType(new Tower()), aiTowerPos, 1, false);
		
		worldData.gameObjectDatas[4] = new GameObjectData(WorldData.getGameObjectType(new Calvary()), aiCalvaryPos, 1, false);
		
		worldData.regionCashBalances = new HashMap<>();
		// Only the region keyed by (0,0) gets a starting balance, which is 100.
		worldData.regionCashBalances.put(new GridPoint2(0, 0), 100);
		
		return worldData;
	}
}
