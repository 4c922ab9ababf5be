/*
 * Lets HudScreen move a HUD control vertically by an absolute offset.
 */
package de.lannolor.stickmenempire.game.hud;

public interface HudTranslatable {
	public void translate(float translation);
}
