/*
 * An action drawn as one frame centred at a position; subclasses change the frame and position as
 * they play.
 */
package de.lannolor.stickmenempire.game.actions;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public abstract class FrameAction extends Action {
    private TextureRegion frame;
    private Vector2 pos;

    @Override
    public void render(PolygonSpriteBatch batch) {
        float w = 1;
        // Width is one world unit and height keeps the region's aspect, so a 64x96 frame is drawn
        // 1 by 1.5, starting at pos.y-0.75.
        float h = w * ((float) frame.getRegionHeight() / frame.getRegionWidth());
        batch.draw(frame, pos.x - w / 2, pos.y - h / 2, w, h);
    }

    public void setFrame(TextureRegion frame) {
        this.frame = frame;
    }

    public void setPos(Vector2 pos) {
        this.pos = new Vector2(pos);
    }

    /**
     * Changes the stored vector in place, so setPos(Vector2) must have run first.
     */
    public void setPos(float x, float y) {
        pos.set(x, y);
    }

    public TextureRegion getFrame() {
        return frame;
    }

    public Vector2 getPos() {
        return pos;
    }
}
