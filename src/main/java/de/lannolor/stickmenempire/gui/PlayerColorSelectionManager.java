/*
 * Holds the player texture chosen in colour selection and stores its list index under
 * "humanColorIndex" in the "settings" preferences, so the next construction restores that choice,
 * with index 0 as the default.
 */
package de.lannolor.stickmenempire.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.List;

public class PlayerColorSelectionManager {

	private List<TextureRegion> playerTextures;
	private Preferences settings;
	private int humanColorIndex;
	private TextureRegion selectedTexture;

	public PlayerColorSelectionManager(List<TextureRegion> playerTextures) {
		this.playerTextures = playerTextures;
		this.settings = Gdx.app.getPreferences("settings");
		this.humanColorIndex = settings.getInteger("humanColorIndex", 0);
		this.selectedTexture = playerTextures.get(humanColorIndex);
	}
	
	public void setSelectedTexture(TextureRegion selectedTexture) {
		this.selectedTexture = selectedTexture;
		// indexOf yields -1 for a texture not in the list, and that is the value stored; flush
		// writes each change out at once.
		humanColorIndex = playerTextures.indexOf(selectedTexture);
		settings.putInteger("humanColorIndex", humanColorIndex);
		settings.flush();
	}
	
	public TextureRegion getSelectedTexture() {
		return selectedTexture;
	}
}
