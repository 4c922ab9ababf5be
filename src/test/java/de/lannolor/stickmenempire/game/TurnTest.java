/*
 * Checks what a new human turn brings once the computer player has moved: income, starving units,
 * reactivated units, and a tower taking land. Each test builds a world, starts it as level 1, ends
 * the human's turn and waits until the turn comes back before asserting. A new harness is made
 * before each test and stopped after it.
 */
package de.lannolor.stickmenempire.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.GridPoint2;

import de.lannolor.stickmenempire.GameHarness;
import de.lannolor.stickmenempire.TestWorlds;
import de.lannolor.stickmenempire.game.data.WorldData;
import de.lannolor.stickmenempire.game.gameobjects.Calvary;
import de.lannolor.stickmenempire.game.gameobjects.Knight;
import de.lannolor.stickmenempire.game.gameobjects.Tower;
import de.lannolor.stickmenempire.game.gameobjects.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TurnTest {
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
    public void aTurnBeginsWithIncomeStarvationAndActiveUnits() throws Exception {
        // Region A (column 0) can't feed its knight; region B (columns 2 and 3) earns 1.
        WorldData data = TestWorlds.data(2, "00", "11", "00", "00");
        TestWorlds.add(data, new Knight(), 0, 0, 0);
        TestWorlds.add(data, new Calvary(), 2, 0, 0);
        TestWorlds.cash(data, 0, 0, 1);
        TestWorlds.cash(data, 2, 0, 5);
        World world = TestWorlds.start(game, data, 1);

        game.endTurn();
        game.waitForTurns();
        assertTrue(game.call(() -> world.getPlayerList().getCurrentPlayer().isHuman()));
        // Region A could not feed its knight, so (0, 0) is empty after the turn.
        assertNull(game.call(() -> world.getGameObjectList().getGameObject(new GridPoint2(0, 0))));
        // A ends at 0; with the knight gone, its two tiles give an income of 2.
        assertEquals(0, (int) game.call(() -> world.getRegionList().getRegion(0, 0).getCashBalance()));
        assertEquals(2, (int) game.call(() -> world.getRegionList().getRegion(0, 0).getCashIncome()));
        // B's 5 plus its income of 1 gives 6.
        assertEquals(6, (int) game.call(() -> world.getRegionList().getRegion(2, 0).getCashBalance()));
        assertTrue(game.call(() -> ((Unit) world.getGameObjectList().getGameObject(new GridPoint2(2, 0))).isActive()));
    }

    @Test
    public void aTowerTakesTheEmptyForeignTileNextToItAtItsOwnersTurn() throws Exception {
        WorldData data = TestWorlds.data(2, "0", "1", "1");
        TestWorlds.add(data, new Tower(), 0, 0, 0);
        World world = TestWorlds.start(game, data, 1);

        game.endTurn();
        game.waitForTurns();
        // Only the foreign tile next to the tower, (1, 0), turns human; (2, 0) stays with the
        // computer.
        assertTrue(game.call(() -> world.getRegionList().getControllingPlayer(1, 0).isHuman()
                && !world.getRegionList().getControllingPlayer(2, 0).isHuman()));
    }
}
