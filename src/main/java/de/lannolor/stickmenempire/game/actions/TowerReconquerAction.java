/*
 * Hands a list of tiles back to a player. For towerReconquerTime it draws the player's tile
 * texture growing on each tile. On finishing it makes the player the controller of each tile.
 */
package de.lannolor.stickmenempire.game.actions;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.HexGridHelper;
import de.lannolor.stickmenempire.game.Player;

import java.util.List;

public class TowerReconquerAction extends Action {
    private Player player;
    /**
     * Kept by reference; render and onFinished both use this same list.
     */
    List<GridPoint2> tilesToReconquer;

    public TowerReconquerAction(Player player, List<GridPoint2> tilesToReconquer) {
        this.player = player;
        this.tilesToReconquer = tilesToReconquer;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onUpdate(float tpf) {
        if (getStateTime() > Globals.towerReconquerTime) {
            setFinished(true);
        }
    }

    @Override
    public void render(PolygonSpriteBatch batch) {
        float progress = MathUtils.clamp(getStateTime() / Globals.towerReconquerTime, 0, 1);

        for (GridPoint2 tileToReconquer : tilesToReconquer) {
            Vector2 tilePos = HexGridHelper.getTileCenter(tileToReconquer, new Vector2());
            // The size grows linearly from zero to the full hex size, with the texture's
            // lower-left corner fixed at the tile centre.
            float w = HexGridHelper.width * progress;
            float h = HexGridHelper.height * progress;
            batch.draw(player.getTileTexture(), tilePos.x, tilePos.y, w, h);
        }
    }

    @Override
    public void onFinished() {
        // Update world.
        for (GridPoint2 tileToReconquer : tilesToReconquer) {
            // The world changes only here, after the animation, so play sees the old owners until
            // then.
            getWorld().getRegionList().setControllingPlayer(tileToReconquer, player);
        }
    }
}
