/*
 * Base lifecycle for GUI animations: start runs onStart, and each update adds the frame time to
 * the state time before calling onUpdate, so subclasses see elapsed time including the current
 * frame.
 */
package de.lannolor.stickmenempire.gui.animations;

public abstract class GuiAnimation {
    private boolean isFinished;
    private float stateTime;

    public void start () {
        onStart();
    }

    public void update (float tpf) {
        stateTime += tpf;
        onUpdate(tpf);
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public float getStateTime() {
        return stateTime;
    }

    public abstract void onFinished();

    public abstract void onStart();

    public abstract void onUpdate(float tpf);
}
