/*
 * A HUD background image that grows 5 units taller while the game input handler holds an object to
 * place. The HUD's slide animation can also shift it up and down.
 */
package de.lannolor.stickmenempire.game.hud;

import com.badlogic.gdx.math.Rectangle;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.gui.ImageControl;

public class BackgroundImageControl extends ImageControl implements HudTranslatable {
	private float translation;

	private float defaultHeight;

	public BackgroundImageControl(Rectangle bounds) {
		super(bounds, Assets.hudBackgroundTexture);
		defaultHeight = bounds.height;
	}

	@Override
	public void update(float tpf) {
		boolean isPlacing = Globals.gameAppState.getGameInputHandler().getToPlace() != null;

		if (isPlacing) {
			getBounds().height = defaultHeight + 5.0f;
		} else {
			getBounds().height = defaultHeight;
		}
	}

	@Override
	public void translate(float translation) {
		// Undo the previous offset before applying the new one, so each call sets an absolute
		// offset from the base y rather than adding to it; e.g. calls with -22 then -11 leave y at
		// base - 11.
		getBounds().y -= this.translation;
		this.translation = translation;
		getBounds().y += this.translation;
	}
}
