/*
 * Checks how LabelControl wraps text by building labels with font5 and reading back their private
 * "text" field, where each line break shows up as '\n'.
 */
package de.lannolor.stickmenempire.gui;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.GameHarness;

import org.junit.Test;

public class LabelControlTest {

    @Test
    public void linesBreakAtSpacesThatNoLongerFitAndAtNewlineTokens() throws Exception {
        GameHarness game = new GameHarness(false);
        float word = game.call(() -> new GlyphLayout(Assets.font5, "word").width);
        float space = game.call(() -> new GlyphLayout(Assets.font5, " ").width);
        // This width holds "word word" with 0.01 to spare, but not a third word: with word 30 and
        // space 8 the line is 68.01 wide, and "word word word" would need 106.
        float twoWords = 2 * word + space + 0.01f;

        assertEquals("word word\nword", text(game, twoWords, "word word word"));
        // The explicit newline token forces a break. The space before it stays on the first line,
        // and the space after it does not appear.
        assertEquals("word \nword", text(game, twoWords, "word \n word"));
        // a word wider than the line is not split: it starts a line of its own
        assertEquals("\nword \nword ", text(game, word / 2, "word word"));
        game.stop();
    }

    /**
     * Builds a left-aligned label at the origin and returns its wrapped text, read through
     * GameHarness.field because the field is private.
     */
    private static String text(GameHarness game, float lineWidth, String text) throws Exception {
        return game.call(() -> (String) GameHarness.field(
                new LabelControl(new Vector2(), Assets.font5, TextAlign.LEFT, lineWidth, text), "text"));
    }
}
