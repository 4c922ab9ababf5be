/*
 * Plays level endings in a headless game and checks the level progress kept in the "status"
 * preferences and which GUI takes over afterwards.
 */
package de.lannolor.stickmenempire.game;

import static de.lannolor.stickmenempire.GameHarness.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import de.lannolor.stickmenempire.GameHarness;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.TestWorlds;
import de.lannolor.stickmenempire.game.pausegui.EndGameScreen;
import de.lannolor.stickmenempire.maingui.BuyRequestScreen;

import org.junit.Test;

public class GameAppStateTest {

    /** Starts a level that the human holds alone and ends it with the given winner. */
    private static void winOrLose(GameHarness game, int levelId, boolean humanWins) throws Exception {
        // Two players on a one-column world of two tiles, both held by player 0; the level id is
        // stored as autosaveLevel before the level starts.
        World world = TestWorlds.start(game, TestWorlds.data(2, "00"), levelId);
        // Player 0 is the human and player 1 the computer player.
        game.run(() -> Globals.gameAppState.endLevel(world.getPlayerList().getPlayers().get(humanWins ? 0 : 1)));
    }

    @Test
    public void progressRisesOnlyWhenTheCurrentLevelIsWonAndTheLastFreeLevelAsksToBuy() throws Exception {
        GameHarness game = new GameHarness(false);
        Preferences status = game.call(() -> Gdx.app.getPreferences("status"));
        game.run(() -> status.putInteger("currentLevel", 5).flush());

        winOrLose(game, 5, false);
        assertEquals(5, (int) game.call(() -> status.getInteger("currentLevel")));
        // Winning level 2 while level 5 is current must leave the progress unchanged.
        winOrLose(game, 2, true);
        assertEquals(5, (int) game.call(() -> status.getInteger("currentLevel")));
        winOrLose(game, 5, true);
        assertEquals(6, (int) game.call(() -> status.getInteger("currentLevel")));
        // Ending the level also removes its autosave entry.
        assertFalse(game.call(() -> status.contains("autosaveLevel")));
        assertTrue(game.call(() -> screen(Globals.pauseGui) instanceof EndGameScreen && Globals.pauseGui.isInputEnabled()
                && Globals.gameAppState.isRenderEnabled() && !Globals.gameAppState.isInputEnabled()));

        winOrLose(game, 10, true);
        // The mock store helper answers false to hasPurchrased, so winning level 10 opens the buy
        // request on the main GUI instead.
        assertTrue(game.call(() -> screen(Globals.mainGui) instanceof BuyRequestScreen && Globals.mainGui.isInputEnabled()));
        game.stop();
    }
}
