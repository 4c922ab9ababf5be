package de.lannolor.stickmenempire;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.GridPoint2;

import de.lannolor.stickmenempire.game.GameAppState;
import de.lannolor.stickmenempire.game.World;
import de.lannolor.stickmenempire.game.data.GameObjectData;
import de.lannolor.stickmenempire.game.data.WorldData;
import de.lannolor.stickmenempire.game.gameobjects.GameObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Small worlds for tests, started in the running game the way a resumed autosave starts.
 */
public class TestWorlds {

    /**
     * Column x of the world is columns[x]; its characters, by y, are '.' for no tile or the number
     * of the owning player. Player 0 is the human, the others are computer players.
     */
    public static WorldData data(int numPlayers, String... columns) {
        WorldData data = new WorldData();
        data.width = columns.length;
        data.height = columns[0].length();
        data.numPlayers = numPlayers;
        data.playerHumanity = new boolean[numPlayers];
        data.playerHumanity[0] = true;
        data.isMovable = new boolean[data.width][data.height];
        data.controllingPlayers = new int[data.width][data.height];
        for (int x = 0; x < data.width; x++) {
            for (int y = 0; y < data.height; y++) {
                char c = columns[x].charAt(y);
                data.isMovable[x][y] = c != '.';
                data.controllingPlayers[x][y] = c == '.' ? -1 : c - '0';
            }
        }
        data.gameObjectDatas = new GameObjectData[0];
        data.regionCashBalances = new HashMap<GridPoint2, Integer>();
        return data;
    }

    /** Adds an object of the prototype's kind for the player; units are active. */
    public static void add(WorldData data, GameObject prototype, int x, int y, int playerId) {
        data.gameObjectDatas = Arrays.copyOf(data.gameObjectDatas, ++data.numGameObjectDatas);
        data.gameObjectDatas[data.numGameObjectDatas - 1] = new GameObjectData(WorldData.getGameObjectType(prototype),
                new GridPoint2(x, y), playerId, true);
    }

    /** Gives the region that holds the tile its cash. */
    public static void cash(WorldData data, int x, int y, int cash) {
        data.regionCashBalances.put(new GridPoint2(x, y), cash);
    }

    /** Stores the world as the autosave of the level and resumes it, as a level cell does. */
    public static World start(GameHarness game, WorldData data, int levelId) throws Exception {
        game.run(() -> {
            try {
                data.store("autosave.world");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            Preferences status = Gdx.app.getPreferences("status");
            status.putInteger("autosaveLevel", levelId);
            status.flush();
            Globals.mainGui.setEnabled(false, false);
            Globals.gameAppState.setEnabled(true, true);
            Globals.hudGui.setEnabled(true, true);
            Globals.gameAppState.startLevel(GameAppState.AUTOSAVE_LEVEL_ID);
        });
        return game.call(() -> Globals.gameAppState.getWorld());
    }
}
