/*
 * Drives the main menu through GameHarness. Each test starts a fresh harness and stops it
 * afterwards. Between those, it taps controls found on the screen the main GUI shows and sends
 * BACK key-ups straight to the harness input. It then checks which screen is shown, the stored
 * preferences, and the mocked sounds, music, store and dialog helper.
 */
package de.lannolor.stickmenempire.maingui;

import static de.lannolor.stickmenempire.GameHarness.control;
import static de.lannolor.stickmenempire.GameHarness.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.GameHarness;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.StickmenEmpire;
import de.lannolor.stickmenempire.StoreHelper;
import de.lannolor.stickmenempire.gui.ButtonControl;
import de.lannolor.stickmenempire.gui.CheckboxControl;
import de.lannolor.stickmenempire.gui.PlayerColorSelectionControl;
import de.lannolor.stickmenempire.gui.Screen;
import de.lannolor.stickmenempire.gui.TileButtonControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MenuTest {
    /**
     * Indexes of the start screen's TileButtonControls, as tapTile passes them to the harness
     * lookup.
     */
    private static final int INFO = 0, SETTINGS = 1, PLAY = 2;
    private GameHarness game;

    @Before
    public void start() throws Exception {
        game = new GameHarness(false);
    }

    @After
    public void stop() throws Exception {
        game.stop();
    }

    /**
     * Read again after every tap or back, because those switch the screen the main GUI shows.
     */
    private Screen shown() throws Exception {
        return game.call(() -> screen(Globals.mainGui));
    }

    private void tapTile(int tile) throws Exception {
        game.tap(Globals.mainGui, control(shown(), TileButtonControl.class, tile));
    }

    /**
     * BACK goes straight to the harness input's keyUp instead of through a control, the same way a
     * device back key would arrive.
     */
    private void back() throws Exception {
        game.run(() -> game.input.keyUp(Keys.BACK));
    }

    @Test
    public void loadingEndsOnTheStartScreen() throws Exception {
        assertTrue(shown() instanceof StartScreen);
        // Once loading has finished, only the main GUI takes input, while neither the game world
        // nor the level management GUI is rendered.
        assertTrue(game.call(() -> Globals.mainGui.isInputEnabled() && !Globals.gameAppState.isRenderEnabled()
                && !Globals.levelManageGui.isRenderEnabled()));
        // the steps after loading ran once
        game.run(() -> verify(Gdx.input).setInputProcessor(any(InputProcessor.class)));
    }

    @Test
    public void pausingWhileLoadingLeavesTheAppRunning() throws Exception {
        // A second StickmenEmpire is built but never taken through loading. With statistics set to
        // null, pause and resume must complete without throwing, which is all this test checks.
        StickmenEmpire loading = new StickmenEmpire(game.storeHelper, game.dialogHelper, Globals.deviceInfo);
        // statistics come only once loading has ended
        game.run(() -> {
            Globals.statistics = null;
            loading.pause();
            loading.resume();
        });
    }

    @Test
    public void startScreenTilesOpenTheirScreensAndBackQuits() throws Exception {
        tapTile(PLAY);
        assertTrue(shown() instanceof LevelSelectScreen);
        back();
        tapTile(SETTINGS);
        assertTrue(shown() instanceof SettingsScreen);
        back();
        tapTile(INFO);
        assertTrue(shown() instanceof InfoScreen);
        // Each BACK returns from a sub-screen to the start screen, and only BACK on the start
        // screen itself sets exitCalled.
        back();
        assertTrue(shown() instanceof StartScreen);
        assertFalse(game.exitCalled);
        back();
        assertTrue(game.exitCalled);
    }

    @Test
    public void levelSelectOffersTheFreeLevelsAndTapsOnLockedOnesStartNothing() throws Exception {
        tapTile(PLAY);
        Screen levels = shown();
        // The loop only looks each cell up. The size check then allows exactly these twelve cells
        // plus the back button and nothing else.
        for (String cell : new String[] {"?", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "+"}) {
            control(levels, ButtonControl.class, cell);
        }
        assertEquals(13, levels.getControls().size()); // the cells and the back button

        // Level 2 is locked on a fresh start, so tapping it neither enables game rendering nor
        // leaves the level screen.
        game.tap(Globals.mainGui, control(levels, ButtonControl.class, "2"));
        assertFalse(game.call(() -> Globals.gameAppState.isRenderEnabled()));
        assertTrue(shown() == levels);
    }

    @Test
    public void settingsAreStoredAndUsed() throws Exception {
        tapTile(SETTINGS);
        Screen settings = shown();
        // Clearing earlier clicks lets never() check that the tap which turns sound off plays no
        // click itself.
        clearInvocations(Assets.buttonClickSound);
        game.tap(Globals.mainGui, control(settings, CheckboxControl.class, 0));
        verify(Assets.buttonClickSound, never()).play(anyFloat());
        game.tap(Globals.mainGui, control(settings, CheckboxControl.class, 1));
        // The second checkbox turns music off, which sets the first background music's volume to
        // 0.
        verify(Assets.backgroundMusics.get(0)).setVolume(0f);
        game.tap(Globals.mainGui, control(settings, PlayerColorSelectionControl.class, 1));

        Preferences prefs = Gdx.app.getPreferences("settings");
        // The defaults of true make these checks fail if the keys were never written.
        assertFalse(prefs.getBoolean("soundOn", true));
        assertFalse(prefs.getBoolean("musicOn", true));
        assertEquals(1, prefs.getInteger("humanColorIndex"));

        back();
        tapTile(PLAY);
        game.tap(Globals.mainGui, control(shown(), ButtonControl.class, "?"));
        // The human's tiles take the red cell of the tile sheet.
        assertEquals(600, (int) game.call(() -> Globals.gameAppState.getWorld().getPlayerList().getPlayers().get(0)
                .getTileTexture().getRegion().getRegionX()));
    }

    /**
     * Nothing stubs hasPurchrased here, so the store mock answers false. "Buy" starts the
     * PREMIUM_LEVELS purchase and returns to the start screen. Because no purchase is ever
     * reported, "+" leads to BuyRequestScreen again, and "No" returns to level select.
     */
    @Test
    public void buyAsksTheStoreAndNoReturnsToTheLevels() throws Exception {
        tapTile(PLAY);
        game.tap(Globals.mainGui, control(shown(), ButtonControl.class, "+"));
        game.tap(Globals.mainGui, control(shown(), ButtonControl.class, "Buy"));
        verify(game.storeHelper).purchrase(StoreHelper.Purchrase.PREMIUM_LEVELS);
        assertTrue(shown() instanceof StartScreen);

        tapTile(PLAY);
        game.tap(Globals.mainGui, control(shown(), ButtonControl.class, "+")); // still unpaid
        assertTrue(shown() instanceof BuyRequestScreen);
        game.tap(Globals.mainGui, control(shown(), ButtonControl.class, "No"));
        assertTrue(shown() instanceof LevelSelectScreen);
    }

    @Test
    public void infoLicensesButtonShowsTheLicenseDialog() throws Exception {
        tapTile(INFO);
        game.tap(Globals.mainGui, control(shown(), ButtonControl.class, "Licenses"));
        verify(game.dialogHelper).showLicenseDialog();
    }
}
