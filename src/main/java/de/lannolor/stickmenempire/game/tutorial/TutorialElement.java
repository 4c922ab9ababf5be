/*
 * Contract for tutorial visuals: a world-or-screen flag, plus drawing.
 */
package de.lannolor.stickmenempire.game.tutorial;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

public interface TutorialElement
{
	boolean isRenderOnWorld();
	void render(PolygonSpriteBatch batch);
}
