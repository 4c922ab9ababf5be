/*
 * Checks the pages that LevelSelectScreen.createLevelSelectScreens builds when every purchase is
 * reported as made. Each level cell's button image follows the "currentLevel" and "autosaveLevel"
 * status preferences. The levels are split over pages linked through their "prev" and "next"
 * fields and navigated with Next and Prev buttons. The page returned first is the one that holds
 * the current level.
 */
package de.lannolor.stickmenempire.maingui;

import static de.lannolor.stickmenempire.GameHarness.control;
import static de.lannolor.stickmenempire.GameHarness.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.GameHarness;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.gui.ButtonControl;
import de.lannolor.stickmenempire.gui.Control;
import de.lannolor.stickmenempire.gui.ImageControl;

import org.junit.Test;

public class LevelSelectScreenTest {

    /**
     * Returns the image of the button whose text is the cell's label; the lookup is done by the
     * harness's control helper.
     */
    private static Object image(LevelSelectScreen page, String cell) {
        return field(control(page, ButtonControl.class, cell), "image");
    }

    /**
     * Scans every control on the page and is true only if some ButtonControl has exactly this
     * text.
     */
    private static boolean has(LevelSelectScreen page, String text) {
        for (Control control : page.getControls()) {
            if (control instanceof ButtonControl && text.equals(field(control, "text"))) return true;
        }
        return false;
    }

    @Test
    public void cellsAreColouredByProgressAndPagedWhenAllLevelsAreBought() throws Exception {
        GameHarness game = new GameHarness(false);
        // Every hasPurchrased query answers true, so the premium levels count as bought, and the
        // second page is expected to have no "+" cell.
        when(game.storeHelper.hasPurchrased(any())).thenReturn(true);
        // With currentLevel 3 and autosaveLevel 2, the cells before 3 (including "?") are brown, 3
        // is green and 4 is gray. The autosaved level 2 also gets an ImageControl placed just
        // before its button in the control list.
        game.run(() -> Gdx.app.getPreferences("status").putInteger("currentLevel", 3).putInteger("autosaveLevel", 2).flush());
        LevelSelectScreen first = game.call(() -> LevelSelectScreen.createLevelSelectScreens(Globals.mainGui));

        assertTrue(image(first, "?") == Assets.levelButtonBrown && image(first, "2") == Assets.levelButtonBrown);
        assertTrue(image(first, "3") == Assets.levelButtonGreen && image(first, "4") == Assets.levelButtonGray);
        ButtonControl level2 = control(first, ButtonControl.class, "2");
        assertTrue(first.getControls().get(first.getControls().indexOf(level2) - 1) instanceof ImageControl);
        // The first page ends at level 19 and has no previous page; level 20 sits on the second
        // page, which is reached through "next".
        assertTrue(has(first, "19") && !has(first, "20") && has(first, "Next") && !has(first, "Prev"));
        assertNull(field(first, "prev"));

        LevelSelectScreen second = (LevelSelectScreen) field(first, "next");
        assertTrue(has(second, "20") && has(second, "Prev") && !has(second, "Next") && !has(second, "+"));

        // The page that holds the current level is shown first.
        game.run(() -> Gdx.app.getPreferences("status").putInteger("currentLevel", 20).flush());
        LevelSelectScreen shown = game.call(() -> LevelSelectScreen.createLevelSelectScreens(Globals.mainGui));
        assertTrue(has(shown, "20") && has(shown, "Prev"));
        assertEquals(20, (int) game.call(() -> Globals.numLevels));
        game.stop();
    }
}
