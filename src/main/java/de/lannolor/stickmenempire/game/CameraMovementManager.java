/*
 * Pans, zooms and slides an orthographic camera and keeps it inside the world bounds. move records
 * each pan step, startSlide turns their average into a velocity, and update applies and decays it
 * each frame before clamping.
 */
package de.lannolor.stickmenempire.game;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import de.lannolor.stickmenempire.Globals;

public class CameraMovementManager {

	private OrthographicCamera cam;
	private World world;
	private MovementStore movementStore = new MovementStore(3);
	private Vector2 slideVelocity;
	private boolean isSliding = false;
	private Vector3 zeroV3 = new Vector3();
	private Vector3 deltaV3 = new Vector3();
	
	
	
	public CameraMovementManager(OrthographicCamera cam, World world) {
		this.cam = cam;
		this.world = world;
	}
	
	
	/**
	 * Unprojecting two screen points turns the pixel delta into world units at the current zoom;
	 * subtracting moves the camera against the drag, so the scene follows the finger.
	 */
	public void move(float dx, float dy) {
		zeroV3.set(0, 0, 0);
		deltaV3.set(dx, dy, 0);
		zeroV3 = cam.unproject(zeroV3);
		deltaV3 = cam.unproject(deltaV3);
		float cx = zeroV3.x - deltaV3.x;
		float cy = zeroV3.y - deltaV3.y;
		movementStore.write(cx, cy);
		cam.position.add(cx, cy, 0);
	}
	
	
	public void zoom(float dzoom) {
		zeroV3.set(0, 0, 0);
		deltaV3.set(dzoom, 0, 0);
		zeroV3 = cam.unproject(zeroV3);
		deltaV3 = cam.unproject(deltaV3);
		float czoom = (deltaV3.x - zeroV3.x) * Globals.zoomSpeed;
		cam.zoom += czoom;
	}
	
	
	public void update(float tpf) {
		// The decay is applied per call, not scaled by tpf; slideVelocity is set only by
		// startSlide.
		if (isSliding) {
			cam.position.x += slideVelocity.x;
			cam.position.y += slideVelocity.y;
			slideVelocity.scl(Globals.slideSlowdown);
		}
		clamp();
	}
	
	private void clamp() {
		// X may reach the full width, but y stops half a unit short of the height.
		cam.position.x = MathUtils.clamp(cam.position.x, -0.5f, world.getWidth());
		cam.position.y = MathUtils.clamp(cam.position.y, -0.5f, world.getHeight() - 0.5f);
		cam.zoom = MathUtils.clamp(cam.zoom, Globals.minZoom, Globals.maxZoom);
	}
	
	
	public void startSlide() { 
		isSliding = true;
		slideVelocity = movementStore.getAverageMovement();
		movementStore.clear();
	}
	
	public void stopSlide() {
		isSliding = false;
	}
	
	
	
}
