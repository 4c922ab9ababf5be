/*
 * Draws the selected region's cash balance in a large font, followed by its income change in a
 * smaller font, with the pair right-aligned to rightX at upperY. Both strings are empty when no
 * region is selected.
 */
package de.lannolor.stickmenempire.game.hud;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.Region;
import de.lannolor.stickmenempire.gui.Control;

public class RegionStatsLabel extends Control {
	private BitmapFont font = Assets.font10;

	private BitmapFont smallFont = Assets.font7;

	private GlyphLayout glyphLayout = new GlyphLayout();

	private float rightX;

	private float upperY;

	public RegionStatsLabel(float rightX, float upperY) {
		// The bounds have zero size, so the control occupies no touch area.
		super(new Rectangle(rightX, upperY, 0, 0));
		this.rightX = rightX;
		this.upperY = upperY;
	}

	@Override
	public void render(float tpf, SpriteBatch batch) {
		Region selectedRegion = Globals.gameAppState.getGameInputHandler().getSelectedRegion();

		String cash = "";
		String change = "";

		if (selectedRegion != null) {
			cash = "$" + selectedRegion.getCashBalance();
			// An income of 5 gives "(+5)", -3 gives "(-3)" and 0 gives "(+0)".
			change = "(" + (selectedRegion.getCashIncome() >= 0 ? "+" : "") + selectedRegion.getCashIncome() + ")";
		}

		glyphLayout.setText(font, cash);
		float cashWidth = glyphLayout.width;
		glyphLayout.setText(smallFont, change);
		float changeWidth = glyphLayout.width;

		// Cash, a 2-unit gap and the change text end exactly at rightX. E.g. with rightX 96 and
		// widths 20 and 10, cash starts at 64 and change at 86.
		font.draw(batch, cash, rightX - (cashWidth + 2 + changeWidth), upperY);
		// The smaller text is lowered by half the difference between the two line heights, so it
		// lines up with the middle of the larger cash line.
		smallFont.draw(batch, change, rightX - changeWidth, upperY - font.getLineHeight() / 2f + smallFont.getLineHeight() / 2f);
	}
}
