/*
 * Drives the game through GameHarness to check that a tutorial lection lets through only the tap
 * it asks for. The test taps start-screen tile 2 (the one MenuTest calls PLAY) and the "?" level
 * cell, then reads the overlay's current lection and the game's input handler. It then taps a
 * computer-owned tile and a human-owned tile and compares the selection and the lection after
 * each.
 */
package de.lannolor.stickmenempire.game.tutorial;

import static de.lannolor.stickmenempire.GameHarness.control;
import static de.lannolor.stickmenempire.GameHarness.field;
import static de.lannolor.stickmenempire.GameHarness.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.GameHarness;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.GameInputHandler;
import de.lannolor.stickmenempire.gui.ButtonControl;
import de.lannolor.stickmenempire.gui.TileButtonControl;

import org.junit.Test;

public class TutorialTest {

    @Test
    public void aLectionBlocksTapsItDoesNotAskForAndAdvancesOnTheOneItDoes() throws Exception {
        GameHarness game = new GameHarness(false);
        game.tap(Globals.mainGui, control(screen(Globals.mainGui), TileButtonControl.class, 2));
        game.tap(Globals.mainGui, control(screen(Globals.mainGui), ButtonControl.class, "?"));
        TutorialGameOverlay overlay = game.call(() -> Globals.tutorialGui.getOverlay());
        GameInputHandler handler = game.call(() -> Globals.gameAppState.getGameInputHandler());
        // The lection is captured before any tile tap and later compared with ==, so any
        // replacement counts as a change, even one with equal content.
        TutorialLection first = game.call(() -> (TutorialLection) field(overlay, "currentLection"));

        game.tapTile(4, 1); // the computer player's tile
        // The refused tap leaves no region selected and keeps the very same lection object.
        assertNull(game.call(() -> handler.getSelectedRegion()));
        assertTrue(game.call(() -> field(overlay, "currentLection")) == first);

        game.tapTile(1, 1); // the human's tile
        assertTrue(game.call(() -> handler.getSelectedRegion().getPlayer().isHuman()));
        // After the tap the lection asks for, the overlay has moved on to the lection whose text
        // is the "SelectCalvaryText" entry; comparing against Assets.texts keeps the check
        // independent of the wording.
        assertEquals(Assets.texts.get("SelectCalvaryText"),
                game.call(() -> ((TutorialLection) field(overlay, "currentLection")).getText()));
        game.stop();
    }
}
