/*
 * Screen-space tutorial element that draws the tutorial background texture stretched over a fixed
 * rectangle; isRenderOnWorld returns false, so it is not placed by world coordinates.
 */
package de.lannolor.stickmenempire.game.tutorial;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import de.lannolor.stickmenempire.Assets;

public class TutorialOverlay implements TutorialElement {
    private Rectangle bounds;

    /**
     *
     * @param bounds In screen space
     */
    public TutorialOverlay(Rectangle bounds) {
        this.bounds = bounds;
    }

    @Override
    public void render(PolygonSpriteBatch batch) {
        batch.draw(Assets.tutorialBackground,
                bounds.x, bounds.y, bounds.width, bounds.height);
    }

    @Override
    public boolean isRenderOnWorld() {
        return false;
    }
}
