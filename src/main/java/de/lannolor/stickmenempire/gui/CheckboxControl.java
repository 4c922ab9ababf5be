/*
 * An image control that toggles between the checked and unchecked checkmark textures. setChecked
 * updates the flag and the image, then notifies the listener. Both constructors call it, so a
 * listener fires once during construction with the initial value. onTap flips the state and plays
 * the click sound.
 */
package de.lannolor.stickmenempire.gui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;

public class CheckboxControl extends ImageControl {
    private boolean isChecked;
    private CheckboxListener listener;

    public CheckboxControl(Rectangle bounds, TextureRegion textureRegion, boolean checked, CheckboxListener listener) {
        super(bounds, textureRegion);
        this.listener = listener;
        setChecked(checked);
    }

    public CheckboxControl(Vector2 center, float width, boolean checked, CheckboxListener listener) {
        // The checked texture only sizes the bounds here; setChecked then picks the image from the
        // initial state.
        super(center, width, Assets.checkmarkCheckedTexture);
        this.listener = listener;
        setChecked(checked);
    }

    @Override
    public void onTap() {
        setChecked(!isChecked);
        Globals.audioHelper.playSound(Assets.buttonClickSound);
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        setImage(checked ?
            Assets.checkmarkCheckedTexture :
            Assets.checkmarkUncheckedTexture);

        // The listener may be null, in which case state changes are silent.
        if (listener != null) {
            listener.onChanged(isChecked);
        }
    }

    public boolean isChecked() {
        return isChecked;
    }
}
