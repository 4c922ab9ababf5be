package de.lannolor.stickmenempire.game;

import static org.junit.Assert.assertTrue;

import de.lannolor.stickmenempire.GameHarness;
import de.lannolor.stickmenempire.TestWorlds;
import de.lannolor.stickmenempire.game.data.WorldData;
import de.lannolor.stickmenempire.game.gameobjects.Tower;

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
    public void aTowerTakesTheEmptyForeignTileNextToItAtItsOwnersTurn() throws Exception {
        WorldData data = TestWorlds.data(2, "0", "1", "1");
        TestWorlds.add(data, new Tower(), 0, 0, 0);
        World world = TestWorlds.start(game, data, 1);

        game.endTurn();
        game.waitForTurns();
        assertTrue(game.call(() -> world.getRegionList().getControllingPlayer(1, 0).isHuman()
                && !world.getRegionList().getControllingPlayer(2, 0).isHuman()));
    }
}
