/*
 * App state for a running level: startLevel builds a fresh world with its action executor,
 * renderer, manager and input handler, fills it from an autosave, the tutorial or a level file,
 * and centres the camera. Each frame updates actions before rendering, and each gesture callback
 * is handed to the input handler. autosaveLevel and endLevel record progress in the "status"
 * preferences; endLevel then turns the game off and shows the end screen or a purchase prompt.
 */
package de.lannolor.stickmenempire.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.AppState;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.StoreHelper;
import de.lannolor.stickmenempire.game.actions.ActionExecutor;
import de.lannolor.stickmenempire.game.data.WorldData;
import de.lannolor.stickmenempire.game.tutorial.TutorialCreator;
import de.lannolor.stickmenempire.maingui.BuyRequestScreen;

import java.io.IOException;

public class GameAppState extends AppState {


	/**
	 * Special ids for startLevel; any other id is read as a numbered level file.
	 */
	public static int TUTORIAL_LEVEL_ID = 0;
	public static int AUTOSAVE_LEVEL_ID = -1;


	private World world;
	private GameManager gameManager;
	private GameRenderer gameRenderer;
	private GameInputHandler gameInputHandler;
	private ActionExecutor actionExecutor;
	private int levelId = -1;


	/**
	 * Registers itself in Globals on construction, so other code reaches it through
	 * Globals.gameAppState.
	 */
	public GameAppState() {
		Globals.gameAppState = this;
	}


	@Override
	public void create() {

	}


	public void startLevel(int levelId) {
		world = new World();
		actionExecutor = new ActionExecutor(world);
		gameRenderer = new GameRenderer(world, actionExecutor);
		gameManager = new GameManager(world, gameRenderer, actionExecutor);
		gameInputHandler = new GameInputHandler(world, gameRenderer, gameManager, actionExecutor);
		// The renderer is built before the input handler that needs it, so the handler is attached
		// afterwards.
		gameRenderer.setGameInputHandler(gameInputHandler);
		try {
			if (levelId == AUTOSAVE_LEVEL_ID) {
				// For an autosave the real level id comes from the stored preference, so later
				// progress and autosaves use that level.
				this.levelId = Gdx.app.getPreferences("status").getInteger("autosaveLevel");
				WorldData worldData = new WorldData();
				worldData.read("autosave.world");
				world.load(worldData);
				Globals.statistics.onEvent("StartLevel", levelId, "autosave");
			}
			else if (levelId == TUTORIAL_LEVEL_ID) {
				this.levelId = TUTORIAL_LEVEL_ID;
				WorldData worldData = TutorialCreator.createWorldData();
				world.load(worldData);
				Globals.tutorialGui.startTutorial();
				Globals.tutorialGui.setEnabled(true,true);
				Globals.statistics.onEvent("StartLevel", levelId, "tutorial");
			}
			else {
				this.levelId = levelId;
				WorldData worldData = new WorldData();
				worldData.read(levelId);
				world.load(worldData);
				Globals.statistics.onEvent("StartLevel", levelId);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		
		gameRenderer.centerCamera();
	}


	public void autosaveLevel() {	
		try {
			// The level id is stored next to the world file so startLevel(AUTOSAVE_LEVEL_ID) can
			// restore it.
			world.store().store("autosave.world");
			
			Preferences statusPreferences = Gdx.app.getPreferences("status");
			statusPreferences.putInteger("autosaveLevel", levelId);
			statusPreferences.flush();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void endLevel(Player winningPlayer) {
		Preferences statusPreferences = Gdx.app.getPreferences("status");

		if (winningPlayer.isHuman()) {	
			// Progress advances only when the stored level is not past this one: stored 3 after
			// winning level 3 gives 4, stored 5 after winning level 3 stays 5, and with no entry
			// winning level 2 stores 3.
			if (statusPreferences.contains("currentLevel")) {
				int currentLevel = statusPreferences.getInteger("currentLevel");
				if (currentLevel <= levelId) {
					statusPreferences.putInteger("currentLevel", currentLevel + 1);
				}
			}
			else {
				statusPreferences.putInteger("currentLevel", levelId + 1);
			}		
		}
		
		Globals.statistics.onEvent("EndLevel", levelId, winningPlayer.isHuman()?"won":"lost");
		
		// Removing the autosave level leaves no game to resume; a loss never touches currentLevel.
		statusPreferences.remove("autosaveLevel");
		statusPreferences.flush();

		Globals.gameAppState.setEnabled(false, true);
		Globals.hudGui.setEnabled(false, false);
		

		// Winning level numFreeLevels (10) leads to the purchase screen instead of the end screen.
		if (levelId == StoreHelper.numFreeLevels && winningPlayer.isHuman()) {
			Globals.mainGui.setEnabled(true, true);
			Globals.mainGui.setScreen(new BuyRequestScreen(Globals.mainGui, true));
		}
		else {
			Globals.pauseGui.setEnabled(true,true);
			Globals.pauseGui.showEndGameScreen();
		}

	}



	@Override
	public void render(float tpf) {
		// Actions advance before drawing so each frame shows their updated state.
		actionExecutor.update(tpf);
		gameRenderer.render(tpf);
	}


	@Override
	public void pause() {

	}


	@Override
	public void resume() {

	}


	@Override
	public void dispose() {

	}


	// Input-Callbacks:

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// gameInputHandler exists only after startLevel, so input must not reach this state
		// earlier; returning true marks the gesture as handled.
		gameInputHandler.touchDown(x, y, pointer, button);
		return true;
	}
	@Override
	public boolean tap(float x, float y, int count, int button) {
		gameInputHandler.tap(x, y, count, button);
		return true;
	}
	@Override
	public boolean longPress(float x, float y) {
		gameInputHandler.longPress(x, y);
		return true;
	}
	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		gameInputHandler.fling(velocityX, velocityY, button);
		return true;
	}
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		gameInputHandler.pan(x, y, deltaX, deltaY);
		return true;
	}
	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		gameInputHandler.panStop(x, y, pointer, button);
		return true;
	}	
	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		gameInputHandler.pinch(initialPointer1, initialPointer2, pointer1, pointer2);
		return true;
	}
	@Override
	public void pinchStop() {
		gameInputHandler.pinchStop();
	}
	@Override
	public boolean scrolled(int amount) {
		gameInputHandler.scrolled(amount);
		return true;
	}



	public World getWorld() {
		return world;
	}


	public GameManager getGameManager() {
		return gameManager;
	}
	
	public GameRenderer getGameRenderer() {
		return gameRenderer;
	}


	public GameInputHandler getGameInputHandler() {
		return gameInputHandler;
	}
	

	public ActionExecutor getActionExecutor() {
		return actionExecutor;
	}


	public int getLevelId() {
		return levelId;
	}


}
