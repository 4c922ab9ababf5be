/*
 * Maps each tile to at most one game object, using the object's own position as key; adding onto
 * an occupied tile replaces the previous object.
 */
package de.lannolor.stickmenempire.game.gameobjects;

import com.badlogic.gdx.math.GridPoint2;

import java.util.HashMap;

public class GameObjectList {
	
	private HashMap<GridPoint2, GameObject> gameObjects;
	
	public GameObjectList() {
		gameObjects = new HashMap<>();
	}
	
	public synchronized void add(GameObject gameObject) {
		gameObjects.put(gameObject.getPos(), gameObject);
	}
	
	public synchronized void remove(GameObject gameObject) {
		gameObjects.remove(gameObject.getPos());
	}
	
	/**
	 * The old key is removed before the position changes, since afterwards the entry could no
	 * longer be found by the object's position.
	 */
	public synchronized void move(GameObject gameObject, GridPoint2 to) {
		gameObjects.remove(gameObject.getPos());
		gameObject.setPos(to);
		gameObjects.put(to, gameObject);
	}
	
	public synchronized GameObject getGameObject(GridPoint2 position) {
		return gameObjects.get(position);
	}
	
	public synchronized Iterable<GameObject> iterable() {
		return gameObjects.values();
	}
	
}
