/*
 * A HUD icon for one kind of game object (the prototype), showing its cost and upkeep below it. A
 * tap or the first pan of a drag asks the game input handler to start placing a fresh instance.
 * This happens only if the tutorial overlay allows it and the selected region can pay; otherwise
 * the icon shakes. During a drag a copy follows the pointer. On release, the pointer position is
 * converted to a map grid cell and placement is finished there. The slide offset from HudScreen
 * moves the bounds and is added to the drawn y of the icon, marker and texts.
 */
package de.lannolor.stickmenempire.game.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.GameInputHandler;
import de.lannolor.stickmenempire.game.Region;
import de.lannolor.stickmenempire.game.gameobjects.GameObject;
import de.lannolor.stickmenempire.gui.Control;

public class PlaceControl extends Control implements HudTranslatable {
	private BackgroundImageControl background;

	private Rectangle iconBounds;

	/**
	 * The template object: it supplies the texture, cost and upkeep, creates new instances, and
	 * its class identifies this control's placement.
	 */
	private GameObject prototype;

	private Vector2 costTextPos;

	private Vector2 upkeepTextPos;

	private String costText;

	private String upkeepText;

	/**
	 * The instance created when a drag began; it is non-null only while a drag that started a
	 * placement is in progress.
	 */
	private GameObject draggedGameObject;

	private Vector2 draggedGameObjectPos = new Vector2();

	/**
	 * Counts down from Globals.shakeAnimationTime after a refused placement; render derives the
	 * rotation angle from it.
	 */
	private float shakeAnimationTimer;

	private float translation;

	public PlaceControl(
			Vector2 lowerLeftPos,
			float width,
			GameObject prototype,
			BackgroundImageControl background) {
		super(new Rectangle());
		this.prototype = prototype;
		this.background = background;

		// adjust hud icon height to texture aspect ratio
		float ratio = (float) prototype.getTexture().getRegionHeight()
				/ prototype.getTexture().getRegionWidth();

		iconBounds = new Rectangle(
				lowerLeftPos.x,
				lowerLeftPos.y - 3.0f,
				width,
				width * ratio);

		costText = "$" + prototype.getCost();
		// Positive upkeep is shown as a cost, e.g. 3 gives "-3". Negative upkeep is shown as a
		// gain, e.g. -2 gives "+2", and zero gives "+0".
		upkeepText = prototype.getUpkeep() > 0 ? "-" + prototype.getUpkeep() : "+" + -prototype.getUpkeep();

		// position the texts not directly centered below the icon, but move them closer to the middle
		GlyphLayout glyphLayout = new GlyphLayout();
		glyphLayout.setText(Assets.font6, costText);
		// The cost text ends 0.2 units left of the icon's centre and the upkeep text starts 0.2
		// right of it. Both sit 1 unit below the icon's bottom edge.
		costTextPos = new Vector2(
				iconBounds.x + iconBounds.width / 2 - glyphLayout.width - 0.2f,
				iconBounds.y - 1);

		glyphLayout.setText(Assets.font5, upkeepText);
		upkeepTextPos = new Vector2(iconBounds.x + iconBounds.width / 2 + 0.2f, iconBounds.y - 1);

		// set bounds covering the icon and one line of text
		setBounds(new Rectangle(
				iconBounds.x,
				iconBounds.y,
				iconBounds.width,
				iconBounds.height + Assets.font6.getLineHeight()));
	}

	public void translate(float translation) {
		getBounds().y -= this.translation;
		this.translation = translation;
		getBounds().y += translation;
	}

	@Override
	public void render(float tpf, SpriteBatch batch) {
		// determine if this game object is placed on the map
		boolean isPlacing;
		{
			GameObject toPlace = Globals.gameAppState.getGameInputHandler().getToPlace();
			// The exact class is compared, so only the control whose prototype matches the object
			// being placed shows the marker.
			isPlacing = toPlace != null && toPlace.getClass() == prototype.getClass();
		}

		// calculate animation state
		float rotationProgress = MathUtils.clamp(shakeAnimationTimer / Globals.shakeAnimationTime, 0, 1);
		float rotationAngle;
		if (rotationProgress <= 0.25f)
			rotationAngle = rotationProgress / 0.25f * -20.0f;
		else if (rotationProgress <= 0.5f)
			rotationAngle = -20.0f + ((rotationProgress - 0.25f) / 0.25f) * 20.0f;
		else if (rotationProgress <= 0.75f)
			rotationAngle = ((rotationProgress - 0.5f) / 0.25f) * 20.0f;
		else
			rotationAngle = 20.0f + ((rotationProgress - 0.75f) / 0.25f) * -20.0f;

		// The timer can end slightly below 0; the clamp above maps any negative value to progress
		// 0.
		if (shakeAnimationTimer >= 0.0f)
			shakeAnimationTimer -= tpf;

		// render placement marker if this game object is placed at the moment
		if (isPlacing)
			batch.draw(Assets.unitSelectionMarker,
					iconBounds.x,
					iconBounds.y + (isPlacing ? 2 : 0) + translation,
					iconBounds.width / 2,
					iconBounds.height / 2,
					iconBounds.width,
					iconBounds.height,
					isPlacing ? Globals.hudPlaceIconScale : 1,
					isPlacing ? Globals.hudPlaceIconScale : 1,
					0);

		// render icon
		batch.draw(prototype.getTexture(),
				iconBounds.x,
				iconBounds.y + (isPlacing ? Globals.hudPlaceIconScale : 0) + translation,
				iconBounds.width / 2,
				iconBounds.height / 2,
				iconBounds.width,
				iconBounds.height,
				isPlacing ? Globals.hudPlaceIconScale : 1,
				isPlacing ? Globals.hudPlaceIconScale : 1,
				rotationAngle);

		Assets.font6.draw(batch, costText, costTextPos.x, costTextPos.y + translation);
		Assets.font5.draw(batch, upkeepText, upkeepTextPos.x, upkeepTextPos.y + translation);

		// render gameobject while it is being dragged
		if (draggedGameObject != null) {
			// The dragged copy is centred on the pointer position plus the drag offset. It is
			// unscaled and ignores the slide offset.
			batch.draw(prototype.getTexture(),
					draggedGameObjectPos.x - iconBounds.width / 2,
					draggedGameObjectPos.y - iconBounds.height / 2,
					iconBounds.width / 2,
					iconBounds.height / 2,
					iconBounds.width,
					iconBounds.height,
					1,
					1,
					0);
		}
	}

	/**
	 * Plays a button sound when pressed
	 */
	@Override
	public void onPressed() {
		Globals.audioHelper.playSound(Assets.buttonClickSound);
	}

	@Override
	public void onTap() {
		tryPlaceGameObject();
	}

	/**
	 * Allows only one placement attempt per gesture. Without it, a refused attempt would retry and
	 * restart the shake on every pan event. onReleased resets it.
	 */
	boolean startDragging = true; // makes sure that only when this control moves, a gameobject starts to be dragged

	@Override
	public void onPan(float dx, float dy) {
		if (draggedGameObject == null && startDragging) {
			startDragging = false;
			draggedGameObject = tryPlaceGameObject();
		}

		if (draggedGameObject != null) {
			// move gameobject that is dragged
			float x = Gdx.input.getX();
			float y = Gdx.input.getY();
			// The pointer's pixel position is unprojected into HUD camera units, then shifted by
			// draggingOffset so the object is drawn away from the finger.
			Vector3 viewportPos = Globals.hudGui.getCam().unproject(new Vector3(x, y, 0));
			draggedGameObjectPos.set(viewportPos.x + Globals.draggingOffset.x, viewportPos.y
					+ Globals.draggingOffset.y);
		}

	}

	@Override
	public void onReleased() {
		if (draggedGameObject != null) {
			// place gameobject when it stops dragging
			float screenToGuiCoords = Gdx.graphics.getWidth() / 100.0f;

			// The y offset is negated because screen pixel y grows downward while HUD y grows
			// upward; e.g. an offset y of 10 becomes 128 pixels higher on a 1280-wide screen.
			Vector2 clickedScreenPos = new Vector2(
					Gdx.input.getX() + Globals.draggingOffset.x * screenToGuiCoords,
					Gdx.input.getY() + (-Globals.draggingOffset.y) * screenToGuiCoords);

			// The game renderer maps the pixel position to a grid cell, and finishPlace receives
			// that cell.
			GridPoint2 clickedPos = Globals.gameAppState.getGameRenderer().unproject(clickedScreenPos);
			GameInputHandler gameInputHandler = Globals.gameAppState.getGameInputHandler();
			gameInputHandler.finishPlace(clickedPos);
		}
		// Reset after every release, whether or not a drag happened, so the next gesture can start
		// a drag.
		draggedGameObject = null;
		startDragging = true;
	}

	/**
	 * Returns a new instance and starts its placement when the tutorial overlay allows it and a
	 * region is selected whose balance covers the cost; e.g. cost 10 with balance 10 passes. If
	 * the overlay allows it but the checks fail, any placement in progress is cancelled. Every
	 * failed path starts the shake and returns null.
	 */
	private GameObject tryPlaceGameObject() {
		if (Globals.tutorialGui.getOverlay().canPlaceGameObject(prototype)) {

			Region selectedRegion = Globals.gameAppState.getGameInputHandler()
					.getSelectedRegion();

			if (selectedRegion != null && selectedRegion.getCashBalance() >= prototype.getCost()) {
				GameObject object = prototype.createInstance();

				// start placing the gameobject
				GameInputHandler gameInputHandler = Globals.gameAppState.getGameInputHandler();
				gameInputHandler.place(object);

				return object;
			} else
				Globals.gameAppState.getGameInputHandler().cancelPlace();
		}

		// shake animation
		shakeAnimationTimer = Globals.shakeAnimationTime;

		return null;
	}

}
