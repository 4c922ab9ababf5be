/*
 * Main menu GUI state: the constructor registers it as Globals.mainGui so screens can reach it.
 * Every call to setRenderEnabled, whether it turns rendering on or off, rebuilds the GUI with a
 * fresh start screen. pause, resume and dispose only print their call.
 */
package de.lannolor.stickmenempire.maingui;

import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.gui.GuiAppState;

public class MainGui extends GuiAppState {
    public MainGui() {
        super();
        Globals.mainGui = this;
    }

    @Override
    public void createGui() {
        setScreen(new StartScreen(this));
    }

    @Override
    public void setRenderEnabled(boolean renderEnabled) {
        super.setRenderEnabled(renderEnabled);
        createGui();
    }

    @Override
    public void pause() {
        System.out.println("MainGui.pause");
    }

    @Override
    public void resume() {
        System.out.println("MainGui.resume");
    }

    @Override
    public void dispose() {
        System.out.println("MainGui.dispose");
    }
}
