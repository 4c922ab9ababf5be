/*
 * A left-aligned label whose text is rewritten on every update with the frame rate reported by
 * libGDX, for example "FPS: 60".
 */
package de.lannolor.stickmenempire.game.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.gui.LabelControl;
import de.lannolor.stickmenempire.gui.TextAlign;

public class FpsLabel extends LabelControl {

	public FpsLabel(float leftX, float centerY, BitmapFont font) {
		// Starts with empty text; the first update fills it in.
		super(new Vector2(leftX, centerY), font, TextAlign.LEFT, "");
	}

	@Override
	public void update(float tpf) {
		String text = "FPS: " + Gdx.graphics.getFramesPerSecond();
		setText(text);
	}
}
