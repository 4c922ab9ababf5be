/*
 * Builds the in-game HUD: a pause button, a label with the region's cash, a turn button, and five
 * place controls over a shared background. The background and place controls sit in
 * humanPlayerRegionControls and slide down out of view or up into view. onRegionSelected and
 * onRegionDeselected set the target state in isShowing and restart showAnimationTimer. render then
 * turns the elapsed time into a vertical offset and passes it to each listed control before
 * drawing. The pause button and the back button both switch from the game and HUD GUIs to the
 * pause GUI.
 */
package de.lannolor.stickmenempire.game.hud;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.Region;
import de.lannolor.stickmenempire.game.gameobjects.Calvary;
import de.lannolor.stickmenempire.game.gameobjects.Catapult;
import de.lannolor.stickmenempire.game.gameobjects.Farm;
import de.lannolor.stickmenempire.game.gameobjects.Knight;
import de.lannolor.stickmenempire.game.gameobjects.Tower;
import de.lannolor.stickmenempire.gui.ButtonListener;
import de.lannolor.stickmenempire.gui.GuiAppState;
import de.lannolor.stickmenempire.gui.PushButton;
import de.lannolor.stickmenempire.gui.Screen;

import java.util.Arrays;
import java.util.LinkedList;

public class HudScreen extends Screen {
	public static float SHOW_ANIMATION_DURATION = 0.15f;

	private LinkedList<HudTranslatable> humanPlayerRegionControls;

	/**
	 * Its height of 22 is the slide distance in render, and half of it places the turn button's
	 * vertical centre at 11.
	 */
	private Rectangle backgroundBounds = new Rectangle(0, 0, 100, 22);

	/**
	 * The target of the current slide: true slides the region controls in, false slides them out.
	 */
	boolean isShowing = false;

	/**
	 * Seconds since the last show/hide change; setting it to 0 restarts the slide from its start.
	 */
	public float showAnimationTimer = 0.0f;

	public HudScreen(GuiAppState guiAppState) {
		super(guiAppState);
		createControls();
	}

	private void createControls() {
		PushButton pauseButton = new PushButton(new Vector2(8, GuiAppState.height - 8),
				14,
				Assets.pauseTexture,
				new ButtonListener() {
					@Override
					public void onTap() {
						pause();
					}
				});
		addControl(pauseButton);

		RegionStatsLabel regionStatsLabel = new RegionStatsLabel(96, GuiAppState.height - 2);
		addControl(regionStatsLabel);

		TurnButton turn = new TurnButton(new Vector2(85, backgroundBounds.height / 2), 18);
		addControl(turn);

		BackgroundImageControl hudBackground = new BackgroundImageControl(backgroundBounds);

		// Five icons, each 15 units wide, are laid side by side at x = 0, 15, 30, 45 and 60. Each
		// one gets a reference to the background.
		PlaceControl knightPlaceControl = new PlaceControl(new Vector2(0, 12), 15, new Knight(), hudBackground);
		PlaceControl cavalryPlaceControl = new PlaceControl(new Vector2(15, 12), 15, new Calvary(), hudBackground);
		PlaceControl catapultPlaceControl = new PlaceControl(new Vector2(30, 12), 15, new Catapult(), hudBackground);
		PlaceControl farmPlaceControl = new PlaceControl(new Vector2(45, 12), 15, new Farm(), hudBackground);
		PlaceControl towerPlaceControl = new PlaceControl(new Vector2(60, 12), 15, new Tower(), hudBackground);

		addControl(knightPlaceControl);
		addControl(cavalryPlaceControl);
		addControl(catapultPlaceControl);
		addControl(farmPlaceControl);
		addControl(towerPlaceControl);

		addControl(hudBackground);

		// these controls are only shown if the human player is the owner of the selected region
		humanPlayerRegionControls = new LinkedList<HudTranslatable>(Arrays.asList(
				hudBackground,
				knightPlaceControl,
				cavalryPlaceControl,
				catapultPlaceControl,
				farmPlaceControl,
				towerPlaceControl));
	}

	@Override
	public boolean onBackButton() {
		pause();

		return true;
	}

	@Override
	public void render(float tpf, SpriteBatch batch) {

		// update the show/hide animation
		showAnimationTimer += tpf;
		// Elapsed time is mapped onto 0..1 over SHOW_ANIMATION_DURATION; e.g. after 0.075 s the
		// progress is 0.5.
		float progress = MathUtils.clamp(showAnimationTimer / SHOW_ANIMATION_DURATION, 0.0f, 1.0f);
		float translation;
		// Hiding moves the offset from 0 to -22, and showing moves it from -22 to 0. At progress
		// 0.5 both give -11.
		if (!isShowing)
			translation = backgroundBounds.height * progress * -1.0f;
		else
			translation = backgroundBounds.height * progress - backgroundBounds.height;

		// Only the background and place controls move; the turn button and stats label stay put.
		for (HudTranslatable control : humanPlayerRegionControls) {
			control.translate(translation);
		}

		super.render(tpf, batch);
	}

	/*
	 * Goes to the game menu
	 */
	private void pause() {
		Globals.gameAppState.setEnabled(false, true);
		Globals.hudGui.setEnabled(false, false);
		Globals.tutorialGui.setEnabled(false, false);
		Globals.pauseGui.setEnabled(true, true);
	}

	/**
	 * A slide restarts only when visibility actually changes, so selecting a second human region
	 * while the HUD is shown does not replay the animation.
	 */
	public void onRegionSelected(Region region) {
		if (region.getPlayer().isHuman()) {
			if (!isShowing) {
				isShowing = true;
				showAnimationTimer = 0.0f;
			}

		} else {
			if (isShowing) {
				isShowing = false;
				showAnimationTimer = 0.0f;
			}
		}
	}

	/**
	 * The timer is reset only when the HUD was showing. Resetting it while already hidden would
	 * restart the hide slide at offset 0, so the controls would jump back into view before sliding
	 * out again.
	 */
	public void onRegionDeselected() {
		if (isShowing) {
			showAnimationTimer = 0.0f;
		}
		isShowing = false;
	}
}
