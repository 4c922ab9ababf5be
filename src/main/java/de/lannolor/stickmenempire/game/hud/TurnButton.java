/*
 * A push button with the play texture that ends the player's turn when tapped. It acts only if the
 * tutorial overlay allows ending the turn and no action is currently playing. translate uses the
 * same absolute-offset approach as the other HUD controls, although HudScreen does not put this
 * button in its sliding list.
 */
package de.lannolor.stickmenempire.game.hud;

import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.gui.ButtonListener;
import de.lannolor.stickmenempire.gui.PushButton;

class TurnButton extends PushButton implements HudTranslatable {
	private float translation;

	public TurnButton(Vector2 pos, float width) {
		super(pos,
				width,
				Assets.playTexture,
				new ButtonListener() {
					@Override
					public void onTap() {
						if (Globals.tutorialGui.getOverlay().canEndTurn()
								&& !Globals.gameAppState.getActionExecutor().isPlayingAction()) {
							// deselect selected region
							Globals.gameAppState.getGameInputHandler().deselect();

							Globals.gameAppState.getGameManager().endPlayerTurn();
						}
					}
				});
	}

	public void translate(float translation) {
		// Remove the old offset and apply the new one, so repeated calls never add up.
		getBounds().y -= this.translation;
		this.translation = translation;
		getBounds().y += this.translation;
	}

}
