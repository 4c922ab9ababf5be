/*
 * Exercises the pause menu over a running level 1: pausing from the HUD, resuming by the Continue
 * button or the back key, and leaving to the main menu, which writes an autosave and records its
 * level. The second test checks that picking that level again from the level list loads the saved
 * world, not a fresh one. The pause and playing helpers hold the input and render states that mark
 * each mode.
 */
package de.lannolor.stickmenempire.game.pausegui;

import static de.lannolor.stickmenempire.GameHarness.control;
import static de.lannolor.stickmenempire.GameHarness.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.GridPoint2;

import de.lannolor.stickmenempire.GameHarness;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.TestWorlds;
import de.lannolor.stickmenempire.game.World;
import de.lannolor.stickmenempire.game.data.WorldData;
import de.lannolor.stickmenempire.game.gameobjects.Farm;
import de.lannolor.stickmenempire.game.hud.PlaceControl;
import de.lannolor.stickmenempire.gui.ButtonControl;
import de.lannolor.stickmenempire.gui.ImageControl;
import de.lannolor.stickmenempire.gui.PushButton;
import de.lannolor.stickmenempire.gui.Screen;
import de.lannolor.stickmenempire.gui.TileButtonControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PauseTest {
    private GameHarness game;
    private World world;

    @Before
    public void start() throws Exception {
        game = new GameHarness(false);
        WorldData data = TestWorlds.data(2, "000", "011");
        TestWorlds.cash(data, 0, 0, 10);
        world = TestWorlds.start(game, data, 1);
    }

    @After
    public void stop() throws Exception {
        game.stop();
    }

    private void pause() throws Exception {
        // The first PushButton on the HUD is the pause button.
        game.tap(Globals.hudGui, control(screen(Globals.hudGui), PushButton.class, 0));
        // Paused: the pause GUI takes input while the game still draws but takes none.
        assertTrue(game.call(() -> Globals.pauseGui.isInputEnabled() && !Globals.gameAppState.isInputEnabled()
                && Globals.gameAppState.isRenderEnabled()));
    }

    private boolean playing() throws Exception {
        // Playing: game and HUD both take input and the pause GUI is not drawn.
        return game.call(() -> Globals.gameAppState.isInputEnabled() && Globals.hudGui.isInputEnabled()
                && !Globals.pauseGui.isRenderEnabled());
    }

    @Test
    public void continueAndBackResumeAndMainMenuAutosaves() throws Exception {
        pause();
        game.tap(Globals.pauseGui, control(screen(Globals.pauseGui), ButtonControl.class, "Continue"));
        assertTrue(playing());
        pause();
        // Releasing the back key resumes the game as Continue does.
        game.run(() -> game.input.keyUp(Keys.BACK));
        assertTrue(playing());

        pause();
        // The autosave is deleted first, so its existence afterwards shows Main menu wrote it.
        game.run(() -> Gdx.files.local("autosave.world").delete());
        game.tap(Globals.pauseGui, control(screen(Globals.pauseGui), ButtonControl.class, "Main menu"));
        assertTrue(game.call(() -> Globals.mainGui.isInputEnabled() && !Globals.gameAppState.isRenderEnabled()
                && Gdx.files.local("autosave.world").exists()));
        // The status preferences record level 1 as the autosaved level.
        assertEquals(1, (int) game.call(() -> Gdx.app.getPreferences("status").getInteger("autosaveLevel")));
    }

    @Test
    public void theLevelHoldingTheAutosaveResumesTheSavedGame() throws Exception {
        game.run(() -> Gdx.app.getPreferences("status").putInteger("currentLevel", 1).flush());
        game.tapTile(0, 0);
        // PlaceControl 3 buys the farm that the tap on (0, 2) places; waitFor polls until it is
        // there.
        game.tap(Globals.hudGui, control(screen(Globals.hudGui), PlaceControl.class, 3));
        game.tapTile(0, 2);
        game.waitFor(() -> world.getGameObjectList().getGameObject(new GridPoint2(0, 2)) instanceof Farm);
        pause();
        game.tap(Globals.pauseGui, control(screen(Globals.pauseGui), ButtonControl.class, "Main menu"));

        // Tile button 2 of the main menu leads to the level list read next.
        game.tap(Globals.mainGui, control(screen(Globals.mainGui), TileButtonControl.class, 2));
        Screen levels = game.call(() -> screen(Globals.mainGui));
        ButtonControl level1 = control(levels, ButtonControl.class, "1");
        // The autosave marker comes right before its level's button.
        assertTrue(levels.getControls().get(levels.getControls().indexOf(level1) - 1) instanceof ImageControl);
        game.tap(Globals.mainGui, level1);
        // A different World object with the farm on (0, 2) shows the level was loaded from the
        // autosave.
        assertTrue(game.call(() -> Globals.gameAppState.getWorld() != world && Globals.gameAppState.getLevelId() == 1
                && Globals.gameAppState.getWorld().getGameObjectList().getGameObject(new GridPoint2(0, 2)) instanceof Farm));
    }
}
