/*
 * Checks how the region list merges, splits and grows regions when one tile changes owner, and
 * which tiles a unit can reach. Each test loads a WorldData into a new World through game.call,
 * changes ownership with setControllingPlayer on the game side, then reads region counts, tiles
 * and cash. One harness is started before all tests and stopped after them.
 */
package de.lannolor.stickmenempire.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.GridPoint2;

import de.lannolor.stickmenempire.GameHarness;
import de.lannolor.stickmenempire.TestWorlds;
import de.lannolor.stickmenempire.game.data.WorldData;
import de.lannolor.stickmenempire.game.gameobjects.Calvary;
import de.lannolor.stickmenempire.game.gameobjects.Farm;
import de.lannolor.stickmenempire.game.gameobjects.Knight;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Regions and ranges on worlds that the running game loads.
 */
public class RegionListTest {
    private static GameHarness game;

    @BeforeClass
    public static void start() throws Exception {
        game = new GameHarness(false);
    }

    @AfterClass
    public static void stop() throws Exception {
        game.stop();
    }

    /**
     * Builds and loads the world inside game.call and returns it; every test gets its own World.
     */
    private static World load(WorldData data) throws Exception {
        return game.call(() -> {
            World world = new World();
            world.load(data);
            return world;
        });
    }

    @Test
    public void conqueringMergesTheOwnRegionsAndAddsTheirCash() throws Exception {
        WorldData data = TestWorlds.data(2, "0", "1", "0");
        TestWorlds.cash(data, 0, 0, 3);
        TestWorlds.cash(data, 1, 0, 5);
        TestWorlds.cash(data, 2, 0, 4);
        World world = load(data);
        Player human = world.getPlayerList().getPlayers().get(0);

        // Taking the computer's tile (1, 0) links the human's two one-tile regions through it.
        game.run(() -> world.getRegionList().setControllingPlayer(new GridPoint2(1, 0), human));
        assertEquals(1, world.getRegionList().getRegionCount());
        Region region = world.getRegionList().getRegion(1, 0);
        assertTrue(region == world.getRegionList().getRegion(0, 0) && region == world.getRegionList().getRegion(2, 0));
        // The merged balance is 3 + 4 = 7: the two human regions add their cash, and the 5 of the
        // taken region is not added.
        assertEquals(7, region.getCashBalance());
        // Three tiles with no objects on them give an income of 3.
        assertEquals(3, region.getCashIncome());
    }

    @Test
    public void aSplitRegionLeavesItsCashToTheBiggestPart() throws Exception {
        // The computer player's region hangs together only through (1, 0).
        WorldData data = TestWorlds.data(2, "11", "10", "11", "11");
        TestWorlds.cash(data, 0, 0, 9);
        TestWorlds.cash(data, 1, 1, 2);
        World world = load(data);
        Player human = world.getPlayerList().getPlayers().get(0);

        game.run(() -> world.getRegionList().setControllingPlayer(new GridPoint2(1, 0), human));
        RegionList regions = world.getRegionList();
        // Three regions remain: the human's (1, 0) and (1, 1), the computer's column 0 with 2
        // tiles, and its columns 2 and 3 with 4 tiles.
        assertEquals(3, regions.getRegionCount());
        assertEquals(2, regions.getRegion(0, 0).getTiles().size());
        assertEquals(0, regions.getRegion(0, 0).getCashBalance());
        assertEquals(4, regions.getRegion(3, 1).getTiles().size());
        // The 9 of the split region goes to its 4-tile part, while the 2-tile part starts at 0.
        assertEquals(9, regions.getRegion(3, 1).getCashBalance());
        // The human's 2 stays with its region, which now also holds (1, 0).
        assertEquals(2, regions.getRegion(1, 0).getCashBalance());
        assertTrue(regions.getRegion(1, 0) == regions.getRegion(1, 1));
    }

    @Test
    public void aTileWithNoOwnerJoinsTheRegionThatTakesIt() throws Exception {
        WorldData data = TestWorlds.data(2, "0", "0", "1");
        // -1 leaves tile (1, 0) without an owner before loading.
        data.controllingPlayers[1][0] = -1;
        World world = load(data);
        Player human = world.getPlayerList().getPlayers().get(0);

        game.run(() -> world.getRegionList().setControllingPlayer(new GridPoint2(1, 0), human));
        // The taken tile joins the human's region at (0, 0), so no third region forms.
        assertEquals(2, world.getRegionList().getRegionCount());
        assertEquals(2, world.getRegionList().getRegion(1, 0).getTiles().size());
    }

    @Test
    public void unitsReachTheirOwnRegionAndOnlyKillableTargetsBeyondIt() throws Exception {
        WorldData data = TestWorlds.data(2, "00", "00", "11", "11");
        TestWorlds.add(data, new Calvary(), 0, 0, 0);
        TestWorlds.add(data, new Knight(), 2, 0, 1);
        TestWorlds.add(data, new Farm(), 2, 1, 1);
        World world = load(data);
        // Only the world is needed for the range query, so the other two constructor arguments are
        // null.
        GameManager gameManager = new GameManager(world, null, null);

        HashSet<GridPoint2> range = new HashSet<GridPoint2>(game.call(() ->
                gameManager.getTilesInRange((Calvary) world.getGameObjectList().getGameObject(new GridPoint2(0, 0)), false)));
        // The unit's own tiles except (0, 0), where it stands, are in range, plus the farm at (2,
        // 1); the computer's knight at (2, 0) is not.
        assertEquals(new HashSet<GridPoint2>(Arrays.asList(new GridPoint2(0, 1), new GridPoint2(1, 0),
                new GridPoint2(1, 1), new GridPoint2(2, 1))), range);
    }
}
