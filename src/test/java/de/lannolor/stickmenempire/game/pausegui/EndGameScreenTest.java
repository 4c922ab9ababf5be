/*
 * Checks that winning the level before the last one shows the end game screen, and that its Next
 * button starts the last level with the game taking input and the main GUI not drawn. A new
 * harness is made before the test and stopped after it.
 */
package de.lannolor.stickmenempire.game.pausegui;

import static de.lannolor.stickmenempire.GameHarness.control;
import static de.lannolor.stickmenempire.GameHarness.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.lannolor.stickmenempire.GameHarness;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.TestWorlds;
import de.lannolor.stickmenempire.gui.ButtonControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EndGameScreenTest {
    private GameHarness game;

    @Before
    public void start() throws Exception {
        game = new GameHarness(false);
    }

    @After
    public void stop() throws Exception {
        game.stop();
    }

    @Test
    public void winningTheSecondToLastLevelOffersTheLast() throws Exception {
        // Globals.numLevels is read on the game side and used as the id of the last level.
        int last = game.call(() -> Globals.numLevels);
        // The human holds every tile: ending the turn wins the level.
        TestWorlds.start(game, TestWorlds.data(2, "00", "00"), last - 1);
        game.endTurn();
        // waitFor polls until the pause GUI shows the end game screen.
        game.waitFor(() -> screen(Globals.pauseGui) instanceof EndGameScreen);

        game.tap(Globals.pauseGui, control(screen(Globals.pauseGui), ButtonControl.class, "Next"));
        // Started as last - 1, so Next must lead to last.
        assertEquals(last, (int) game.call(() -> Globals.gameAppState.getLevelId()));
        assertTrue(game.call(() -> Globals.gameAppState.isInputEnabled() && !Globals.mainGui.isRenderEnabled()));
    }
}
