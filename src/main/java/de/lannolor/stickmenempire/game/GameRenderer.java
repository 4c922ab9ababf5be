/*
 * Draws the hex map each frame with a PolygonSpriteBatch through an OrthographicCamera, and turns
 * screen points back into tiles. render updates the camera motion and the active-unit animation,
 * then draws layers in order: tiles and region borders, a dark overlay outside the input handler's
 * rendered range, the selection border, game objects, the playing action and tutorial elements.
 * Selection state comes from a GameInputHandler set after construction; without it, or without an
 * ActionExecutor in the one-argument constructor, those layers are skipped.
 */
package de.lannolor.stickmenempire.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.actions.Action;
import de.lannolor.stickmenempire.game.actions.ActionExecutor;
import de.lannolor.stickmenempire.game.gameobjects.GameObject;
import de.lannolor.stickmenempire.game.gameobjects.Unit;

public class GameRenderer {
	private World world;
	private GameInputHandler inputHandler;
	private ActionExecutor actionExecutor;
	private PolygonSpriteBatch batch;
	private ActiveAnimation activeAnimation = new ActiveAnimation();
	private BorderRenderer borderRenderer = new BorderRenderer(Assets.borderWhite, true);
	private Vector2 vectorStore = new Vector2();
	private OrthographicCamera cam;
	private CameraMovementManager cameraMovementManager;
	
	public GameRenderer(World world, ActionExecutor actionExecutor) {
		this.world = world;
		this.actionExecutor = actionExecutor;
		batch = new PolygonSpriteBatch();
		
		float ratio = (float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
		// The viewport width is fixed and its height follows the screen aspect: width 10 on a 1080
		// by 1920 screen gives a height of about 17.8.
		cam = new OrthographicCamera(Globals.viewportWidth, Globals.viewportWidth * ratio);
		centerCamera();
		
		cameraMovementManager = new CameraMovementManager(cam, world);
	}
	
	public GameRenderer(World world) {
		this(world, null);
	}
	
	public void setGameInputHandler(GameInputHandler inputHandler) {
		this.inputHandler = inputHandler;
	}

	public void centerCamera() {
		// Integer halves pick the middle tile: a 7 by 5 world centres on tile (3,2).
		Vector2 center = HexGridHelper.getTileCenter(world.getWidth() / 2, world.getHeight() / 2, new Vector2());
		cam.position.set(center.x, center.y, 0);
	}
	
	/**
	 * Render the view
	 * 
	 * @param tpf time per frame
	 */
	public void render(float tpf) {
		cameraMovementManager.update(tpf);
		cam.update();
		activeAnimation.update(tpf);
		
		batch.begin();
		batch.setProjectionMatrix(cam.combined);
		// Each layer draws over the ones before, so objects sit above the overlay and borders.
		renderGrid(tpf);
		renderActionRange();
		borderRenderer.render(tpf, batch);
		renderGameObjects();
		renderAction();
		if (Globals.tutorialGui.isRenderEnabled()) {
			Globals.tutorialGui.getOverlay().renderIngameElementsInWorld(batch);
		}
		batch.end();
	}
	
	private void renderGrid(float tpf) {
		float height = HexGridHelper.height;
		for (int x = 0; x < world.getWidth(); x++) {
			for (int y = 0; y < world.getHeight(); y++) {
				if (world.isMovable(x, y)) {
					Player controllingPlayer = world.getRegionList().getControllingPlayer(x, y);
					Vector2 pos = HexGridHelper.getTileCenter(x, y, vectorStore);
					PolygonRegion tileTexture;
					if (controllingPlayer != null) {
						tileTexture = controllingPlayer.getTileTexture();
					} else {
						// Tiles without a controlling player use the first player's tile texture.
						tileTexture = world.getPlayerList().getPlayers().get(0).getTileTexture();
					}
					batch.draw(tileTexture, pos.x, pos.y);
				}
			}
		}
		for (Region region : world.getRegionList().iterable()) {
			region.getBorderRenderer().render(tpf, batch);
		}
	}
	
	private void renderActionRange() {
		TextureRegion textureDark = Assets.tileDarkOverlay;
		if (inputHandler != null && inputHandler.getRenderedActionRange() != null) {
			GridPoint2 tile = new GridPoint2();
			for (int x = 0; x < world.getWidth(); x++) {
				for (int y = 0; y < world.getHeight(); y++) {
					if (world.isMovable(x, y)) {
						tile.set(x, y);
						Vector2 pos = HexGridHelper.getTileCenter(tile, vectorStore);
						// The overlay is twice the tile width wide, and its height follows the
						// texture's aspect ratio.
						float w = HexGridHelper.width * Globals.tileScale * 2;
						float h = w * (textureDark.getRegionHeight() / (float) textureDark.getRegionWidth());
						boolean isInside = inputHandler.getRenderedActionRange().contains(tile);
						if (!isInside) {
							batch.draw(textureDark, pos.x - w / 2, pos.y - h / 2, w, h);
						}
					}
				}
			}
		}
	}
	
	private void renderGameObjects() {
		// Holds the list's monitor while iterating, which excludes only code that synchronizes on
		// the same list.
		synchronized (world.getGameObjectList()) {
			for (GameObject gameObject : world.getGameObjectList().iterable()) {
				GridPoint2 worldPos = gameObject.getPos().cpy();
				Vector2 pos = HexGridHelper.getTileCenter(worldPos, vectorStore);
				
				if (inputHandler != null && gameObject == inputHandler.getSelectedUnit()) {
					float w = HexGridHelper.width;
					float h = HexGridHelper.height;
					batch.draw(Assets.unitSelectionMarker, pos.x - w / 2, pos.y - h / 2, w, h);
				}		
				// The offset is applied after the marker is drawn, so active units bob while their
				// marker stays still.
				if (gameObject instanceof Unit && ((Unit) gameObject).isActive()) {
					pos.y += activeAnimation.getYOffset();
				}
				
				TextureRegion texture = gameObject.getTexture();
				// Objects are one world unit wide, with height from the texture aspect.
				float w = 1;
				float h = w * (texture.getRegionHeight() / (float) texture.getRegionWidth());
				batch.draw(texture, pos.x - w / 2, pos.y - h / 2, w, h);
			}
		}
	}
	
	private void renderAction() {
		if (actionExecutor != null && actionExecutor.isPlayingAction()) {
			Action action = actionExecutor.getCurrentAction();
			action.render(batch);
		}
	}
	
	public GridPoint2 unproject(Vector2 screenCoord) {
		Vector3 result = cam.unproject(new Vector3(screenCoord.x, screenCoord.y, 0));
		// The camera maps screen coordinates to world coordinates, which are then snapped to a hex
		// tile.
		return HexGridHelper.getTileAt(result.x, result.y, new GridPoint2());
	}
	
	public CameraMovementManager getCameraMovementManager() {
		return cameraMovementManager;
	}

	public ActiveAnimation getActiveAnimation() {
		return activeAnimation;
	}

	public BorderRenderer getBorderRenderer() {
		return borderRenderer;
	}
}
