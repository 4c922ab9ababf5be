/*
 * Holds a start and an end point and computes an eased position between them, written into a
 * vector the caller supplies.
 */
package de.lannolor.stickmenempire.gui.animations;

import com.badlogic.gdx.math.Vector2;

class MovementLine {
    Vector2 start, end;

    public MovementLine(Vector2 start, Vector2 end) {
        this.start = start;
        this.end = end;
    }

    public Vector2 interpolate(double t, Vector2 store) {
        // ease-out: 1 - (t - 1)^2
        double d = t - 1;
        // t 0 gives 0, t 0.5 gives 0.75 and t 1 gives 1, so the motion slows to a stop at the end.
        double pos = 1 - d*d;
        return store.set(start.x + (float) ((end.x - start.x) * pos),
                start.y + (float) ((end.y - start.y) * pos));
    }
}
