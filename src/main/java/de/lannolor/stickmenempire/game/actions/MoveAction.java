/*
 * Animates a unit sliding from its tile to a target tile, then commits the move. The unit leaves
 * the object list while the action draws it. On finishing, the unit is placed on the target tile,
 * and that tile passes to the unit's player.
 */
package de.lannolor.stickmenempire.game.actions;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.HexGridHelper;
import de.lannolor.stickmenempire.game.Player;
import de.lannolor.stickmenempire.game.gameobjects.Unit;

public class MoveAction extends FrameAction {
    private Vector2 from, goal;
    private Unit movedUnit;
    private GridPoint2 endWorldPos;

    public MoveAction(Unit movedUnit, GridPoint2 to) {
        this.movedUnit = movedUnit;
        // Both centres are taken at construction, from the unit's position at that time.
        from = HexGridHelper.getTileCenter(movedUnit.getPos(), new Vector2());
        goal = HexGridHelper.getTileCenter(to, new Vector2());
        endWorldPos = to.cpy();
    }

    @Override
    public void onStart() {
        movedUnit.setActive(false);
        setFrame(movedUnit.getTexture());
        // Temporarily remove from GameObjectList while the move is animated.
        getWorld().getGameObjectList().remove(movedUnit);
        setPos(from.cpy());

        Globals.audioHelper.playSound(Assets.moveStartSound);
    }

    @Override
    public void onUpdate(float tpf) {
        float stateTime = getStateTime();
        // Interpolate movement.
        float progress = MathUtils.clamp(stateTime / Globals.movementTime, 0, 1);
        setPos(from.x + (goal.x - from.x) * progress, from.y + (goal.y - from.y) * progress);
        if (stateTime >= Globals.movementTime) {
            setFinished(true);
        }
    }

    @Override
    public void onFinished() {
        // Read before the owner changes, so the comparison below tells whether the tile changed
        // hands.
        Player prevPlayer = getWorld().getRegionList().getControllingPlayer(endWorldPos);
        // Update world.
        getWorld().getGameObjectList().move(movedUnit, endWorldPos);
        getWorld().getRegionList().setControllingPlayer(endWorldPos, movedUnit.getPlayer());
        // Call Overlay.
        if (movedUnit.getPlayer() != prevPlayer) {
            // The tutorial overlay hears only of real conquests, and is passed no defender.
            Globals.tutorialGui.getOverlay().onConquerTile(endWorldPos, null);
        }
        Globals.audioHelper.playSound(Assets.moveSound);
    }
}
