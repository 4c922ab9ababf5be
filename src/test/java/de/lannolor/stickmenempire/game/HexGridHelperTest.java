/*
 * Checks the hex grid geometry helpers and the border outline built from a set of tiles. The first
 * test walks a six by six block of tiles, turns each tile into its center point and back, and
 * compares each tile's neighbour list with the tiles every HexDirection steps to, in both
 * directions. The second builds border polygons for a single tile and for a ring of six tiles
 * around a centre tile, under a ten second timeout.
 */
package de.lannolor.stickmenempire.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HexGridHelperTest {

    @Test
    public void tileCentersMapBackToTheirTilesAndNeighboursMatchTheDirections() {
        for (int x = 0; x < 6; x++) {
            for (int y = 0; y < 6; y++) {
                GridPoint2 tile = new GridPoint2(x, y);
                Vector2 center = HexGridHelper.getTileCenter(tile, new Vector2());
                assertEquals(tile, HexGridHelper.getTileAt(center, new GridPoint2()));
                // a point near the edge towards the next row is still this tile
                assertEquals(tile, HexGridHelper.getTileAt(center.x, center.y + 0.4f, new GridPoint2()));

                List<GridPoint2> neighbors = HexGridHelper.getNeighbors(tile, 100, 100);
                // Tiles with x or y of zero are left out of the count; the 100 by 100 size keeps
                // every other tile in this block away from the far edges.
                if (x > 0 && y > 0) assertEquals(6, neighbors.size());
                for (HexDirection direction : HexDirection.values()) {
                    GridPoint2 next = direction.getNextTile(tile);
                    // Steps that leave the grid on the low side are skipped; every other step must
                    // be in the neighbour list and must list the start tile back, so being
                    // neighbours is symmetric.
                    assertTrue(next.x < 0 || next.y < 0 || neighbors.contains(next));
                    assertTrue(next.x < 0 || next.y < 0 || HexGridHelper.getNeighbors(next, 100, 100).contains(tile));
                }
            }
        }
    }

    /**
     * The timeout turns a border chain that never closes into a failure instead of a hang.
     */
    @Test(timeout = 10000)
    public void theBorderOfARegionIsChainedFromItsLines() {
        GridPoint2 center = new GridPoint2(2, 2);
        // One hexagon gives six corners, so twelve values, six x,y pairs.
        assertEquals(12, HexRenderHelper.createBorderPolygon(Arrays.asList(center)).getVertices().length);
        // a ring around a tile of another owner has an outer and an inner border
        List<GridPoint2> ring = new ArrayList<GridPoint2>();
        for (HexDirection direction : HexDirection.values()) ring.add(direction.getNextTile(center));
        assertTrue(HexRenderHelper.createBorderPolygon(ring).getVertices().length >= 12);
    }
}
