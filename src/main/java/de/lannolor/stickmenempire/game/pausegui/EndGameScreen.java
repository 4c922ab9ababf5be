/*
 * Shows the end-of-game dialog inside the pause GUI and sends the player onward. The outcome is
 * read from the owner of the first region in the world's region list: a human owner counts as a
 * victory and gets a next-level button, otherwise a restart button. Either button sits beside a
 * main menu button, over a dialog background and a full-screen overlay. The button actions switch
 * the enabled state of the game, HUD, pause and main GUIs held in Globals, then put the pause GUI
 * back on its pause screen so that the next pause shows the pause menu instead of this dialog.
 */
package de.lannolor.stickmenempire.game.pausegui;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.Player;
import de.lannolor.stickmenempire.gui.ButtonControl;
import de.lannolor.stickmenempire.gui.ButtonListener;
import de.lannolor.stickmenempire.gui.DialogBackgroundControl;
import de.lannolor.stickmenempire.gui.GuiAppState;
import de.lannolor.stickmenempire.gui.ImageControl;
import de.lannolor.stickmenempire.gui.LabelControl;
import de.lannolor.stickmenempire.gui.Screen;
import de.lannolor.stickmenempire.gui.TextAlign;
import de.lannolor.stickmenempire.maingui.LevelSelectScreen;

/**
 * Gui screen for the end of a game.
 *
 */
public class EndGameScreen extends Screen {

  /** Position, width and height of the background. */
  private Rectangle backgroundBounds = new Rectangle(10, GuiAppState.height / 2f - 25, 80, 50);

  /**
   * Constructor.
   * @param guiAppState AppState this Screen belongs to.
   */
  public EndGameScreen(GuiAppState guiAppState) {
    // The background bounds are set in the field initializer, which runs before this constructor
    // body, so createControls can lay out the buttons from them.
    super(guiAppState);
    createControls();
  }

  /**
   * Creates the controls.
   */
  private void createControls() {
    // Get the winning player
    Player winningPlayer = Globals.gameAppState.getWorld().getRegionList().iterable().iterator().next().getPlayer();

    // ====== Main menu button ======
    ButtonControl mainMenuButton = new ButtonControl(new Vector2(31, backgroundBounds.y + 0.22f * backgroundBounds.height),
                                                     35,
                                                     Assets.buttonIdleTexture,
                                                     Assets.buttonPressedTexture,
                                                     Assets.font6,
                                                     TextAlign.CENTER,
                                                     Assets.texts.get("MainMenuButton"),
                                                     new ButtonListener() {
                                                       @Override
                                                       public void onTap() {
                                                         // Leaves the game and opens the level selection.
                                                         mainMenu();
                                                       }
                                                     });
    // The buttons and label are added before the background and the overlay; keep this order when
    // inserting controls, since the drawing and hit order comes from Screen.
    addControl(mainMenuButton);

    // ====== Restart/next button ======
    if (winningPlayer.isHuman()) {
      // Player wins --> Show next level button
      ButtonControl nextButton = new ButtonControl(new Vector2(31 + 38, backgroundBounds.y + 0.22f * backgroundBounds.height),
                                                   35,
                                                   Assets.buttonIdleTexture,
                                                   Assets.buttonPressedTexture,
                                                   Assets.font6,
                                                   TextAlign.CENTER,
                                                   Assets.texts.get("NextButton"),
                                                   new ButtonListener() {
                                                     @Override
                                                     public void onTap() {
                                                       // Level ids run from 1 to numLevels; winning the
                                                       // last level leads to the main menu instead of a
                                                       // next level.
                                                       boolean hasNext = (Globals.gameAppState.getLevelId() < Globals.numLevels);
                                                       if (hasNext) {
                                                         // For example, winning level 3 of 10 starts level 4.
                                                         startLevel(Globals.gameAppState.getLevelId() + 1);
                                                       } else {
                                                         // After the last level there is no next level, so
                                                         // the player goes to the level selection.
                                                         mainMenu();
                                                       }
                                                     }
                                                   });
      addControl(nextButton);
    } else {
      // Player loses --> Show restart button
      ButtonControl restartButton = new ButtonControl(new Vector2(31 + 38, backgroundBounds.y + 0.22f * backgroundBounds.height),
                                                      35,
                                                      Assets.buttonIdleTexture,
                                                      Assets.buttonPressedTexture,
                                                      Assets.font6,
                                                      TextAlign.CENTER,
                                                      Assets.texts.get("RestartButton"),
                                                      new ButtonListener() {
                                                        @Override
                                                        public void onTap() {
                                                          // A loss restarts the same level id.
                                                          startLevel(Globals.gameAppState.getLevelId());
                                                        }
                                                      });
      addControl(restartButton);
    }

    // ====== Info label ======
    final String text = (winningPlayer.isHuman()) ? Assets.texts.get("PlayerVictoryText") : Assets.texts.get("AiVictoryText");
    // Centered horizontally in the background at x = 10 + 80 / 2 = 50, and 65% up its height at
    // height / 2 - 25 + 32.5; the buttons sit at 22%, which is 11 units above the background's
    // bottom.
    LabelControl infoLabel = new LabelControl(new Vector2(backgroundBounds.x + backgroundBounds.width / 2f, backgroundBounds.y + 0.65f * backgroundBounds.height),
                                              Assets.font9,
                                              TextAlign.CENTER,
                                              text);
    addControl(infoLabel);

    // ====== Background ======
    DialogBackgroundControl background = new DialogBackgroundControl(backgroundBounds);
    addControl(background);

    // ====== Overlay ======
    ImageControl overlay = new ImageControl(new Rectangle(0, 0, 100, GuiAppState.height), Assets.overlayTexture);
    // The overlay spans the full GUI width of 100 units and the full height.
    addControl(overlay);
  }

  /**
   * Starts a level.
   * 
   * @param levelId Id of the level to start.
   */
  private void startLevel(int levelId) {
    // The pause GUI is switched off before the game and HUD come back on, so input and drawing
    // move to the running game.
    Globals.pauseGui.setEnabled(false, false);
    Globals.gameAppState.setEnabled(true, true);
    Globals.hudGui.setEnabled(true, true);
    // Swaps this dialog for the pause menu so that the next pause does not show the end screen
    // again.
    Globals.pauseGui.showPauseScreen();
    // Loads the chosen level once the game state is enabled.
    Globals.gameAppState.startLevel(levelId);
  }

  /**
   * Disables the game and shows the main menu.
   */
  private void mainMenu() {
    // Turns off every in-game GUI before the main GUI takes over.
    Globals.gameAppState.setEnabled(false, false);
    Globals.hudGui.setEnabled(false, false);
    Globals.pauseGui.setEnabled(false, false);
    Globals.mainGui.setEnabled(true, true);
    // Resets the pause GUI to its pause menu, as in startLevel.
    Globals.pauseGui.showPauseScreen();
    // Opens the level selection instead of whatever screen the main GUI showed last.
    Globals.mainGui.setScreen(LevelSelectScreen.createLevelSelectScreens(Globals.mainGui));
  }
}
