/*
 * Draws one selectable player colour tile that grows from 80% to full size after construction or a
 * press, and draws a six-piece border around it when its texture is the one held by a shared
 * PlayerColorSelectionManager. A tap passes its texture to the manager, so every tile that shares
 * the manager moves the border to the newly chosen tile on its next render.
 */
package de.lannolor.stickmenempire.gui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;

public class PlayerColorSelectionControl extends Control {

	public static float ANIMATION_DURATION = 0.1f;
	private float animationTime;
	private PlayerColorSelectionManager manager;
	private TextureRegion playerTileTexture;
	private TextureRegion shadow;
	private TextureRegion border;

	public PlayerColorSelectionControl(Vector2 center, float width, TextureRegion playerTileTexture,
			PlayerColorSelectionManager manager) {
		super(new Rectangle());
		this.manager = manager;
		// Height keeps the texture's aspect ratio, and the bounds span twice the width and twice
		// the height around center; e.g. width 50 with a 100x80 region gives height 40 and bounds
		// (cx-50, cy-40, 100, 80).
		float height = width * ((float)playerTileTexture.getRegionHeight() / playerTileTexture.getRegionWidth());
		setBounds(new Rectangle(center.x - width, center.y - height, width * 2, height * 2));
		this.playerTileTexture = playerTileTexture;
		this.shadow = Assets.tileShadow;
		this.border = Assets.tileBorder;
	}

	@Override
	public void render(float tpf, SpriteBatch batch) {
		// Progress is read before tpf is added, so each frame shows the time reached by the
		// previous frame; it runs from 0 to 1 over ANIMATION_DURATION and scales the tile from 0.8
		// to 1.0.
		float progress = MathUtils.clamp(animationTime / ANIMATION_DURATION, 0, 1);
		animationTime += tpf;
		
		final float x = getBounds().x;
		final float y = getBounds().y;
		final float w = getBounds().width;
		final float h = getBounds().height;
		
		batch.draw(shadow, x, y, w / 2, h / 2, w, h, 0.8f + 0.2f * progress, 0.8f + 0.2f * progress, 0);
		batch.draw(playerTileTexture, x, y, w / 2, h / 2, w, h, 0.8f + 0.2f * progress, 0.8f + 0.2f * progress, 0);
		
		if(manager.getSelectedTexture() == playerTileTexture){
			float cx = x + w / 2;
			float cy = y + h / 2;
			float sw = w * Globals.borderTextureScale;
			float sh = h / Globals.borderTextureScale;
			// One border piece per hexagon edge
			for (int i = 0; i < 6; i++) {
				// Integer steps of 60 degrees offset by 90: i=0 gives 90, i=1 gives 30, i=2 gives
				// 330, and so on down to i=5, which gives 150.
				final float rotation = (360 / 6 * (6 - i) + 90) % 360; 
				batch.draw(border, cx - sw/2, cy - sh/2, sw/2, sh/2, sw, sh, 0.8f + 0.2f * progress, 0.8f + 0.2f * progress, rotation, true);
			}
		}
	}

	@Override
	public void onPressed() 
	{
		Globals.audioHelper.playSound(Assets.buttonClickSound);
		animationTime = 0;
	}
	
	@Override
	public void onTap() 
	{
		manager.setSelectedTexture(playerTileTexture);
	}

	@Override
	public void onReleased() {
		super.onReleased();
	}
}
