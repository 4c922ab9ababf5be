/*
 * Shows a credits page: a back button, a heading, two wrapped text blocks, a button that opens the
 * license dialog, and a dialog background. Every position is derived from the static background
 * box. Both the back button and the back action replace the main GUI's screen with a fresh start
 * screen.
 */
package de.lannolor.stickmenempire.maingui;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.gui.ButtonControl;
import de.lannolor.stickmenempire.gui.ButtonListener;
import de.lannolor.stickmenempire.gui.DialogBackgroundControl;
import de.lannolor.stickmenempire.gui.GuiAppState;
import de.lannolor.stickmenempire.gui.LabelControl;
import de.lannolor.stickmenempire.gui.PushButton;
import de.lannolor.stickmenempire.gui.Screen;
import de.lannolor.stickmenempire.gui.TextAlign;

public class InfoScreen extends Screen {
    /**
     * The box is 80 wide and 100 tall, with its top at 85% of the GUI height; with height 150 it
     * spans y 27.5 to 127.5.
     */
    public static Rectangle backgroundBounds = new Rectangle(10, GuiAppState.height * 0.85f - 100, 80, 100);
    /**
     * The top and right edges are computed once, at class initialisation, from backgroundBounds,
     * so they do not follow later changes to that rectangle.
     */
    public static float backgroundTop = backgroundBounds.y + backgroundBounds.height;
    public static float backgroundRight = backgroundBounds.x + backgroundBounds.width;

    private InfoScreen next;
    private InfoScreen prev;

    public InfoScreen(GuiAppState guiAppState) {
        super(guiAppState);

        createControls();
    }

    private void createControls() {
        // Places the back button in the top-left corner, 8 units in from the left and top edges.
        PushButton back = new PushButton(new Vector2(8, GuiAppState.height - 8), 14,
                Assets.backTexture, new ButtonListener() {
            @Override
            public void onTap() {
                onBackButton();
            }
        });
        addControl(back);

        // Text is indented 5 units from the box's left edge; the body blocks wrap at 70 units to
        // keep a matching 5-unit margin on the right, and their upper edges step down 20 and 40
        // units from the box top.
        LabelControl headline = new LabelControl(new Vector2(backgroundBounds.x + 5, backgroundTop - 8),
                Assets.font9, TextAlign.LEFT, Assets.texts.get("CreditsHead"));
        addControl(headline);

        LabelControl text1 = new LabelControl(new Vector2(backgroundBounds.x + 5, 0),
                Assets.font5, TextAlign.LEFT, backgroundBounds.width - 10, Assets.texts.get("SpecialThanksText"));
        text1.setUpperEdge(backgroundTop - 20);
        addControl(text1);

        LabelControl text2 = new LabelControl(new Vector2(backgroundBounds.x + 5, 0),
                Assets.font5, TextAlign.LEFT, backgroundBounds.width - 10, Assets.texts.get("GameCreatorText"));
        text2.setUpperEdge(backgroundTop - 40);
        addControl(text2);

        // The x of backgroundRight - 25 is 65 for the default box; the button's top is then set 75
        // units below the box top.
        ButtonControl licensesButton = new ButtonControl(new Vector2(backgroundRight - 5 - 20, 50), 40, 13,
                Assets.buttonIdleTexture, Assets.buttonPressedTexture, Assets.font5, TextAlign.CENTER,
                Assets.texts.get("LicensesButton"), new ButtonListener() {
            @Override
            public void onTap() {
                Globals.dialogHelper.showLicenseDialog();
            }
        });
        licensesButton.setUpperEdge(backgroundTop - 75);
        addControl(licensesButton);

        DialogBackgroundControl backgroundControl = new DialogBackgroundControl(backgroundBounds);
        addControl(backgroundControl);
    }

    @Override
    public boolean onBackButton() {
        // Goes through Globals.mainGui rather than this screen's own GUI state, builds a new
        // StartScreen each time, and returns true for the back event.
        Globals.mainGui.setScreen(new StartScreen(Globals.mainGui));
        return true;
    }
}
