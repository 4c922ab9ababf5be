/*
 * Builds the settings dialog and then plays a fly-in animation over every control it added. The
 * dialog holds sound and music checkboxes read from the "settings" preferences, a separator and
 * label, a row of five player colour tiles, a back button and a dialog background. All layout
 * hangs off one rectangle fixed in the constructor: each row is placed by subtracting multiples of
 * lineDistance from its top edge, so those fields must be set before createControls runs. Checkbox
 * changes go straight to the global audio helper. Leaving, by the back button or system back,
 * builds a new StartScreen.
 */
package de.lannolor.stickmenempire.maingui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.gui.ButtonListener;
import de.lannolor.stickmenempire.gui.CheckboxControl;
import de.lannolor.stickmenempire.gui.CheckboxListener;
import de.lannolor.stickmenempire.gui.DialogBackgroundControl;
import de.lannolor.stickmenempire.gui.GuiAppState;
import de.lannolor.stickmenempire.gui.ImageControl;
import de.lannolor.stickmenempire.gui.LabelControl;
import de.lannolor.stickmenempire.gui.PlayerColorSelectionControl;
import de.lannolor.stickmenempire.gui.PlayerColorSelectionManager;
import de.lannolor.stickmenempire.gui.PushButton;
import de.lannolor.stickmenempire.gui.Screen;
import de.lannolor.stickmenempire.gui.TextAlign;
import de.lannolor.stickmenempire.gui.animations.FlyInAnimation;

import java.util.Arrays;
import java.util.List;

public class SettingsScreen extends Screen {

    /**
     * Dialog area with x 10, width 80 and height 100, its top edge at 85 % of GuiAppState.height;
     * every row below is positioned from it.
     */
    private Rectangle backgroundBounds;
    private float backgroundTop;
    private float backgroundRight;
    /**
     * Vertical step between rows: row n sits n * 15 below backgroundTop.
     */
    private float lineDistance;


    public SettingsScreen(GuiAppState guiAppState) {
        super(guiAppState);
        // Example: with a height of 160 the rectangle spans y 36 to 136, so backgroundTop is 136
        // and backgroundRight is 90.
        this.backgroundBounds = new Rectangle(10, GuiAppState.height * 0.85f - 100, 80, 100);
        this.backgroundTop = this.backgroundBounds.y + this.backgroundBounds.height;
        this.backgroundRight = this.backgroundBounds.x + this.backgroundBounds.width;
        this.lineDistance = 15f;

        // Order matters, since the animation is given getControls(), which only holds controls
        // after createControls has added them.
        createControls();
        playAnimation(new FlyInAnimation(1, true, getControls()));
    }

    private void createControls() {
        //Check Preferences for Music and Sound
        Preferences settings = Gdx.app.getPreferences("settings");
        // Both flags default to true when the key was never stored, so a first start shows sound
        // and music as on.
        boolean soundOn = settings.getBoolean("soundOn", true);
        boolean musicOn = settings.getBoolean("musicOn", true);


        //Create checkbox lines for sound/music
        addCheckboxLine(1, Assets.texts.get("SoundText"), soundOn, new CheckboxListener() {
            @Override
            public void onChanged(boolean isOn) {
                Globals.audioHelper.updateSoundOn(isOn);
            }
        });

        addCheckboxLine(2, Assets.texts.get("MusicText"), musicOn, new CheckboxListener() {
            @Override
            public void onChanged(boolean isOn) {
                Globals.audioHelper.updateMusicOn(isOn);
            }
        });

        //LINE SEPERATOR
        ImageControl separator = new ImageControl(new Rectangle(15, backgroundTop - lineDistance * 3 - 2.5f, 70, 8), Assets.lineTexture);
        // The 8-high separator starts 47.5 below backgroundTop, half a step past the second
        // checkbox row at 30, and the colour label's upper edge is pinned 54 below the top, just
        // under the line; its y comes from setUpperEdge rather than the constructor.
        LabelControl labelControl = new LabelControl(new Vector2(backgroundBounds.x + 10, 0), Assets.font9, TextAlign.LEFT, Assets.texts.get("PlayerColorText"));
        labelControl.setUpperEdge(backgroundTop - lineDistance * 3 - 9);

        addControl(separator);
        addControl(labelControl);


        //Player selection controls
        addPlayerSelectionControls(backgroundTop - lineDistance * 4 - 11, 65, 12);


        //Back Button
        PushButton back = new PushButton(new Vector2(8, GuiAppState.height - 8), 14, Assets.backTexture, new ButtonListener() {
            @Override
            public void onTap() {
                onBackButton();
            }
        });
        // The back button sits near the screen's top-left, outside the dialog, and goes through
        // onBackButton so a tap and system back behave the same.
        addControl(back);


        // Uses the same backgroundBounds as the rows, so the panel lines up with everything
        // positioned from it.
        DialogBackgroundControl background = new DialogBackgroundControl(backgroundBounds);
        addControl(background);

    }

    /**
     * Places a left-aligned label 10 in from the dialog's left edge and a size-10 checkbox 20 in
     * from its right edge, both at backgroundTop - lineIndex * lineDistance; index 1 is the first
     * row under the top.
     */
    private void addCheckboxLine(int lineIndex, String name, boolean isChecked, CheckboxListener checkboxListener) {
        LabelControl labelControl = new LabelControl(new Vector2(backgroundBounds.x + 10, backgroundTop - lineDistance * lineIndex), Assets.font10, TextAlign.LEFT, name);
        CheckboxControl checkboxControl = new CheckboxControl(new Vector2(backgroundRight - 20, backgroundTop - lineDistance * lineIndex), 10, isChecked, checkboxListener);

        addControl(labelControl);
        addControl(checkboxControl);
    }

    /**
     * Spreads one tile per texture evenly over a strip of the given width centred on the dialog,
     * with all tiles sharing one manager that also receives the full texture list.
     */
    private void addPlayerSelectionControls(float centerY, float width, float tileWidth) {
        List<TextureRegion> playerTextures = Arrays.asList(Assets.tileBlue, Assets.tileRed, Assets.tileGreen, Assets.tileYellow, Assets.tilePurple);

        PlayerColorSelectionManager manager = new PlayerColorSelectionManager(playerTextures);

        //Create tiles
        float playerControlXDistance = width / playerTextures.size();
        for (int i = 0; i < playerTextures.size(); i++) {
            // Each tile is centred in its slot: with width 65 and five textures the slot is 13, so
            // x = 10 + 40 - 32.5 + i * 13 + 6.5, giving 24, 37, 50, 63, 76, with the middle tile
            // on the dialog centre at 50.
            PlayerColorSelectionControl control = new PlayerColorSelectionControl(new Vector2(backgroundBounds.x + backgroundBounds.width / 2 - width / 2 + i * playerControlXDistance + 0.5f * playerControlXDistance, centerY), tileWidth, playerTextures.get(i), manager);
            addControl(control);
        }
    }

    @Override
    public boolean onBackButton() {
        getGuiAppState().setScreen(new StartScreen(getGuiAppState()));
        return true;
    }

}
