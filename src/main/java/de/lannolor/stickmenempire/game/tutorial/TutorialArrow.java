/*
 * Draws a two-piece arrow, a head and a tail, lined up on one ray from a center point. The head
 * sits nearer the point than the tail. The flag passed in decides whether the overlay draws it
 * with the world batch or with its screen batch.
 */
package de.lannolor.stickmenempire.game.tutorial;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Assets;

public class TutorialArrow implements TutorialElement
{
	private boolean renderOnWorld;
	
	private Vector2 centerPos;
	private float tailLength;
	private float pointerDistance;
	private float tailDirection;
	
	
	public TutorialArrow(boolean renderOnWorld, Vector2 centerPos, float tailLength, float pointerDistance, float tailDirection)
	{
		this.renderOnWorld = renderOnWorld;
		this.centerPos = centerPos;
		this.tailLength = tailLength;
		this.pointerDistance = pointerDistance;
		this.tailDirection = tailDirection;
	}
	
	
	@Override
	public boolean isRenderOnWorld()
	{
		return renderOnWorld;
	}
	
	@Override
	public void render(PolygonSpriteBatch batch)
	{
		
		final TextureRegion arrowHead = Assets.arrowHeadTexture;
		final TextureRegion arrowTail = Assets.arrowTailTexture;
		
		// A tailDirection of 0 gives a rotation of 90, which puts both pieces straight above the
		// center. This is because cos 90 = 0 and sin 90 = 1.
		float rotation = (tailDirection + 90) % 360;
		// The unit quad is moved by -0.5 and turns about its 0.5/0.5 origin, so it is centered on
		// the computed point. With tailLength 1 and pointerDistance 0.5, the head's center is 0.75
		// from the point at scale 0.5, and the tail's center is 1.15 away at scale 0.7 by 1.
		batch.draw(arrowHead, centerPos.x - 0.5f + MathUtils.cosDeg(rotation) * (pointerDistance + tailLength * 0.25f),
											  centerPos.y - 0.5f + MathUtils.sinDeg(rotation) * (pointerDistance + tailLength * 0.25f), 0.5f, 0.5f, 1, 1, tailLength * 0.5f, tailLength * 0.5f, rotation);
		batch.draw(arrowTail, centerPos.x - 0.5f + MathUtils.cosDeg(rotation) * (pointerDistance + tailLength * 0.65f),
											 centerPos.y - 0.5f + MathUtils.sinDeg(rotation) * (pointerDistance + tailLength * 0.65f), 0.5f, 0.5f, 1, 1, tailLength * 0.7f, tailLength, rotation);
	}
}
