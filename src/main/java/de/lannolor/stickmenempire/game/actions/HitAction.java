/*
 * Plays an attack. The attacker first slides toward the defender through an inner MoveAction, then
 * plays its hit animation. The fight result is decided once at start, and the world changes on
 * finishing only if the attacker won.
 */
package de.lannolor.stickmenempire.game.actions;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.gameobjects.GameObject;
import de.lannolor.stickmenempire.game.gameobjects.Unit;

public class HitAction extends FrameAction {
    private Unit attacker;
    private GameObject defender;
    private MoveAction moveAction;
    private boolean attackerWin;

    // Attacker animation.
    private Animation<TextureRegion> attackerHitAnimation;

    public HitAction(Unit attacker, GameObject defender) {
        this.attacker = attacker;
        this.defender = defender;
        moveAction = new MoveAction(attacker, defender.getPos());
        attackerHitAnimation = attacker.getHitAnimation();
    }

    @Override
    public void onStart() {
        attacker.setActive(false);
        // The inner move runs under this action's onUpdate rather than under the executor.
        moveAction.start(getWorld());
        attackerWin = Globals.gameAppState.getGameManager().getFightCalculator().calculateResult(attacker, defender);
    }

    @Override
    public void onUpdate(float tpf) {
        float stateTime = getStateTime();
        // First move to hit.
        if (!moveAction.isFinished()) {
            moveAction.update(tpf);
            setFrame(moveAction.getFrame());
            setPos(moveAction.getPos());
        } else {
            // Then animate hit
            TextureRegion frame = attackerHitAnimation.getKeyFrame(stateTime - Globals.movementTime);
            setFrame(frame);
        }

        // For example, with a 0.3 s move and a 0.5 s animation, the action ends once stateTime
        // reaches 0.8.
        if (stateTime >= attackerHitAnimation.getAnimationDuration() + Globals.movementTime) {
            setFinished(true);
        }
    }

    @Override
    public void onFinished() {
        if (attackerWin) {
            // Copied before the defender is removed, then used as the attacker's new tile and for
            // its new owner.
            GridPoint2 to = defender.getPos().cpy();
            getWorld().getGameObjectList().remove(defender);
            getWorld().getGameObjectList().move(attacker, to);
            getWorld().getRegionList().setControllingPlayer(to, attacker.getPlayer());

            Globals.tutorialGui.getOverlay().onConquerTile(to, defender);
            Globals.audioHelper.playSound(Assets.attackSound);
        }
    }
}
