/*
 * Holds a level as plain arrays and reads or writes it as a fixed sequence of primitives through
 * Java object streams. Bundled level files, local save files and store all go through the same
 * read(ObjectInputStream) and write pair, which must keep the exact same field order and types to
 * stay compatible. Game objects are kept as GameObjectData whose type is the index of their class
 * in gameObjectPrototypes.
 */
package de.lannolor.stickmenempire.game.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.GridPoint2;

import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.gameobjects.Calvary;
import de.lannolor.stickmenempire.game.gameobjects.Catapult;
import de.lannolor.stickmenempire.game.gameobjects.Farm;
import de.lannolor.stickmenempire.game.gameobjects.GameObject;
import de.lannolor.stickmenempire.game.gameobjects.Knight;
import de.lannolor.stickmenempire.game.gameobjects.Tower;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class WorldData {
	
	/**
	 * Position in this array is the saved type id, so reordering it changes what existing files
	 * load as; Knight is 0 and Tower is 4.
	 */
	public static final GameObject[] gameObjectPrototypes = {new Knight(), new Calvary(), new Catapult(),
			new Farm(), new Tower()}; 
	
	public int width;
	public int height;
	public int numPlayers;
	public boolean[] playerHumanity;
	/**
	 * Grids are indexed [x][y] and serialized with x as the outer loop.
	 */
	public boolean[][] isMovable;
	public int[][] controllingPlayers;
	public GameObjectData[] gameObjectDatas;
	/**
	 * Only the first numGameObjectDatas entries are written, so the array may be longer than the
	 * count.
	 */
	public int numGameObjectDatas;
	/**
	 * Keyed by a tile position; the pair x, y is saved before each balance.
	 */
	public HashMap<GridPoint2, Integer> regionCashBalances;
	
	public void read(int levelId) throws IOException {
		// Level ids map to bundled assets named levels/level-<id>.world.
		try (ObjectInputStream ois = new ObjectInputStream(Gdx.files.internal("levels/level-" + levelId + ".world").read())) {
			read(ois);
		}
	}
	
	public void read(String filename) throws IOException {
		try (ObjectInputStream ois = new ObjectInputStream(Gdx.files.local(filename).read())) {
			read(ois);
		}
	}
	
	public void store(String filename) throws IOException {
		// write(false) overwrites any existing file rather than appending.
		try (ObjectOutputStream oos = new ObjectOutputStream(Gdx.files.local(filename).write(false))) {
			write(oos);
		}
	}
	
	public void read(ObjectInputStream ois) throws IOException {
		double readVersionId = ois.readDouble();
		// A version mismatch only prints a message and reading carries on with the current layout.
		if(readVersionId != Globals.versionId) {
			System.out.print("Version Id mismatch. Read:" + readVersionId + " Actual: " + Globals.versionId);
		}
		width = ois.readInt();
		height = ois.readInt();
		numPlayers = ois.readInt();
		playerHumanity = new boolean[numPlayers];
		for(int i = 0; i < numPlayers; i++) {
			playerHumanity[i] = ois.readBoolean();
		}
		isMovable = new boolean[width][height];
		for(int x = 0; x < width; x++) {
			for(int y = 0; y < height; y++) {
				isMovable[x][y] = ois.readBoolean();
			}
		}
		controllingPlayers = new int[width][height];
		for(int x = 0; x < width; x++) {
			for(int y = 0; y < height; y++) {
				controllingPlayers[x][y] = ois.readInt();
			}
		}
		numGameObjectDatas = ois.readInt();
		gameObjectDatas = new GameObjectData[numGameObjectDatas];
		for(int i = 0; i < numGameObjectDatas; i++) {
			GameObjectData gameObjectData = new GameObjectData();
			// Field order here is type, playerId, x, y, isActive, which differs from the
			// constructor's argument order but must match write.
			gameObjectData.type = ois.readInt();
			gameObjectData.playerId = ois.readInt();
			gameObjectData.x = ois.readInt();
			gameObjectData.y = ois.readInt();
			gameObjectData.isActive = ois.readBoolean();
			gameObjectDatas[i] = gameObjectData;
		}
		int numRegionCashBalances = ois.readInt();
		regionCashBalances = new HashMap<>();
		for(int i = 0; i < numRegionCashBalances; i++) {
			int x = ois.readInt();
			int y = ois.readInt();
			int cashBalance = ois.readInt();
			regionCashBalances.put(new GridPoint2(x, y), cashBalance);
		}
	}
	
	public void write(ObjectOutputStream oos) throws IOException {
		oos.writeDouble(Globals.versionId);
		oos.writeInt(width);
		oos.writeInt(height);
		oos.writeInt(numPlayers);
		for(int i = 0; i < numPlayers; i++) {
			oos.writeBoolean(playerHumanity[i]);
		}
		for(int x = 0; x < width; x++) {
			for(int y = 0; y < height; y++) {
				oos.writeBoolean(isMovable[x][y]);
			}
		}
		for(int x = 0; x < width; x++) {
			for(int y = 0; y < height; y++) {
				oos.writeInt(controllingPlayers[x][y]);
			}
		}
		oos.writeInt(numGameObjectDatas);
		for(int i = 0; i < numGameObjectDatas; i++) {
			GameObjectData gameObjectData = gameObjectDatas[i];
			oos.writeInt(gameObjectData.type);
			oos.writeInt(gameObjectData.playerId);
			oos.writeInt(gameObjectData.x);
			oos.writeInt(gameObjectData.y);
			oos.writeBoolean(gameObjectData.isActive);
		}
		oos.writeInt(regionCashBalances.size());
		for(Map.Entry<GridPoint2, Integer> entry : regionCashBalances.entrySet()) {
			oos.writeInt(entry.getKey().x);
			oos.writeInt(entry.getKey().y);
			oos.writeInt(entry.getValue());
		}
	}
	
	public static int getGameObjectType(GameObject gameObject) {
		for(int i = 0; i < gameObjectPrototypes.length; i++) {
			// Matches the exact runtime class, so a subclass of a prototype's class is not found;
			// -1 means no match.
			if(gameObject.getClass().equals(gameObjectPrototypes[i].getClass())) {
				return i;
			}
		}
		return -1;
	}
	
}
