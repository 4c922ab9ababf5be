/*
 * Routes all input to the AppStateManager. Raw touch-down and drag events go to the multiplexer's
 * GestureDetector, which turns them into gesture callbacks on this same object. Key, scroll and
 * gesture callbacks are then forwarded one to one. Touch-up is sent to both the detector and the
 * manager.
 */
package de.lannolor.stickmenempire;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

public class InputListener extends InputMultiplexer implements GestureDetector.GestureListener {

    private GestureDetector gestureDetector = new GestureDetector(this);
    private AppStateManager appStateManager;

    public InputListener(AppStateManager appStateManager) {
        this.appStateManager = appStateManager;
        this.addProcessor(gestureDetector);
    }

    @Override
    public boolean keyDown(int keycode) {
        return appStateManager.keyDown(keycode);
    }

    @Override
    public boolean keyUp(int keycode) {
        return appStateManager.keyUp(keycode);
    }

    @Override
    public boolean keyTyped(char character) {
        return appStateManager.keyTyped(character);
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        // Only the vertical amount is forwarded, and the int cast truncates toward zero. For
        // example, 0.5 becomes 0 and -1.0 becomes -1, while amountX is ignored.
        return appStateManager.scrolled((int) amountY);
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return appStateManager.zoom(initialDistance, distance);
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // This is the GestureListener variant with float coordinates. The detector calls it from
        // the raw touch-down it receives through the multiplexer.
        return appStateManager.touchDown(x, y, pointer, button);
    }

    @Override
    public boolean touchUp (int screenX, int screenY, int pointer, int button) {
        // The detector must see touch-up first, because any tap, fling or panStop it fires runs
        // before the manager's own touchUp. The detector's return value is ignored.
        super.touchUp(screenX, screenY, pointer, button);
        return appStateManager.touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return appStateManager.tap(x, y, count, button);
    }

    @Override
    public boolean longPress(float x, float y) {
        return appStateManager.longPress(x, y);
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return appStateManager.fling(velocityX, velocityY, button);
    }

    @Override
    public boolean pan (float x, float y, float deltaX, float deltaY) {
        return appStateManager.pan(x, y, deltaX, deltaY);
    }

    @Override
    public boolean panStop (float x, float y, int pointer, int button) {
        return appStateManager.panStop(x, y, pointer, button);
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return appStateManager.pinch(initialPointer1, initialPointer2, pointer1, pointer2);
    }

    @Override
    public void pinchStop () {
        appStateManager.pinchStop();
    }
}
