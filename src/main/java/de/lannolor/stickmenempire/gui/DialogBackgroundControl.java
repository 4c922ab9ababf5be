/*
 * Draws a rounded dialog background from four textures. An outer rounded rectangle, grown by
 * outlineWidth on every side, forms the outline, and the inner one is drawn over it. Each rounded
 * rectangle is four rotated corner quads plus three rectangles that fill the rest.
 */
package de.lannolor.stickmenempire.gui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import de.lannolor.stickmenempire.Assets;

public class DialogBackgroundControl extends Control {
    private float roundCornerSize;
    private float outlineWidth;

    private TextureRegion innerCorner;
    private TextureRegion innerRect;
    private TextureRegion outerCorner;
    private TextureRegion outerRect;

    public DialogBackgroundControl(Rectangle bounds, float roundCornerSize, float outlineWidth, TextureRegion innerCorner, TextureRegion innerRect, TextureRegion outerCorner, TextureRegion outerRect) {
        super(bounds);
        this.innerCorner = innerCorner;
        this.innerRect = innerRect;
        this.outerCorner = outerCorner;
        this.outerRect = outerRect;
        this.roundCornerSize = roundCornerSize;
        this.outlineWidth = outlineWidth;
    }

    public DialogBackgroundControl(Rectangle bounds, float roundCornerSize, float outlineWidth) {
        this(bounds, roundCornerSize, outlineWidth, Assets.dialogBackgroundInnerCorner, Assets.dialogBackgroundInnerRect, Assets.dialogBackgroundOuterCorner, Assets.dialogBackgroundOuterRect);
    }

    public DialogBackgroundControl(Rectangle bounds) {
        // Defaults to corner size 1 and outline 2, so the outer corners are 3 units.
        this(bounds, 1f, 2f);
    }

    @Override
    public void render(float tpf, SpriteBatch batch) {
        float x = getBounds().x,
              y = getBounds().y,
              w = getBounds().width,
              h = getBounds().height;

        // Grows the outer shape by the outline width on every side: bounds (10, 10, 50, 30) give
        // (8, 8, 54, 34) with corner size 3. The corner grows by the same amount so the outline
        // keeps an even width around the curve.
        renderRoundRect(batch, outerCorner, outerRect,
                x - outlineWidth,
                y - outlineWidth,
                w + 2 * outlineWidth,
                h + 2 * outlineWidth,
                roundCornerSize + outlineWidth
        );
        renderRoundRect(batch, innerCorner, innerRect, x, y, w, h, roundCornerSize);
    }

    private void renderRoundRect(SpriteBatch batch, TextureRegion corner, TextureRegion rect, float x, float y, float w, float h, float cornerSize) {
        // Each corner is drawn at a point inset by cornerSize and rotated around its own
        // lower-left origin. At 180 degrees the quad at (x+c, y+c) swings back to cover x..x+c,
        // y..y+c. The rotations 270, 0 and 90 place the other three corners the same way.
        renderCorner(batch, corner, x + cornerSize, y + cornerSize,           180, cornerSize);
        renderCorner(batch, corner, x + w - cornerSize, y + cornerSize,       270, cornerSize);
        renderCorner(batch, corner, x + w - cornerSize, y + h - cornerSize,   0, cornerSize);
        renderCorner(batch, corner, x + cornerSize, y + h - cornerSize,       90, cornerSize);
        // Rectangles
        batch.draw(rect, x + cornerSize, y,
                w - 2 * cornerSize, h);
        batch.draw(rect, x, y + cornerSize,
                cornerSize, h - 2 * cornerSize);
        batch.draw(rect, x + w - cornerSize, y + cornerSize,
                cornerSize, h - 2 * cornerSize);
    }

    private void renderCorner(SpriteBatch batch, TextureRegion tex, float x, float y, float rotation, float cornerSize) {
        // Origin (0, 0) and scale 1, so rotation pivots on the given point and the quad stays
        // cornerSize square.
        batch.draw(tex, x, y,
            0, 0,
            cornerSize, cornerSize,
            1, 1,
            rotation
        );
    }
}
