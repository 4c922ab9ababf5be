/*
 * A textured button with no text that shrinks to PUSH_DOWNSCALE of its size about its own centre
 * while pressed and returns to full size on release.
 */
package de.lannolor.stickmenempire.gui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Assets;

public class PushButton extends ButtonControl 
{
	public static final float PUSH_DOWNSCALE = 0.9f;
	private Rectangle originalBounds;
	
	public PushButton(Vector2 center, float width, TextureRegion texture, ButtonListener buttonListener) 
	{
		super(center, width, texture, texture, Assets.font10, TextAlign.CENTER, "", buttonListener);
		// The button keeps its own copy, and release hands out a further copy, so the control's
		// live bounds never share this object.
		this.originalBounds = new Rectangle(getBounds());
	}
	
	@Override
	public void onPressed() 
	{
		super.onPressed();
		// E.g. original bounds (0, 0, 100, 60) have centre (50, 30), which gives pressed bounds
		// (5, 3, 90, 54).
		float cx = originalBounds.x + originalBounds.width/2;
		float cy = originalBounds.y + originalBounds.height/2;
		this.setBounds(new Rectangle(cx
					- (originalBounds.width*0.5f*PUSH_DOWNSCALE),
					cy 
					- (originalBounds.height*0.5f*PUSH_DOWNSCALE),
					originalBounds.width*PUSH_DOWNSCALE,
					originalBounds.height*PUSH_DOWNSCALE));
	}

	@Override
	public void onReleased() 
	{
		super.onReleased();
		this.setBounds(new Rectangle(originalBounds));
	}
	
	
	
}
