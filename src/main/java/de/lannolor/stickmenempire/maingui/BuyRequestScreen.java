/*
 * Builds a dialog offering the premium levels, with a buy button, a decline button, a heading, a
 * wrapped info text, a dialog background and a full-screen overlay image. Both buttons log a
 * statistics event and then replace the screen on their own GUI state. Buying requests the
 * purchase and returns to the start screen; declining opens the level select pages. When the
 * dialog was opened from a running game, either button first disables the game and HUD states and
 * enables the main GUI.
 */
package de.lannolor.stickmenempire.maingui;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.StoreHelper;
import de.lannolor.stickmenempire.gui.ButtonControl;
import de.lannolor.stickmenempire.gui.ButtonListener;
import de.lannolor.stickmenempire.gui.DialogBackgroundControl;
import de.lannolor.stickmenempire.gui.GuiAppState;
import de.lannolor.stickmenempire.gui.ImageControl;
import de.lannolor.stickmenempire.gui.LabelControl;
import de.lannolor.stickmenempire.gui.Screen;
import de.lannolor.stickmenempire.gui.TextAlign;

/**
 * Asks the player to buy the premium levels.
 */
public class BuyRequestScreen extends Screen {
    /**
     * The dialog box lives in a layout 100 units wide: x 10 with width 80 spans 10 to 90, centred
     * on 50, the box starts at 35% of the GUI height and is 70 units tall.
     */
    private Rectangle backgroundBounds = new Rectangle(10, GuiAppState.height*0.35f, 80, 70);

    public BuyRequestScreen(GuiAppState guiAppState, boolean comesFromGame) {
        super(guiAppState);

        createControls(comesFromGame);
    }

    private void createControls(boolean comesFromGame) {
        // The buy and decline buttons sit at x 31 and 69, 19 units either side of the centre, and
        // 22% of the box height (15.4 units) above its bottom.
        ButtonControl buyButton = new ButtonControl(
                new Vector2(31, backgroundBounds.y + backgroundBounds.height*0.22f),
                35, Assets.buttonIdleTexture, Assets.buttonPressedTexture, Assets.font6,
                TextAlign.CENTER, Assets.texts.get("BuyButton"), new ButtonListener() {
                    @Override
                    public void onTap() {
                        // The switch to the start screen below follows the purchase request
                        // directly.
                        Globals.storeHelper.purchrase(StoreHelper.Purchrase.PREMIUM_LEVELS);
                        Globals.statistics.onEvent("Buying");

                        // The app states are switched before setScreen, so the main GUI is already
                        // enabled when the next screen is set; when the dialog is opened from the
                        // level list, comesFromGame is false and the states stay as they are.
                        if (comesFromGame) {
                            Globals.gameAppState.setEnabled(false, false);
                            Globals.hudGui.setEnabled(false, false);
                            Globals.mainGui.setEnabled(true, true);
                        }

                        getGuiAppState().setScreen(new StartScreen(getGuiAppState()));
                    }
                });
        addControl(buyButton);

        ButtonControl noButton = new ButtonControl(
                new Vector2(69, backgroundBounds.y + backgroundBounds.height*0.22f),
                35, Assets.buttonIdleTexture, Assets.buttonPressedTexture, Assets.font6,
                TextAlign.CENTER, Assets.texts.get("NoButton"), new ButtonListener() {
                    @Override
                    public void onTap() {
                        Globals.statistics.onEvent("NotBuying");

                        if (comesFromGame) {
                            Globals.gameAppState.setEnabled(false, false);
                            Globals.hudGui.setEnabled(false, false);
                            Globals.mainGui.setEnabled(true, true);
                        }

                        // Declining returns to the level selection, rebuilt from the current
                        // preferences and purchase state so it opens on the page of the current
                        // level.
                        getGuiAppState().setScreen(LevelSelectScreen.createLevelSelectScreens(getGuiAppState()));
                    }
                });
        addControl(noButton);

        // Both labels are centred at x 50; their upper edges sit 62 and 47 units above the box
        // bottom, inside its 70-unit height.
        LabelControl headLabel = new LabelControl(new Vector2(backgroundBounds.x + backgroundBounds.width / 2, 0),
                Assets.font10, TextAlign.CENTER, Assets.texts.get("BuyCongratsText"));
        headLabel.setUpperEdge(backgroundBounds.y + 62);
        addControl(headLabel);

        // The wrap width of 74 leaves 3 units of margin on each side of the 80-wide box.
        LabelControl textLabel = new LabelControl(new Vector2(backgroundBounds.x + backgroundBounds.width / 2, 0),
                Assets.font7, TextAlign.CENTER, backgroundBounds.width - 6, Assets.texts.get("BuyInfoText"));
        textLabel.setUpperEdge(backgroundBounds.y + 47);
        addControl(textLabel);

        DialogBackgroundControl background = new DialogBackgroundControl(backgroundBounds);
        addControl(background);

        ImageControl overlay = new ImageControl(new Rectangle(0, 0, 100, GuiAppState.height), Assets.overlayTexture);
        addControl(overlay);
    }
}
