package de.lannolor.stickmenempire.game.pausegui;

import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.gui.GuiAppState;

/**
 * GUI that shows a pause menu screen.
 *
 */
public class PauseGui extends GuiAppState {

  /**
   * Constructor.
   */
  public PauseGui() {
    super();
    // Registers this instance globally; the pause and end game screens reach it only through
    // Globals.pauseGui.
    Globals.pauseGui = this;
  }

  /**
   * Creates the gui.
   */
  @Override
  public void createGui() {
    setScreen(new PauseScreen(this));
  }

  /**
   * Shows the end game screen.
   */
  public void showEndGameScreen() {
    // A new EndGameScreen reads the winner on construction, so call this only once the game has
    // ended.
    setScreen(new EndGameScreen(this));
  }

  /**
   * Shows the pause menu.
   */
  public void showPauseScreen() {
    setScreen(new PauseScreen(this));
  }

  /**
   * Called when the game should pause..
   */
  @Override public void pause() {}

  /**
   * Called when the game should resume.
   */
  @Override public void resume() {}
  
  /**
   * Called to remove all objects that are currently in memory. Once this method has
   * been called, the application may no longer be used.
   */
  @Override public void dispose() {}

}
