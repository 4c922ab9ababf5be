/*
 * Builds the level editor's on-screen controls and turns key presses into edits on the shared
 * editor state held in Globals.levelEditAppState. The constructor lays out a back button and three
 * labels, and the size label reads the world's width and height, so the editor must already hold a
 * loaded world before this screen is created, as editLevel does. Keys 1 and 2 step the selected
 * player id through -1 to 4, f toggles the finished flag, and 8 and 9 save the current level and
 * open the previous or next id. Labels are refreshed by hand after each change.
 */
package de.lannolor.stickmenempire.game.levelgeneration.editor;

import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.gui.ButtonListener;
import de.lannolor.stickmenempire.gui.GuiAppState;
import de.lannolor.stickmenempire.gui.LabelControl;
import de.lannolor.stickmenempire.gui.PushButton;
import de.lannolor.stickmenempire.gui.Screen;
import de.lannolor.stickmenempire.gui.TextAlign;

/**
 * Screen for the level edit gui.
 *
 */
public class LevelEditScreen extends Screen {

  /** Label for showing player info. */
  private LabelControl selectedPlayerLabel;
  /** Label that shows if level is finished (in terms of the generator.) */
  private LabelControl isFinishedLabel;

  /** Id of the level we are editing. */
  private int id;

  /**
   * Constructor.
   * @param guiAppState AppState this screen belongs to.
   */
  public LevelEditScreen(GuiAppState guiAppState, int id) {
    super(guiAppState);
    this.id = id;
    // The id must be stored before createGui runs, because the data label text is built from it.
    createGui();
  }

  /**
   * Create the gui.
   */
  private void createGui() {
    // Positions and sizes are in GUI units: the back button sits 4 units in from the left and 4
    // below the top edge, with a height of 6.
    final float borderX = 4f;
    final float borderY = 4f;
    final float elementHeight = 6f;

    // ====== Back button ======
    PushButton back = new PushButton(new Vector2(borderX, GuiAppState.height - borderY),
                                     elementHeight,
                                     Assets.backTexture,
                                     new ButtonListener() {
                                       @Override
                                       public void onTap() {
                                         // Saves the level and its edit status and switches the
                                         // GUI back to the level manage screen.
                                         Globals.levelEditAppState.closeEditor();
                                       }
                                     });
    addControl(back);

    // ====== Label for choosing player ======
    selectedPlayerLabel = new LabelControl(new Vector2(80f, GuiAppState.height - 17f),
                                           Assets.font3,
                                           TextAlign.LEFT,
                                           "");
    addControl(selectedPlayerLabel);
    // The selection lives in the app state and is not reset by editLevel, so a new screen starts
    // by showing the last chosen player.
    setPlayerLabelText();

    // ====== Label for displaying id and size ======
    LabelControl dataLabel = new LabelControl(new Vector2(80f, GuiAppState.height - 5f),
                                              Assets.font3,
                                              TextAlign.LEFT,
                                              "Id: " + id + "\n" + String.format("Size: %d / %d",
                                                                                 Globals.levelEditAppState.getWorld().getWidth(),
                                                                                 Globals.levelEditAppState.getWorld().getHeight()));
    addControl(dataLabel);

    // ====== Label for displaying if level is finished ======
    isFinishedLabel = new LabelControl(new Vector2(80f, GuiAppState.height - 12f),
                                       Assets.font3,
                                       TextAlign.LEFT,
                                       "isFinished: " + Globals.levelEditAppState.isFinished());
    addControl(isFinishedLabel);
  }

  /**
   * Handles a key pressed event.
   *
   * @param character The character.
   * @return Whether the event has been processed.
   */
  @Override
  public boolean keyTyped(char character) {
    boolean handled = false;
    if (character == '1' || character == '2') {
      // Player id
      int newSelectedPlayerId = Globals.levelEditAppState.getSelectedPlayerId();
      // Key 1 steps down and key 2 steps up by one.
      if (character == '1') {
        newSelectedPlayerId--;
      }
      if (character == '2') {
        newSelectedPlayerId++;
      }
      // Clamps to -1..4, the six entries of the player label; for example, pressing 1 at -1 gives
      // -2, which is set back to -1.
      if (newSelectedPlayerId < -1) {
        newSelectedPlayerId = -1;
      } else if (newSelectedPlayerId > 4) {
        newSelectedPlayerId = 4;
      }
      Globals.levelEditAppState.setSelectedPlayerId(newSelectedPlayerId);
      setPlayerLabelText();
      handled = true;
    } else if (character == 'f') {
      Globals.levelEditAppState.toggleFinished();
      // Reads the flag back after toggling so the label shows the stored value.
      isFinishedLabel.setText("isFinished: " + Globals.levelEditAppState.isFinished());
      handled = true;
    } else if (character == '8' || character == '9') {
      // closeEditor runs first so the current level is saved before editLevel replaces the world;
      // if the neighbouring id fails to load, editLevel only prints a message and the manage
      // screen set by closeEditor stays shown.
      Globals.levelEditAppState.closeEditor();
      if (character == '8') {
        // For example, editing id 5 and pressing 8 opens id 4, and 9 opens id 6.
        Globals.levelEditAppState.editLevel(id - 1);
      } else if (character == '9') {
        Globals.levelEditAppState.editLevel(id + 1);
      }
      handled = true;
    }
    return handled;
  }

  /**
   * Marks the selected id with angle brackets: '.' stands for -1 (nobody), then B, R, G, Y, P for
   * ids 0 to 4; an id outside -1..4 leaves the label empty.
   */
  private void setPlayerLabelText() {
    int selectedPlayerId = Globals.levelEditAppState.getSelectedPlayerId();
    String text = "";
    if (selectedPlayerId == -1) {
      text = "P: <.> B R G Y P ";
    }
    if (selectedPlayerId == 0) {
      text = "P: . <B> R G Y P ";
    }
    if (selectedPlayerId == 1) {
      text = "P: . B <R> G Y P ";
    }
    if (selectedPlayerId == 2) {
      text = "P: . B R <G> Y P ";
    }
    if (selectedPlayerId == 3) {
      text = "P: . B R G <Y> P ";
    }
    if (selectedPlayerId == 4) {
      text = "P: . B R G Y <P> ";
    }
    selectedPlayerLabel.setText(text);
  }
}
