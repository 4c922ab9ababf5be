/*
 * Generates five worlds for five players and checks each one: every movable tile has an owner and
 * every other tile has none, all land forms one connected piece, and loading the world gives one
 * cash balance per region, each at the starting amount for generated worlds.
 */
package de.lannolor.stickmenempire.game.levelgeneration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.GridPoint2;

import de.lannolor.stickmenempire.GameHarness;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.HexGridHelper;
import de.lannolor.stickmenempire.game.Region;
import de.lannolor.stickmenempire.game.World;
import de.lannolor.stickmenempire.game.data.WorldData;

import org.junit.Test;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

public class CellularWorldGeneratorTest {

    @Test
    public void generatedWorldsAreOneIslandFullyOwnedWithStartingCashPerRegion() throws Exception {
        GameHarness game = new GameHarness(false);
        for (int i = 0; i < 5; i++) {
            WorldData data = game.call(() -> new CellularWorldGenerator().generateWorld(14, 12, 0.5f, 5));
            Set<GridPoint2> land = new HashSet<GridPoint2>();
            for (int x = 0; x < data.width; x++) {
                for (int y = 0; y < data.height; y++) {
                    int owner = data.controllingPlayers[x][y];
                    // Movable tiles need an owner from 0 to 4; tiles that are not movable must
                    // hold -1.
                    assertTrue(data.isMovable[x][y] ? owner >= 0 && owner < 5 : owner == -1);
                    if (data.isMovable[x][y]) land.add(new GridPoint2(x, y));
                }
            }
            // every piece of land is reached from the first one
            Set<GridPoint2> reached = new HashSet<GridPoint2>();
            ArrayDeque<GridPoint2> queue = new ArrayDeque<GridPoint2>();
            // The breadth-first search starts from whichever land tile the set yields first.
            queue.add(land.iterator().next());
            while (!queue.isEmpty()) {
                GridPoint2 tile = queue.poll();
                // Neighbours are queued without checks; a tile counts only if it is land and not
                // reached yet, which also stops revisits.
                if (land.contains(tile) && reached.add(tile)) {
                    queue.addAll(HexGridHelper.getNeighbors(tile, data.width, data.height));
                }
            }
            // Equal sets mean every land tile was reached, so the land is one island.
            assertEquals(land, reached);

            World world = game.call(() -> {
                World loaded = new World();
                loaded.load(data);
                return loaded;
            });
            // One stored balance for each region the loaded world forms.
            assertEquals(world.getRegionList().getRegionCount(), data.regionCashBalances.size());
            for (Region region : world.getRegionList().iterable()) {
                assertEquals(Globals.generationRegionCashBalance, region.getCashBalance());
            }
        }
        game.stop();
    }
}
