package de.lannolor.stickmenempire.game.levelgeneration.editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.AppState;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.GameRenderer;
import de.lannolor.stickmenempire.game.Region;
import de.lannolor.stickmenempire.game.World;
import de.lannolor.stickmenempire.game.data.WorldData;
import de.lannolor.stickmenempire.game.levelgeneration.LevelFilenameHelper;
import de.lannolor.stickmenempire.game.levelgeneration.LevelManageScreen;

import java.io.IOException;
import java.util.HashMap;

/**
 * Helps with editing a generated level.
 * There should be only one instance and it should be alive all the time!
 *
 * Don't forget to call editLevel().
 *
 */
public class LevelEditAppState extends AppState {
  /** Level id to edit. */
  private int id;
  /** Flag that (only in level edit) indicates if a level is finished (from the generator's perspective). */
  private boolean isFinished;
  /** We may change the world due to editing. */
  private World world;
  /** The renderer for the world. */
  private GameRenderer gameRenderer;

  /** Player id that is assigned to a tapped position. */
  private int selectedPlayerId = 0;

  /**
   * Constructor.
   */
  public LevelEditAppState() {
    super();
    // Registers this instance globally; LevelEditScreen and closeEditor reach the editor only
    // through Globals.levelEditAppState, so a second instance would replace the registered one.
    Globals.levelEditAppState = this;
  }

  /**
   * The initialize method. Is invoked once after creation.
   * We don't do anything special here.
   */
  @Override
  public void create() {
  }

  /**
   * Edits the level with the given id.
   * @param id Id of the level to edit.
   */
  public void editLevel(int id) {
    // Load meta data
    this.id = id;
    // A level whose status was never saved reads as not finished, because the libGDX Preferences
    // getBoolean default is false.
    isFinished = LevelFilenameHelper.getLevelEditStatus().getBoolean("isFinished-" + id);

    // Load world data
    WorldData worldData = new WorldData();
    String levelFilename = LevelFilenameHelper.getGeneratedLevelFilename(id);
    boolean isLoaded = false;
    try {
      worldData.read(levelFilename);
      isLoaded = true;
    } catch (Exception e) {
      // ignore
    }
    // On a failed load, world, renderer, enabled state and screen all stay as they were, so
    // nothing opens for this id.
    if (!isLoaded) {
      System.out.println("Could not load level with id: " + id);
    } else {
      // Load world
      world = new World();
      world.load(worldData);
      gameRenderer = new GameRenderer(world);

      // Start app state
      setEnabled(true, true);
      Globals.levelManageGui.setScreen(new LevelEditScreen(Globals.levelManageGui, id));
    }
  }

  /**
   * Closes the editor and saves the level and its edit status.
   */
  public void closeEditor() {
    // The world field still holds the edited level after disabling, so saving can follow the
    // screen switch.
    Globals.levelEditAppState.setEnabled(false, false);
    Globals.levelManageGui.setScreen(new LevelManageScreen(Globals.levelManageGui));

    // Save world data
    World world = Globals.levelEditAppState.getWorld();
    for (Region region : world.getRegionList().iterable()) {
      // Set correct cash balances!
      if (!region.getPlayer().isHuman()) {
        // AI regions are stored with one turn's income taken off; with a generation balance of 10
        // and an income of 3, an AI region gets 7 and a human region 10.
        region.setCashBalance(Globals.generationRegionCashBalance - region.getCashIncome());
      } else {
        region.setCashBalance(Globals.generationRegionCashBalance);
      }
    }
    WorldData worldData = world.store();
    String levelFilename = LevelFilenameHelper.getGeneratedLevelFilename(id);
    try {
      worldData.store(levelFilename);
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Update level edit status
    Preferences levelEditStatus = LevelFilenameHelper.getLevelEditStatus();
    // The difficulty is estimated from the world after the cash balances above were set.
    float difficulty = LevelManageScreen.estimateDifficulty(world);
    levelEditStatus.putFloat("difficulty-" + id, difficulty);
    levelEditStatus.putBoolean("isFinished-" + id, isFinished);
    // Without flush the libGDX preferences may change only in memory and be lost.
    levelEditStatus.flush();
  }

  /**
   * Renders the level.
   *
   * @param tpf Time per frame.
   */
  @Override
  public void render(float tpf) {
    moveCamera();
    gameRenderer.render(tpf);
  }

  /**
   * Moves the camera according to user input.
   */
  private void moveCamera() {
    // Key input
    Vector2 camMovement = new Vector2();
    // Opposite keys cancel out, and the step is per frame, not scaled by tpf.
    if (Gdx.input.isKeyPressed(Input.Keys.UP)) {
      camMovement.y += 1.0f;
    }
    if (Gdx.input.isKeyPressed(Input.Keys.DOWN)) {
      camMovement.y -= 1.0f;
    }
    if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
      camMovement.x += 1.0f;
    }
    if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) {
      camMovement.x -= 1.0f;
    }
    // Apply input
    gameRenderer.getCameraMovementManager().move(camMovement.x, camMovement.y);
  }

  /**
   * Handles camera zoom for editing.
   */
  @Override
  public boolean scrolled(int amount) {
    // zoom takes pixel deltas, so a notch counts as 1000 of them, as in the game.
    gameRenderer.getCameraMovementManager().zoom(amount * 1000);
    return true;
  }

  /**
   * Handle touch events for editing.
   */
  @Override
  public boolean tap(float x, float y, int count, int button) {
    return changePlayer(x, y);
  }

  /**
   * Handle enter/drag event for editing.
   */
  @Override
  public boolean pan(float x, float y, float deltaX, float deltaY) {
    // Dragging assigns the selected player to every cell passed over, not just the first.
    return changePlayer(x, y);
  }

  /**
   * Changes the player of the region belonging to a region location.
   * @param screenX X-coord (screen).
   * @param screenY Y-coord (screen).
   * @return True if event has been handled, false otherwise.
   */
  private boolean changePlayer(float screenX, float screenY) {
    boolean changed = false;
    GridPoint2 clickedPos = gameRenderer.unproject(new Vector2(screenX, screenY));
    // Width and height are one less because Rectangle.contains includes both edges, so only cells
    // 0..width-1 and 0..height-1 are accepted.
    if (new Rectangle(0, 0, world.getWidth() - 1, world.getHeight() - 1)
        .contains(clickedPos.x, clickedPos.y)) {
      // The edit goes through a store/load round trip so the world is rebuilt from the changed
      // cell.
      WorldData worldData = world.store();
      worldData.controllingPlayers[clickedPos.x][clickedPos.y] = selectedPlayerId;
      // Id -1 means no player, and such cells are not movable.
      worldData.isMovable[clickedPos.x][clickedPos.y] = (selectedPlayerId != -1);
      // An empty map means no earlier region balances are carried into the reloaded world.
      worldData.regionCashBalances = new HashMap<>();
      world.load(worldData);
      changed = true;
    }
    return changed;
  }

  /**
   * Called to remove all objects that are currently in memory. Once this method has
   * been called, the application may no longer be used.
   */
  @Override public void dispose() {
  }

  public void setSelectedPlayerId(int selectedPlayerId) {
    this.selectedPlayerId = selectedPlayerId;
  }

  /** @return -1 for nobody, otherwise the player id. */
  public int getSelectedPlayerId() {
    return selectedPlayerId;
  }

  public boolean isFinished() {
    return isFinished;
  }

  public void toggleFinished() {
    isFinished = !isFinished;
  }

  public World getWorld() {
    return world;
  }

  /**
   * Called when the game should pause..
   */
  @Override public void pause() {
  }

  /**
   * Called when the game should resume.
   */
  @Override public void resume() {
  }

}
