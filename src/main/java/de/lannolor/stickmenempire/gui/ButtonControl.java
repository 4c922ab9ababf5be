/*
 * A label that acts as a button. onPressed plays the click sound and shows the pressed texture,
 * onReleased or onTap restore the idle texture, and onTap also forwards to the listener. The
 * constructors take a rectangle, a centre with a size, or a centre with a width whose height
 * follows the idle texture's aspect ratio.
 */
package de.lannolor.stickmenempire.gui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;

public class ButtonControl extends LabelControl {
    private TextureRegion textureIdle;
    private TextureRegion texturePressed;
    private ButtonListener buttonListener;

    public ButtonControl(Rectangle bounds, TextureRegion textureIdle, TextureRegion texturePressed, BitmapFont font, TextAlign textAlign, String text, ButtonListener buttonListener) {
        super(bounds, textureIdle, font, textAlign, text);
        this.textureIdle = textureIdle;
        this.texturePressed = texturePressed;
        this.buttonListener = buttonListener;
    }

    public ButtonControl(Vector2 center, float width, float height, TextureRegion textureIdle, TextureRegion texturePressed, BitmapFont font, TextAlign textAlign, String text, ButtonListener buttonListener) {
        this(new Rectangle(center.x - width / 2, center.y - height / 2, width, height), textureIdle, texturePressed, font, textAlign, text, buttonListener);
    }

    public ButtonControl(Vector2 center, float width, TextureRegion textureIdle, TextureRegion texturePressed, BitmapFont font, TextAlign textAlign, String text, ButtonListener buttonListener) {
        // Height comes from the idle texture's aspect ratio: a 100 by 50 region with width 30
        // gives height 15.
        this(center, width, width * ((float)textureIdle.getRegionHeight() / textureIdle.getRegionWidth()), textureIdle, texturePressed, font, textAlign, text, buttonListener);
    }

    @Override
    public void onTap() {
        // The listener runs before the image is reset, so a listener that changes this button's
        // image is overridden by the idle texture.
        buttonListener.onTap();
        setImage(textureIdle);
    }

    @Override
    public void onPressed() {
        Globals.audioHelper.playSound(Assets.buttonClickSound);
        setImage(texturePressed);
    }

    @Override
    public void onReleased() {
        setImage(textureIdle);
    }
}
