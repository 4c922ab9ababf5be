/*
 * Runs the computer player's turn on small one-row worlds to check which attack it picks and the
 * danger values it gives each tile. Each test makes and stops its own harness.
 */
package de.lannolor.stickmenempire.game.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.GridPoint2;

import de.lannolor.stickmenempire.GameHarness;
import de.lannolor.stickmenempire.TestWorlds;
import de.lannolor.stickmenempire.game.World;
import de.lannolor.stickmenempire.game.data.WorldData;
import de.lannolor.stickmenempire.game.gameobjects.Farm;
import de.lannolor.stickmenempire.game.gameobjects.GameObject;
import de.lannolor.stickmenempire.game.gameobjects.Knight;

import org.junit.Test;

public class GreedyAiTest {

    @Test
    public void theComputerPrefersASafeAttackToARiskyOne() throws Exception {
        GameHarness game = new GameHarness(false);
        // A row of tiles: the computer's knight at 3 can take the farm at 2 or the knight at 4,
        // where the human's knight at 6 could strike back.
        WorldData data = TestWorlds.data(2, "0", "0", "0", "1", "0", "0", "0");
        TestWorlds.add(data, new Farm(), 2, 0, 0);
        TestWorlds.add(data, new Knight(), 3, 0, 1);
        TestWorlds.add(data, new Knight(), 4, 0, 0);
        TestWorlds.add(data, new Knight(), 6, 0, 0);
        // 10 for the computer's one-tile region, 20 for the human's region of tiles 4 to 6.
        TestWorlds.cash(data, 3, 0, 10);
        TestWorlds.cash(data, 4, 0, 20);
        World world = TestWorlds.start(game, data, 1);

        game.endTurn();
        game.waitForTurns();
        assertTrue(game.call(() -> {
            GameObject onFarmTile = world.getGameObjectList().getGameObject(new GridPoint2(2, 0));
            GameObject onKnightTile = world.getGameObjectList().getGameObject(new GridPoint2(4, 0));
            // The computer's knight took the farm tile, and the human's knight at 4 is still
            // there.
            return onFarmTile instanceof Knight && !onFarmTile.getPlayer().isHuman()
                    && onKnightTile instanceof Knight && onKnightTile.getPlayer().isHuman();
        }));
        game.stop();
    }

    @Test
    public void dangerFallsOffRingByRingFromTheEnemy() throws Exception {
        GameHarness game = new GameHarness(false);
        WorldData data = TestWorlds.data(2, "0", "0", "1", "0", "0");
        TestWorlds.add(data, new Knight(), 2, 0, 1);
        World world = TestWorlds.start(game, data, 1);

        DangerMap dangerMap = game.call(() -> new DangerMap(world));
        // Danger is computed for the human, player 0, so the computer's knight at 2 is the source.
        game.run(() -> dangerMap.calculate(world.getPlayerList().getPlayers().get(0)));
        // Danger falls by a factor of 0.6 per ring: 2 on the knight's tile, 2 × 0.6 = 1.2 on (1,
        // 0), and 1.2 × 0.6 = 0.72 on (0, 0).
        assertEquals(2, dangerMap.getDanger(2, 0), 0.001f);
        assertEquals(1.2f, dangerMap.getDanger(1, 0), 0.001f);
        assertEquals(0.72f, dangerMap.getDanger(0, 0), 0.001f);
        game.stop();
    }
}
