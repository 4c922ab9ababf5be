/*
 * World-space tutorial element that darkens every movable tile outside a given set and outlines
 * the set with a white border. The border renderer gets the tile list once in the constructor,
 * while render scans the whole grid every frame, so it only reflects the list's contents at
 * construction for the border but the current contents for the darkening.
 */
package de.lannolor.stickmenempire.game.tutorial;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.BorderRenderer;
import de.lannolor.stickmenempire.game.HexGridHelper;
import de.lannolor.stickmenempire.game.World;

import java.util.List;

public class TutorialTileHighlighter implements TutorialElement {
    private List<GridPoint2> tilesToHighlight;
    private BorderRenderer borderRenderer;

    public TutorialTileHighlighter(List<GridPoint2> tilesToHighlight) {
        this.tilesToHighlight = tilesToHighlight;

        borderRenderer = new BorderRenderer(Assets.borderWhite, false);
        borderRenderer.setArea(tilesToHighlight);
    }

    @Override
    public void render(PolygonSpriteBatch batch) {
        World world = Globals.gameAppState.getWorld();

        // Each frame costs width * height list lookups, and each lookup is linear in the list
        // size; the new GridPoint2 matches list entries by value.
        for (int x = 0; x < world.getWidth(); x++) {
            for (int y = 0; y < world.getHeight(); y++) {
                if (world.isMovable(x, y) &&
                        !tilesToHighlight.contains(new GridPoint2(x, y))) {
                    Vector2 pos = HexGridHelper.getTileCenter(x, y, new Vector2());
                    // Darken the tile
                    TextureRegion textureDark = Assets.tileDarkOverlay;
                    // The overlay is twice the scaled hex width, and its height keeps the
                    // texture's aspect ratio: a 64 by 32 region gives h = w / 2.
                    float w = HexGridHelper.width *
                            Globals.tileScale *
                            2.0f;
                    float h = w * ((float)textureDark.getRegionHeight() / textureDark.getRegionWidth());

                    batch.draw(textureDark,
                            pos.x - w / 2, pos.y - h / 2,
                            w, h);
                }
            }
        }

        // Drawn after the darkening so the outline stays on top of the shaded tiles.
        borderRenderer.render(0, batch);

    }

    @Override
    public boolean isRenderOnWorld() {
        return true;
    }
}
