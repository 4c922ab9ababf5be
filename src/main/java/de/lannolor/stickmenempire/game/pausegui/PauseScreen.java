/*
 * Builds the pause dialog, with continue, restart and main menu buttons stacked over a dialog
 * background and a full-screen overlay, all placed as fractions of the background rectangle. Each
 * button switches which app states in Globals are enabled. Continuing and restarting hide the
 * pause GUI and bring back the game and HUD. The main menu button autosaves the level and hands
 * control to the main GUI. The Android back button acts like continue, and continuing turns the
 * tutorial GUI back on only when the current level is the tutorial level.
 */
package de.lannolor.stickmenempire.game.pausegui;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.GameAppState;
import de.lannolor.stickmenempire.gui.ButtonControl;
import de.lannolor.stickmenempire.gui.ButtonListener;
import de.lannolor.stickmenempire.gui.DialogBackgroundControl;
import de.lannolor.stickmenempire.gui.GuiAppState;
import de.lannolor.stickmenempire.gui.ImageControl;
import de.lannolor.stickmenempire.gui.Screen;
import de.lannolor.stickmenempire.gui.TextAlign;

/**
 * Gui screen for a pause menu.
 *
 */
public class PauseScreen extends Screen {

  /** Position, width and height of the background. */
  private Rectangle backgroundBounds = new Rectangle(10, GuiAppState.height / 2f - 45, 80, 90);

  /**
   * Constructor.
   * @param guiAppState AppState this Screen belongs to.
   */
  public PauseScreen(GuiAppState guiAppState) {
    super(guiAppState);
    // The background bounds come from the field initializer, which runs before this body, so the
    // buttons can be laid out from them.
    createControls();
  }

  /**
   * Creates the controls.
   */
  private void createControls() {
    // ====== Continue button ======
    ButtonControl continueButton = new ButtonControl(new Vector2(50, backgroundBounds.y + 0.78f * backgroundBounds.height),
                                                     60,
                                                     Assets.buttonIdleTexture,
                                                     Assets.buttonPressedTexture,
                                                     Assets.font10,
                                                     TextAlign.CENTER,
                                                     Assets.texts.get("ContinueButton"),
                                                     new ButtonListener() {
                                                       @Override
                                                       public void onTap() {
                                                         continueGame();
                                                       }
                                                     });
    // Continue sits 78% up the background: with its y at height / 2 - 45 and a height of 90, that
    // is 70.2 units above its bottom, centered at x = 50 with a width of 60.
    addControl(continueButton);

    // ====== Restart button ======
    ButtonControl restartButton = new ButtonControl(new Vector2(50, backgroundBounds.y + 0.5f * backgroundBounds.height),
                                                    60,
                                                    Assets.buttonIdleTexture,
                                                    Assets.buttonPressedTexture,
                                                    Assets.font10,
                                                    TextAlign.CENTER,
                                                    Assets.texts.get("RestartButton"),
                                                    new ButtonListener() {
                                                      @Override
                                                      public void onTap() {
                                                        // Reloads the current level id, then hides the pause
                                                        // GUI and re-enables the game and HUD; unlike
                                                        // continueGame, this does not turn the tutorial GUI
                                                        // back on.
                                                        Globals.gameAppState.startLevel(Globals.gameAppState.getLevelId());
																												Globals.pauseGui.setEnabled(false, false);
																												Globals.gameAppState.setEnabled(true, true);
																												Globals.hudGui.setEnabled(true, true);
                                                      }
                                                    });
    addControl(restartButton);

    // ====== Main menu button ======
    ButtonControl mainMenuButton = new ButtonControl(new Vector2(50, backgroundBounds.y + 0.22f * backgroundBounds.height),
                                                     60,
                                                     Assets.buttonIdleTexture,
                                                     Assets.buttonPressedTexture,
                                                     Assets.font10,
                                                     TextAlign.CENTER,
                                                     Assets.texts.get("MainMenuButton"),
                                                     new ButtonListener() {
                                                       @Override
                                                       public void onTap() {
                                                         // Saves the running level before the game state is
                                                         // switched off.
                                                         Globals.gameAppState.autosaveLevel();
                                                         Globals.gameAppState.setEnabled(false, false);
                                                         Globals.hudGui.setEnabled(false, false);
                                                         Globals.pauseGui.setEnabled(false, false);
                                                         // The tutorial GUI is switched off too, since
                                                         // continueGame may have enabled it on the tutorial
                                                         // level.
                                                         Globals.tutorialGui.setEnabled(false, false);
                                                         // The main GUI is enabled with its current screen;
                                                         // EndGameScreen's main menu, by contrast, also sets
                                                         // the level select screen.
                                                         Globals.mainGui.setEnabled(true, true);
                                                       }
                                                     });
    addControl(mainMenuButton);

    // ====== Background ======
    DialogBackgroundControl background = new DialogBackgroundControl(backgroundBounds);
    // The background and overlay are added after the buttons; keep this order, since the drawing
    // and hit order comes from Screen.
    addControl(background);

    // ====== Overlay ======
    ImageControl overlay = new ImageControl(new Rectangle(0, 0, 100, GuiAppState.height), Assets.overlayTexture);
    addControl(overlay);
  }

  /**
   * Handle Android Back Button.
   */
  @Override
  public boolean onBackButton() {
    // Returning true marks the back press as handled, so it resumes the game here.
    continueGame();
    return true;
  }

  /**
   * Hides the pause GUI and brings back the HUD and game, leaving the level state as it was when
   * the game was paused.
   */
  private void continueGame() {
    Globals.pauseGui.setEnabled(false, false);
    Globals.hudGui.setEnabled(true, true);
    Globals.gameAppState.setEnabled(true, true);
    // Only the tutorial level gets its tutorial GUI back; in any other level it stays off.
    if (Globals.gameAppState.getLevelId() == GameAppState.TUTORIAL_LEVEL_ID) {
      Globals.tutorialGui.setEnabled(true, true);
    }
  }
}
