/*
 * A control that draws one texture region stretched to its bounds and draws nothing while the
 * image is null. It can be built from explicit bounds, from a centre x and upper edge, or from a
 * centre. The last two derive the height from the region's aspect ratio and set the bounds
 * afterward.
 */
package de.lannolor.stickmenempire.gui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class ImageControl extends Control {
    private TextureRegion image;

    public ImageControl(Rectangle bounds, TextureRegion textureRegion) {
        super(bounds);
        this.image = textureRegion;
    }

    /**
     * Create ImageControl by upper edge and width. Height is automatically
     * calculated by given image.
     */
    public ImageControl(float centerX, float upperY, float width, TextureRegion textureRegion) {
        // Placeholder bounds, because super must run before the height can be computed.
        super(new Rectangle());

        // A 40 by 20 region with width 10 gives height 5, so the bottom lands at upperY - 5.
        float height = width * ((float) textureRegion.getRegionHeight() / textureRegion.getRegionWidth());
        setBounds(new Rectangle(
                centerX - width / 2,
                upperY - height,
                width,
                height
        ));

        setImage(textureRegion);
    }

    public ImageControl(Vector2 center, float width, TextureRegion textureRegion) {
        super(new Rectangle());

        float height = width * ((float) textureRegion.getRegionHeight() / textureRegion.getRegionWidth());
        setBounds(new Rectangle(
                center.x - width / 2,
                center.y - height / 2,
                width,
                height
        ));

        setImage(textureRegion);
    }

    @Override
    public void render(float tpf, SpriteBatch batch) {
        if (image != null) {
            batch.draw(image,
                    getBounds().x,
                    getBounds().y,
                    getBounds().width,
                    getBounds().height);
        }
    }

    public void setImage(TextureRegion image) {
        this.image = image;
    }
}
