/*
 * Drops a new game object onto a tile. The object slides down into place, then is added to the
 * world for the region's player and paid for from that region's cash.
 */
package de.lannolor.stickmenempire.game.actions;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.HexGridHelper;
import de.lannolor.stickmenempire.game.Player;
import de.lannolor.stickmenempire.game.Region;
import de.lannolor.stickmenempire.game.gameobjects.GameObject;

public class PlaceAction extends FrameAction {
    private GameObject toPlace;
    private GridPoint2 position;
    private Vector2 renderPos;

    public PlaceAction(GameObject toPlace, GridPoint2 position) {
        this.toPlace = toPlace;
        this.position = position.cpy();
        renderPos = HexGridHelper.getTileCenter(position, new Vector2());
    }

    @Override
    public void onStart() {
        setFrame(toPlace.getTexture());
        setPos(renderPos.cpy());
    }

    @Override
    public void onUpdate(float tpf) {
        float stateTime = getStateTime();

        // Interpolate down slide.
        float progress = MathUtils.clamp(stateTime / Globals.placeTime + 0.01f, 0, 1);
        setPos(renderPos.x, renderPos.y + Globals.placeOffset * (1 - progress));

        if (stateTime >= Globals.placeTime) {
            setFinished(true);
        }
    }

    @Override
    public void onFinished() {
        Region region = getWorld().getRegionList().getRegion(position);
        // The owner is taken from the region when the action finishes, not when it was made.
        Player player = region.getPlayer();
        toPlace.setPos(position.cpy());
        toPlace.setPlayer(player);
        getWorld().getGameObjectList().add(toPlace);
        region.addCash(-toPlace.getCost());
        // Income is recalculated after the object is added and its cost taken, so the new object
        // is counted.
        region.calculateIncome(getWorld());

        Globals.tutorialGui.getOverlay().onPlaceGameObject(toPlace, position.cpy());

        Globals.audioHelper.playSound(Assets.placeSound);
    }
}
