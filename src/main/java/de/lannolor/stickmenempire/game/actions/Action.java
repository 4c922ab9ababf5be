/*
 * Base for one timed, animated step of play. start binds the world and then calls onStart. Each
 * update adds the frame time to stateTime before calling onUpdate. A subclass ends the step with
 * setFinished, and the executor then calls onFinished.
 */
package de.lannolor.stickmenempire.game.actions;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import de.lannolor.stickmenempire.game.World;

public abstract class Action {
    private boolean isFinished;
    private World world;
    private float stateTime;

    public void start(World world) {
        this.world = world;
        onStart();
    }

    public void update(float tpf) {
        stateTime += tpf;
        onUpdate(tpf);
    }

    public abstract void render(PolygonSpriteBatch batch);

    public void setFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public abstract void onStart();

    public abstract void onUpdate(float tpf);

    public abstract void onFinished();

    public World getWorld() {
        return world;
    }

    public float getStateTime() {
        return stateTime;
    }
}
