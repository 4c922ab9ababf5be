/*
 * Builds a camera spanning the GUI units and one SpriteBatch in create(), then draws the current
 * Screen with them each frame and forwards nine input callbacks to it, returning its answer as
 * whether the event was consumed. Pointer and button arguments are dropped, and long press, fling,
 * pan stop and pinch keep the AppState default of false.
 */
package de.lannolor.stickmenempire.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import de.lannolor.stickmenempire.AppState;

/**
 * An app state that shows one Screen at a time. GUI units are 100 wide and height high, so the
 * aspect ratio follows the screen; input reaches the Screen in screen coordinates.
 */
public abstract class GuiAppState extends AppState {
    /**
     * Set in create(), once libGDX has started and the screen size is known.
     */
    public static float height;

    private OrthographicCamera cam;
    private SpriteBatch batch;
    private Screen screen;

    @Override
    public void create() {
        // The arithmetic is in float because 100f comes first, so on a 480 x 800 screen height is
        // 100 * 800 / 480 = 166.67 units.
        height = 100f * Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
        cam = new OrthographicCamera(100, height);
        // Centring the camera puts GUI x from 0 to 100 and y from 0 to height on screen, with the
        // origin at the bottom left.
        cam.position.set(50, height / 2, 0);
        cam.update();
        batch = new SpriteBatch();
        // Runs last, so the camera and batch already exist when the subclass builds its Screen.
        createGui();
    }

    public abstract void createGui();

    /**
     * A Screen must be set before the first render or input callback, because they call it without
     * a null check.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    public OrthographicCamera getCam() {
        return cam;
    }

    @Override
    public void render(float tpf) {
        batch.setProjectionMatrix(cam.combined);
        batch.begin();
        screen.render(tpf, batch);
        batch.end();
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return screen.touchDown(x, y);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return screen.touchUp(screenX, screenY);
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return screen.tap(x, y);
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return screen.pan(x, y, deltaX, deltaY);
    }

    @Override
    public boolean keyDown(int keycode) {
        return screen.keyDown(keycode);
    }

    @Override
    public boolean keyUp(int keycode) {
        return screen.keyUp(keycode);
    }

    @Override
    public boolean keyTyped(char character) {
        return screen.keyTyped(character);
    }

    @Override
    public boolean scrolled(int amount) {
        return screen.scrolled(amount);
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return screen.zoom(initialDistance, distance);
    }
}
