/*
 * Base for GUI elements. It holds the bounds and an enabled flag and requires subclasses to
 * implement render. update and the input hooks onTap, onPressed, onReleased and onPan do nothing
 * by default. The bounds are stored and returned by reference, so changing the returned rectangle
 * moves the control.
 */
package de.lannolor.stickmenempire.gui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public abstract class Control {
    private boolean isEnabled = true;
    // Physical position and size
    private Rectangle bounds;

    public Control(Rectangle bounds) {
        this.bounds = bounds;
    }

    public void update(float tpf) {

    }

    public abstract void render(float tpf, SpriteBatch batch);

    public void onTap() {

    }

    public void onPressed() {

    }

    public void onReleased() {

    }

    public void onPan(float dx, float dy) {

    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setBounds(Rectangle bounds) {
        this.bounds = bounds;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + isEnabled + ", " + bounds + "]";
    }
}
