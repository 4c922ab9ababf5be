/*
 * Turns touch, pinch, pan and scroll gestures into camera moves and into tile selections and game
 * actions. A tap is unprojected to a tile and then, by priority, finishes a pending placement,
 * selects a human player's unit and region, or starts a hit or move from the selected unit. The
 * selection fields and the two range lists are read by GameRenderer to draw the selection marker,
 * the dark overlay and borders. place must follow a region selection, because it builds its area
 * from selectedRegion.
 */
package de.lannolor.stickmenempire.game;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.actions.Action;
import de.lannolor.stickmenempire.game.actions.ActionExecutor;
import de.lannolor.stickmenempire.game.actions.HitAction;
import de.lannolor.stickmenempire.game.actions.MoveAction;
import de.lannolor.stickmenempire.game.actions.PlaceAction;
import de.lannolor.stickmenempire.game.gameobjects.GameObject;
import de.lannolor.stickmenempire.game.gameobjects.Unit;

import java.util.List;

public class GameInputHandler {
	private GameRenderer gameRenderer;
	private Region selectedRegion;
	private Unit selectedUnit;
	private GameObject toPlace;
	/**
	 * Tiles the selected unit or pending placement may actually target; checked on tap.
	 */
	private List<GridPoint2> actionRange;
	/**
	 * Tiles drawn as reachable; with the rendered flag the lists can also hold own occupied tiles,
	 * so this may be larger than actionRange.
	 */
	private List<GridPoint2> renderedActionRange;
	private World world;
	private GameManager gameManager;
	private ActionExecutor actionExecutor;
	private CameraMovementManager cameraMovementManager;
	
	// store
	private float prevDistance2 = -1f;
	private Vector2 store = new Vector2();
	/**
	 * An x of -1 means no earlier pinch frame; pinchStop restores it together with prevDistance2.
	 */
	private Vector2 prevCenter = new Vector2(-1, -1);
	private Vector2 center = new Vector2();
	
	public GameInputHandler(World world, GameRenderer gameRenderer, GameManager gameManager, ActionExecutor actionExecutor) {
		this.world = world;
		this.gameRenderer = gameRenderer;
		this.cameraMovementManager = gameRenderer.getCameraMovementManager();
		this.gameManager = gameManager;
		this.actionExecutor = actionExecutor;
	}
	
	public void pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		calcCenter(pointer1, pointer2, center);
		// Squared finger distance, which avoids a square root; zoom deltas are therefore in
		// squared screen units.
		float distance2 = store.set(pointer2).sub(pointer1).len2();
		// The first frame of a pinch only records the center and distance, since there is nothing
		// to compare against yet.
		if (prevCenter.x != -1) {
			Vector2 delta = prevCenter.sub(center).scl(-1f);
			// Positive when the fingers move together: 400 before and 100 now gives a delta of
			// 300.
			float dzoom = prevDistance2-distance2;
			cameraMovementManager.move(delta.x, delta.y);
			cameraMovementManager.zoom(dzoom);
		}
		prevCenter.set(center);
		prevDistance2 = distance2;
	}

	private void calcCenter(Vector2 v1, Vector2 v2, Vector2 store) {
		// Computes (v1 - v2) / 2 + v2, the midpoint: v1 (4,0) and v2 (0,2) give (2,-1) + (0,2) =
		// (2,1).
		store.set(v1).sub(v2).scl(0.5f).add(v2);
	}
	
	public void pinchStop() {
		prevCenter.set(-1, -1);
		prevDistance2 = -1;
		cameraMovementManager.startSlide();
	}

	public void scrolled(int amount) {
		// One scroll step counts as a squared-distance change of 1000, the same unit that pinch
		// passes.
		cameraMovementManager.zoom(amount * 1000);
	}

	public void longPress(float x, float y) {

	}

	public void fling(float velocityX, float velocityY, int button) {

	}

	public void pan(float x, float y, float deltaX, float deltaY) {
		cameraMovementManager.move(deltaX, deltaY);
	}

	public void panStop(float x, float y, int pointer, int button) {
		cameraMovementManager.startSlide();
	}

	public void touchDown(float x, float y, int pointer, int button) {
		cameraMovementManager.stopSlide();
	}

	public void tap(float x, float y, int count, int button) {
		GridPoint2 clickedPos = gameRenderer.unproject(new Vector2(x, y));
		// An active tutorial overlay can reject taps on tiles it does not allow.
		if (Globals.tutorialGui.getOverlay() != null && !Globals.tutorialGui.getOverlay().canTapTile(clickedPos)) {
			return;
		}
		// Tapping outside the map clears every selection.
		if (!world.contains(clickedPos)) {
			deselect();
		} else if (!actionExecutor.isPlayingAction()) {
			Player clickedPlayer = world.getRegionList().getControllingPlayer(clickedPos);
			GameObject clickedGameObject = world.getGameObjectList().getGameObject(clickedPos);
			Region clickedRegion = world.getRegionList().getRegion(clickedPos);
			if (toPlace != null) {
				finishPlace(clickedPos);
			} else if (selectedUnit == null && clickedPlayer.isHuman()) {
				// select unit
				if (clickedGameObject instanceof Unit && ((Unit) clickedGameObject).isActive() && clickedGameObject.getPlayer().isHuman()) {
					selectUnit((Unit) clickedGameObject);
					Globals.tutorialGui.getOverlay().onSelectUnit(selectedUnit);
				}
				// select region
				selectRegion(clickedRegion);
				Globals.tutorialGui.getOverlay().onSelectRegion(clickedPos, clickedRegion);

				Globals.audioHelper.playSound(Assets.selectionSound);
			} else if (selectedUnit != null) {
				// execute action
				if (actionRange.contains(clickedPos)) {
					Action action;
					if (clickedGameObject != null) {
						action = new HitAction(selectedUnit, clickedGameObject);
					} else {
						action = new MoveAction(selectedUnit, clickedPos);
					}
					actionExecutor.startAction(action, false);
				}
				// The unit is dropped after any tap, so tapping outside its range cancels the
				// selection.
				deselect();
			}
		}
	}
	
	public void place(GameObject toPlace) {
		// Clears any unit range first so the placement area replaces it.
		deselectUnit();
		this.toPlace = toPlace;
		// Without the rendered flag occupied tiles are removed, so only free region tiles are
		// accepted; the drawn area keeps them.
		actionRange = gameManager.getTilesInPlaceArea(selectedRegion, false);
		renderedActionRange = gameManager.getTilesInPlaceArea(selectedRegion, true);
		gameRenderer.getBorderRenderer().setArea(renderedActionRange);
	}
	
	public void finishPlace(GridPoint2 pos) {
		if (actionRange.contains(pos)) {
			Action placeAction = new PlaceAction(toPlace, pos);
			actionExecutor.startAction(placeAction, false);
		}
		toPlace = null;
		actionRange = null;
		renderedActionRange = null;
		// Re-selecting the same region puts its border back in place of the placement area.
		selectRegion(selectedRegion);
	}
	
	public void cancelPlace() {
		deselectUnit();
		toPlace = null;
		actionRange = null;
		renderedActionRange = null;
	}
	
	public void selectUnit(Unit unit) {
		// A null unit leaves the current selection unchanged.
		if (unit != null) {
			selectedUnit = unit;
			actionRange = gameManager.getTilesInRange(unit, false);
			renderedActionRange = gameManager.getTilesInRange(unit, true);
			gameRenderer.getBorderRenderer().setArea(renderedActionRange);
		}
	}
	
	public void selectRegion(Region region) {
		selectedRegion = region;
		// While a unit is selected its range border stays, and only the region is recorded.
		if (selectedUnit == null && selectedRegion != null) {
			gameRenderer.getBorderRenderer().setArea(selectedRegion.getTiles());
		}
		// The HUD is notified even when the region is null.
		Globals.hudGui.getHudScreen().onRegionSelected(region);
	}
	
	public void deselect() {
		deselectUnit();
		selectedRegion = null;
		toPlace = null;
		gameRenderer.getBorderRenderer().setArea(null);
		Globals.hudGui.getHudScreen().onRegionDeselected();
	}
	
	public void deselectUnit() {
		selectedUnit = null;
		actionRange = null;
		renderedActionRange = null;
		// Restores the region border that the unit range had replaced.
		if (selectedRegion != null) {
			selectRegion(selectedRegion);
		}
	}

	public Unit getSelectedUnit() {
		return selectedUnit;
	}

	public Region getSelectedRegion() {
		return selectedRegion;
	}

	public GameObject getToPlace() {
		return toPlace;
	}

	public List<GridPoint2> getRenderedActionRange() {
		return renderedActionRange;
	}

	public List<GridPoint2> getActionRange() {
		return actionRange;
	}
}
