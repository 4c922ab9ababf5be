/*
 * Fans out libGDX lifecycle and gesture events to a fixed list of game screens and overlays. The
 * array order sets the layering: rendering walks the array from the end, so GameAppState is drawn
 * first and MainGui last. Input walks it from the start, so the states drawn last see input first.
 * Each state's own isRenderEnabled and isInputEnabled flags decide whether it takes part, while
 * the list itself never changes.
 */
package de.lannolor.stickmenempire;

import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.game.GameAppState;
import de.lannolor.stickmenempire.game.hud.HudGui;
import de.lannolor.stickmenempire.game.levelgeneration.LevelManageGui;
import de.lannolor.stickmenempire.game.levelgeneration.editor.LevelEditAppState;
import de.lannolor.stickmenempire.game.pausegui.PauseGui;
import de.lannolor.stickmenempire.game.tutorial.TutorialGui;
import de.lannolor.stickmenempire.maingui.MainGui;

/**
 * This class manages all AppStates and passes the different events (like {@link AppState#render(float)},
 * {@link AppState#resume()}, {@link AppState#pause()} and the input events) to these
 * AppState-instances, but only if {@link AppState#isRenderEnabled()}/{@link AppState#isInputEnabled()}
 * returns true. Input events stop at the first AppState that consumes them.
 */
public class AppStateManager {
    /**
     * Order matters: index 0 receives input first and is rendered last, so reordering changes both
     * what is drawn over what and which state can swallow a touch.
     */
    private AppState[] appStates = {
            new MainGui(),
            new TutorialGui(),
            new HudGui(),
            new PauseGui(),
            new LevelManageGui(),
            new LevelEditAppState(),
            new GameAppState()
    };

    /**
     * Calls create on every state regardless of its flags; dispose likewise reaches all of them.
     */
    public void create() {
        for (AppState appState : appStates) {
            appState.create();
        }
    }

    /**
     * Renders every {@link AppState} in the list in reverse order if {@link AppState#isRenderEnabled()} returns
     * <code>true</code>.
     *
     * @param tpf Time per frame
     */
    public void render(float tpf) {
        // Walks from the last index down; with these seven states, GameAppState (index 6) is drawn
        // before HudGui (index 2), and MainGui (index 0) is drawn last.
        for (int i=appStates.length-1; i>=0; --i) {
            AppState appState = appStates[i];
            if (appState.isRenderEnabled()) {
                appState.render(tpf);
            }
        }
    }

    /**
     * Pause and resume both filter on isRenderEnabled at the moment of the call, not on whether
     * the state was paused earlier.
     */
    public void pause() {
        for (AppState appState : appStates) {
            if (appState.isRenderEnabled()) {
                appState.pause();
            }
        }
    }

    public void resume() {
        for (AppState appState : appStates) {
            if (appState.isRenderEnabled()) {
                appState.resume();
            }
        }
    }

    public void dispose() {
        for (AppState appState : appStates) {
            appState.dispose();
        }
    }

    /**
     * The first input-enabled state that returns true stops the loop; the method itself reports
     * true whether or not any state consumed the key.
     */
    public boolean keyDown(int keycode) {
        for (AppState appState : appStates) {
            if (appState.isInputEnabled()) {
                if (appState.keyDown(keycode)) {
                    break;
                }
            }
        }
        return true;
    }

    public boolean keyUp(int keycode) {
        for (AppState appState : appStates) {
            if (appState.isInputEnabled()) {
                if (appState.keyUp(keycode)) {
                    break;
                }
            }
        }
        return true;
    }

    public boolean keyTyped(char character) {
        for (AppState appState : appStates) {
            if (appState.isInputEnabled()) {
                if (appState.keyTyped(character)) {
                    break;
                }
            }
        }
        return true;
    }

    public boolean scrolled(int amount) {
        for (AppState appState : appStates) {
            if (appState.isInputEnabled()) {
                if (appState.scrolled(amount)) {
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Both distances are passed through unchanged; any ratio is computed by the receiving state.
     */
    public boolean zoom(float initialDistance, float distance) {
        for (AppState appState : appStates) {
            if (appState.isInputEnabled()) {
                if (appState.zoom(initialDistance, distance)) {
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Touch coordinates are floats here but ints in touchUp; each state receives them as given.
     */
    public boolean touchDown(float x, float y, int pointer, int button) {
        for (AppState appState : appStates) {
            if (appState.isInputEnabled()) {
                if (appState.touchDown(x, y, pointer, button)) {
                    break;
                }
            }
        }
        return true;
    }

    public boolean touchUp(final int screenX, final int screenY, final int pointer, final int button) {
        for (AppState appState : appStates) {
            if (appState.isInputEnabled()) {
                if (appState.touchUp(screenX, screenY, pointer, button)) {
                    break;
                }
            }
        }
        // Unlike the other handlers, this one returns false even when a state consumed the
        // release.
        return false;
    }

    public boolean tap(float x, float y, int count, int button) {
        for (AppState appState : appStates) {
            if (appState.isInputEnabled()) {
                if (appState.tap(x, y, count, button)) {
                    break;
                }
            }
        }
        return true;
    }

    public boolean longPress(float x, float y) {
        for (AppState appState : appStates) {
            if (appState.isInputEnabled()) {
                if (appState.longPress(x, y)) {
                    break;
                }
            }
        }
        return true;
    }

    public boolean fling(float velocityX, float velocityY, int button) {
        for (AppState appState : appStates) {
            if (appState.isInputEnabled()) {
                if (appState.fling(velocityX, velocityY, button)) {
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Each pan step is offered in the same order, so a state that claims it blocks later states
     * for that step only; the next step starts again from index 0.
     */
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        for (AppState appState : appStates) {
            if (appState.isInputEnabled()) {
                if (appState.pan(x, y, deltaX, deltaY)) {
                    break;
                }
            }
        }
        return true;
    }

    public boolean panStop(float x, float y, int pointer, int button) {
        for (AppState appState : appStates) {
            if (appState.isInputEnabled()) {
                if (appState.panStop(x, y, pointer, button)) {
                    break;
                }
            }
        }
        return true;
    }

    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        for (AppState appState : appStates) {
            if (appState.isInputEnabled()) {
                if (appState.pinch(initialPointer1, initialPointer2, pointer1, pointer2)) {
                    break;
                }
            }
        }
        return true;
    }

    /**
     * pinchStop has no consume result, so every input-enabled state receives it, and none can stop
     * it from reaching the rest.
     */
    public void pinchStop() {
        for (AppState appState : appStates) {
            if (appState.isInputEnabled()) {
                appState.pinchStop();
            }
        }
    }
}
