package de.lannolor.stickmenempire;

import com.badlogic.gdx.math.Vector2;

/**
 * A part of the application that AppStateManager drives. It is drawn only while render is enabled
 * and gets input only while input is enabled; both start disabled. The input callbacks answer
 * false (not consumed) unless a state overrides them.
 */
public abstract class AppState {
    private boolean inputEnabled;
    private boolean renderEnabled;

    public abstract void create();

    public abstract void render(float tpf);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();

    /**
     * A paused or ended game is set to (false, true), so it stays drawn but takes no input.
     */
    public void setEnabled(boolean inputEnabled, boolean renderEnabled) {
        this.inputEnabled = inputEnabled;
        setRenderEnabled(renderEnabled);
    }

    public void setRenderEnabled(boolean renderEnabled) {
        this.renderEnabled = renderEnabled;
    }

    public boolean isRenderEnabled() {
        return renderEnabled;
    }

    public boolean isInputEnabled() {
        return inputEnabled;
    }

    public boolean keyDown(int keycode) {
        return false;
    }

    public boolean keyUp(int keycode) {
        return false;
    }

    public boolean keyTyped(char character) {
        return false;
    }

    public boolean scrolled(int amount) {
        return false;
    }

    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    public boolean longPress(float x, float y) {
        return false;
    }

    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    public void pinchStop() {
    }
}
