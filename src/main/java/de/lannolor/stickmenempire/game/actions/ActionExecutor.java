/*
 * Runs one action at a time. startAction posts the action's start to the render thread, and update
 * advances the action and retires it once it is finished. A caller may choose to block until the
 * action is done.
 */
package de.lannolor.stickmenempire.game.actions;

import com.badlogic.gdx.Gdx;

import de.lannolor.stickmenempire.game.World;

public class ActionExecutor {
    private World world;
    /**
     * volatile, so a blocked caller thread sees update clear it.
     */
    private volatile Action currentAction;

    public ActionExecutor(World world) {
        this.world = world;
    }

    public void startAction(final Action action, boolean blockThread) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Start on the render thread.
                action.start(world);
                currentAction = action;
            }
        });
        // The wait loop polls every 50 ms and only ends once the render thread has run both the
        // posted start and update, so blocking is for other threads. An interrupt is printed and
        // the wait goes on.
        if (blockThread) {
            long waitTime = 50;
            // Wait until the action is finished and has been cleared by update().
            while (!action.isFinished() || action == currentAction) {
                try {
                    Thread.sleep(waitTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void update(float tpf) {
        if (currentAction != null) {
            currentAction.update(tpf);
            if (currentAction.isFinished()) {
                currentAction.onFinished();
                currentAction = null;
            }
        }
    }

    public boolean isPlayingAction() {
        return currentAction != null;
    }

    public Action getCurrentAction() {
        return currentAction;
    }

}
