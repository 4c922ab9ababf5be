/*
 * Pans an orthographic camera in a straight line by a fixed offset over a set duration. onStart
 * records the camera's starting x and y, so start must run before the first update. Each update
 * places the camera at that start plus the offset scaled by elapsed progress, keeps z, and marks
 * the animation finished once the duration has passed.
 */
package de.lannolor.stickmenempire.gui.animations;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class FlyCameraAnimation extends GuiAnimation {
    private OrthographicCamera cam;
    private Vector2 translation;
    private float time;
    private Vector2 camPosition;

    public FlyCameraAnimation(OrthographicCamera cam, Vector2 translation, float time) {
        this.cam = cam;
        this.translation = translation;
        this.time = time;
    }

    @Override
    public void onStart() {
        camPosition = new Vector2(cam.position.x, cam.position.y);
    }

    @Override
    public void onUpdate(float tpf) {
        // The elapsed share of the duration is held to 0..1 so the camera never overshoots; with
        // time 2 and state time 0.5, the camera sits a quarter of the way along the offset.
        float progress = MathUtils.clamp(getStateTime() / time, 0, 1);
        Vector2 newCamPos = camPosition.cpy().add(translation.cpy().scl(progress));
        cam.position.set(newCamPos.x, newCamPos.y, cam.position.z);
        cam.update();

        if (getStateTime() > time) {
            setFinished(true);
        }
    }

    @Override
    public void onFinished() {

    }
}
