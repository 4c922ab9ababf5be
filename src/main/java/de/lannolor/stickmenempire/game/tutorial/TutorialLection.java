/*
 * A single tutorial step. It holds an explanatory text, an optional OK button flag and a list of
 * tutorial elements that the step shows in game. It builds its text box on the overlay and moves
 * the overlay to the next step when finished. The event hooks do nothing, and the permission
 * checks return false, so a plain lection blocks tile taps, placement and ending the turn until a
 * subclass overrides them. setOverlay must run before createLectionGuiElements or finishLection,
 * since both use the overlay.
 */
package de.lannolor.stickmenempire.game.tutorial;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.game.Player;
import de.lannolor.stickmenempire.game.Region;
import de.lannolor.stickmenempire.game.gameobjects.GameObject;
import de.lannolor.stickmenempire.game.gameobjects.Unit;
import de.lannolor.stickmenempire.gui.ButtonControl;
import de.lannolor.stickmenempire.gui.ButtonListener;
import de.lannolor.stickmenempire.gui.DialogBackgroundControl;
import de.lannolor.stickmenempire.gui.GuiAppState;
import de.lannolor.stickmenempire.gui.LabelControl;
import de.lannolor.stickmenempire.gui.TextAlign;

import java.util.LinkedList;
import java.util.List;

public class TutorialLection {
    private TutorialGameOverlay overlay;

    /**
     * Elements that the step shows in game; subclasses fill it in initLection and may replace its
     * contents while the step runs.
     */
    private List<TutorialElement> ingameElements = new LinkedList<TutorialElement>();
    private String text;
    private boolean hasNextButton;

    public TutorialLection(String text, boolean hasNextButton) {
        this.text = text;
        this.hasNextButton = hasNextButton;
    }

    public void initLection() {

    }

    /**
     * Delegates to the overlay, so it needs setOverlay to have run first; the OK button and
     * subclasses both end the step through this method.
     */
    public void finishLection() {
        overlay.nextLection();
    }

    /**
     * Each step's box is shifted right by 100 units per index. For example, index 2 gives xOffset
     * 200, so the box's left edge is at 205 and its centre at 250. The text wraps to 90 - 2*3 = 84
     * units.
     */
    public void createLectionGuiElements(int lectionIndex) {
        float xOffset = lectionIndex * 100;
        float yBorderDistance = 4;
        float xBorderDistance = 3;

        // Lay out the box from top to bottom
        float backgroundWidth = 90;
        Vector2 backgroundUpperCenter = new Vector2(xOffset + 5 + backgroundWidth / 2, GuiAppState.height - 20);

        LabelControl textLabel = new LabelControl(
                new Vector2(backgroundUpperCenter.x,
                            backgroundUpperCenter.y),
                Assets.font9, TextAlign.CENTER,
                backgroundWidth - 2 * xBorderDistance, text);
        // Pins the label's top 4 units below the box top, which sits at height - 20; wrapped text
        // then grows downward.
        textLabel.setUpperEdge(backgroundUpperCenter.y - yBorderDistance);
        overlay.addControl(textLabel);

        // Taken from the label's bounds after setUpperEdge, so the box height follows the wrapped
        // text, with a border of 3 on each side and 4 top and bottom.
        Rectangle backgroundBounds = new Rectangle(
                textLabel.getBounds().x - xBorderDistance,
                textLabel.getBounds().y - yBorderDistance,
                textLabel.getBounds().width + 2 * xBorderDistance,
                textLabel.getBounds().height + 2 * yBorderDistance
        );

        if (hasNextButton) {
            float buttonHeight = 14;
            float buttonWidth = 30;
            float buttonYOffset = 6;
            float buttonXOffset = 4;

            // The button's right edge is 4 inside the box. Its bottom is at box.y - 14 + 4 - 6 =
            // box.y - 16, so it hangs below the text area.
            ButtonControl nextButton = new ButtonControl(new Rectangle(
                    backgroundBounds.x + backgroundBounds.width - buttonWidth - buttonXOffset,
                    backgroundBounds.y - buttonHeight + yBorderDistance - buttonYOffset,
                    buttonWidth,
                    buttonHeight
            ), Assets.buttonIdleTexture,
                    Assets.buttonPressedTexture,
                    Assets.font7,
                    TextAlign.CENTER,
                    Assets.texts.get("OkButton"),
                    new ButtonListener() {
                        @Override
                        public void onTap() {
                            finishLection();
                        }
                    });
            overlay.addControl(nextButton);
            // Extends the box down by 14 + 6 = 20, so it encloses the button with 4 units to spare
            // below it (box.y - 20 against box.y - 16).
            backgroundBounds.y -= buttonHeight + buttonYOffset;
            backgroundBounds.height += buttonHeight + buttonYOffset;
        }

        DialogBackgroundControl background = new DialogBackgroundControl(backgroundBounds);
        overlay.addControl(background);
    }

    public void setOverlay(TutorialGameOverlay overlay) {
        this.overlay = overlay;
    }

    public void onSelectRegion(GridPoint2 clickPosition, Region regionSelected) {

    }

    public void onSelectUnit(Unit unit) {

    }

    public void onConquerTile(GridPoint2 tile, GameObject killedGameObject) {

    }

    public void onPlaceGameObject(GameObject gameObject, GridPoint2 placePosition) {

    }

    public void onEndTurn(Player player) {

    }

    /**
     * Default false, so a lection that does not override this ignores all tile taps; the two
     * checks below follow the same rule.
     */
    public boolean canTapTile(GridPoint2 tile) {
        return false;
    }

    public boolean canPlaceGameObject(GameObject prototype) {
        return false;
    }

    public boolean canEndTurn() {
        return false;
    }

    public String getText() {
        return text;
    }

    public boolean hasNextButton() {
        return hasNextButton;
    }

    public List<TutorialElement> getIngameElements() {
        return ingameElements;
    }

    public TutorialGameOverlay getOverlay() {
        return overlay;
    }
}
