package de.lannolor.stickmenempire.game.hud;

import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.gui.GuiAppState;

/**
 * The in-game HUD: pause button, region cash, place controls and the end turn button.
 */
public class HudGui extends GuiAppState {
    private HudScreen hudScreen;

    public HudGui() {
        super();
        Globals.hudGui = this;
    }

    @Override
    public void createGui() {
        hudScreen = new HudScreen(this);
        setScreen(hudScreen);
    }

    public HudScreen getHudScreen() {
        return hudScreen;
    }

    @Override public void pause() {}

    @Override public void resume() {}

    @Override public void dispose() {}
}
