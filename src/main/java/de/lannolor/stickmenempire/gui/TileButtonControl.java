/*
 * Draws a tile button made of a shadow and a tile texture spread around the bounds, an icon
 * centred on them and a light overlay while held, and passes taps to a ButtonListener. Press and
 * release only toggle the overlay and play a click; the listener is called only from onTap.
 */
package de.lannolor.stickmenempire.gui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;

/**
 * A Control, which can listen to click events and draws a tile with an icon onto the screen.
 * 
 */
public class TileButtonControl extends Control {

	private boolean isPressed;
	private TextureRegion tileTexture;
	private TextureRegion iconTexture;
	private TextureRegion overlay;
	private TextureRegion shadow;
	private ButtonListener buttonListener;

	public TileButtonControl(Rectangle bounds, TextureRegion tileTexture, TextureRegion iconTexture,
			ButtonListener buttonListener) {
		super(bounds);
		this.tileTexture = tileTexture;
		this.iconTexture = iconTexture;
		this.overlay = Assets.tileLightOverlay;
		this.shadow = Assets.tileShadow;
		this.buttonListener = buttonListener;
	}

	public TileButtonControl(Vector2 center, float tileWidth, TextureRegion tileTexture, TextureRegion iconTexture,
			ButtonListener buttonListener) {
		// Bounds start as null and are set once the tile height is known from the texture's aspect
		// ratio, centred on center.
		super(null);
		this.tileTexture = tileTexture;
		this.iconTexture = iconTexture;
		this.overlay = Assets.tileLightOverlay;
		this.shadow = Assets.tileShadow;
		this.buttonListener = buttonListener;
		
		float tileHeight = tileWidth * ((float) tileTexture.getRegionHeight() / tileTexture.getRegionWidth());
		setBounds(new Rectangle(center.x - tileWidth / 2, center.y - tileHeight / 2, tileWidth, tileHeight));
	}

	@Override
	public void render(float tpf, SpriteBatch batch) {
		// Shadow and tile are drawn at twice the bounds size, centred on the bounds, so the touch
		// area is the middle half in each direction; bounds (100, 100, 40, 40) are drawn at (80,
		// 80, 80, 80).
		batch.draw(shadow, getBounds().x - getBounds().width / 2, getBounds().y - getBounds().height / 2,
				getBounds().width * 2, getBounds().height * 2);
		batch.draw(tileTexture, getBounds().x - getBounds().width / 2, getBounds().y - getBounds().height / 2,
				getBounds().width * 2, getBounds().height * 2);
		
		float iconScale = 0.7f;
	
		float iconWidth = getBounds().width * iconScale;
		// The icon is 70% of the bounds width and keeps its own aspect ratio; a 64x32 icon on
		// those bounds comes out 28x14 at (106, 113).
		float iconHeight = iconWidth*((float)iconTexture.getRegionHeight()/iconTexture.getRegionWidth());
		
		batch.draw(iconTexture, getBounds().x + getBounds().width/2 - iconWidth/2, getBounds().y + getBounds().height/2 - iconHeight/2,
					iconWidth, iconHeight);

		if (isPressed) {
			batch.draw(overlay, getBounds().x - getBounds().width / 2, getBounds().y - getBounds().height / 2,
					getBounds().width * 2, getBounds().height * 2);
		}
	}

	@Override
	public void onTap() 
	{
		buttonListener.onTap();
	}
	
	@Override
	public void onPressed() {
		Globals.audioHelper.playSound(Assets.buttonClickSound);
		isPressed = true;
	}

	@Override
	public void onReleased() {
		isPressed = false;
	}
}
