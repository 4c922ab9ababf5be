/*
 * Removes every unit standing in a region and animates the units sinking away. Other object types
 * on the region's tiles stay in place.
 */
package de.lannolor.stickmenempire.game.actions;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.HexGridHelper;
import de.lannolor.stickmenempire.game.Region;
import de.lannolor.stickmenempire.game.gameobjects.GameObject;
import de.lannolor.stickmenempire.game.gameobjects.Unit;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class StarveAction extends Action {
    private List<Unit> unitsToStarve = new LinkedList<Unit>();
    /**
     * Each unit gets its own TextureRegion copy, so clipping the copy's V2 below leaves the region
     * returned by getTexture unchanged.
     */
    private HashMap<Unit, TextureRegion> clippedTextures = new HashMap<Unit, TextureRegion>();
    private Region region;

    public StarveAction(Region region) {
        this.region = region;
    }

    @Override
    public void onStart() {
        // Collect units and clipped textures.
        for (GridPoint2 tile : region.getTiles()) {
            GameObject gameObject = getWorld().getGameObjectList().getGameObject(tile);
            // Only units starve.
            if (gameObject instanceof Unit) {
                unitsToStarve.add((Unit) gameObject);
                clippedTextures.put((Unit) gameObject, new TextureRegion(gameObject.getTexture()));
            }
        }

        // Remove the units from the game logic immediately.
        for (Unit unit : unitsToStarve) {
            getWorld().getGameObjectList().remove(unit);
        }

    }

    @Override
    public void onUpdate(float tpf) {
        if (getStateTime() > Globals.starveTime) {
            setFinished(true);
        }
    }

    @Override
    public void render(PolygonSpriteBatch batch) {
        float progress = MathUtils.clamp(getStateTime() / Globals.starveTime, 0, 1);

        for (Unit unit : unitsToStarve) {
            TextureRegion unitTexture = unit.getTexture();
            TextureRegion clippedTexture = clippedTextures.get(unit);
            // V2 moves toward V as progress grows. At progress 0.25 the copy keeps three quarters
            // of the texture rows and is drawn at three quarters height with its lower edge fixed,
            // so the unit seems to sink.
            clippedTexture.setV2(unitTexture.getV() + (1 - progress) * (unitTexture.getV2() - unitTexture.getV()));

            Vector2 pos = HexGridHelper.getTileCenter(unit.getPos(), new Vector2());
            float w = 1;
            float h = w * ((float) unitTexture.getRegionHeight() / unitTexture.getRegionWidth());
            batch.draw(clippedTexture, pos.x - w / 2, pos.y - h / 2, w, h * (1 - progress));
        }
    }

    @Override
    public void onFinished() {
    }
}
