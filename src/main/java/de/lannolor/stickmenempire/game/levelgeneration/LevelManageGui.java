package de.lannolor.stickmenempire.game.levelgeneration;

import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.gui.GuiAppState;

/**
 * The desktop level maker's GUI: the console screen and, while a level is edited, its edit screen.
 */
public class LevelManageGui extends GuiAppState {

    public LevelManageGui() {
        super();
        Globals.levelManageGui = this;
    }

    @Override
    public void createGui() {
        setScreen(new LevelManageScreen(this));
    }

    @Override public void pause() {}

    @Override public void resume() {}

    @Override public void dispose() {}
}
