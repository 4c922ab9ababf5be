/*
 * Slides a group of controls horizontally into or out of place with an ease-out over 0.3 time
 * units. onStart builds one MovementLine per control between its current position and a point 100
 * units away along direction. With in, the line runs from that offset point to the current
 * position; otherwise it runs the reverse way. Each update moves every control along its line, and
 * the animation finishes once the state time passes the duration.
 */
package de.lannolor.stickmenempire.gui.animations;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.gui.Control;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

public class FlyInAnimation extends GuiAnimation {
    private HashMap<Control, MovementLine> movementLines = new HashMap<>();
    /**
     * A scratch vector is reused for every interpolation; Rectangle.setPosition copies its x and
     * y, so sharing it across controls does not tie their positions together.
     */
    private Vector2 store = new Vector2();
    private LinkedList<Control> flyInControls;
    /**
     * Gives the sign and scale of the horizontal offset, which is multiplied by 100; -1 puts the
     * off-place point 100 units toward smaller x.
     */
    private int direction;
    private boolean in;
    float time = 0.3f;

    public FlyInAnimation(int direction, boolean in, LinkedList<Control> controls) {
        flyInControls = controls;
        this.direction = direction;
        this.in = in;
    }

    public FlyInAnimation(int direction, boolean in, Control... controls) {
        this(direction, in, new LinkedList<>(Arrays.asList(controls)));
    }

    @Override
    public void onStart() {
        if (in) {
            for (Control control : flyInControls) {
                movementLines.put(control,
                        new MovementLine(new Vector2(direction * 100 + control.getBounds().x, control.getBounds().y)
                                , new Vector2(control.getBounds().getPosition(new Vector2()))));
            }
        } else {
            for (Control control : flyInControls) {
                movementLines.put(control,
                        new MovementLine(new Vector2(control.getBounds().getPosition(new Vector2()))
                                , new Vector2(direction * 100 + control.getBounds().x, control.getBounds().y)));
            }
        }
    }

    @Override
    public void onUpdate(float tpf) {
        double progress = MathUtils.clamp(getStateTime() / time, 0, 1);

        for (Control control : flyInControls) {
            MovementLine movementLine = movementLines.get(control);
            // With direction -1 and x 30, the line runs from -70 to 30; at progress 0.5 the
            // ease-out gives 0.75, so x becomes -70 + 100 * 0.75 = 5.
            control.setBounds(control.getBounds().setPosition(movementLine.interpolate(progress, store)));
        }

        if (getStateTime() > time) {
            setFinished(true);
        }
    }

    @Override
    public void onFinished() {

    }
}
