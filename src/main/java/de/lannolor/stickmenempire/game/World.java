/*
 * Holds the game world's state: the grid size, the per-tile movability flags, and the object,
 * region and player lists that the rest of the game reads through the getters. A world is built
 * either by createTest or by load. createTest fills the grid with five fixed players and gives
 * each tile a random owner. load rebuilds everything from a WorldData snapshot, and store writes
 * the same kind of snapshot back. Snapshots refer to players by their index in the player list,
 * and -1 marks a tile without an owner.
 */
package de.lannolor.stickmenempire.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;

import de.lannolor.stickmenempire.game.data.GameObjectData;
import de.lannolor.stickmenempire.game.data.WorldData;
import de.lannolor.stickmenempire.game.gameobjects.GameObject;
import de.lannolor.stickmenempire.game.gameobjects.GameObjectList;
import de.lannolor.stickmenempire.game.gameobjects.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class World {
    private int width, height;
    /**
     * Indexed [x][y] and sized width by height; a false tile counts as outside the playable area
     * in contains.
     */
    private boolean[][] isMovable;
    private GameObjectList gameObjectList;
    private RegionList regionList;
    private PlayerList playerList;

    public void createTest(int w, int h) {
        width = w;
        height = h;
        isMovable = new boolean[width][height];

        // World.
        regionList = new RegionList(this);
        gameObjectList = new GameObjectList();

        // Players.
        Player bluePlayer = new Player("PBlue", true, HexRenderHelper.createTileTexture(0));
        Player redPlayer = new Player("PRed", false, HexRenderHelper.createTileTexture(1));
        Player greenPlayer = new Player("PGreen", false, HexRenderHelper.createTileTexture(2));
        Player yellowPlayer = new Player("PYellow", false, HexRenderHelper.createTileTexture(3));
        Player purplePlayer = new Player("PPurple", false, HexRenderHelper.createTileTexture(4));
        playerList = new PlayerList(bluePlayer, redPlayer, greenPlayer, yellowPlayer, purplePlayer);

        Player[][] controllingPlayers = new Player[width][height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Every tile is movable and gets a random controlling player.
                isMovable[x][y] = true;
                if (!isMovable(x, y)) {
                    controllingPlayers[x][y] = null;
                } else {
                    // MathUtils.random(n) includes n, so size()-1 picks any of the five players
                    // with equal chance.
                    controllingPlayers[x][y] = playerList.getPlayers().get(MathUtils.random(playerList.getPlayers().size()-1));
                }
            }
        }
        regionList.setControllingPlayers(controllingPlayers);
    }

    public void load(WorldData worldData) {
        width = worldData.width;
        height = worldData.height;
        isMovable = worldData.isMovable;

        Preferences settings = Gdx.app.getPreferences("settings");
        // The human player draws with this colour index; AI players take the other indices in
        // order.
        int humanColorIndex = settings.getInteger("humanColorIndex");

        // Players.
        Player[] players = new Player[worldData.numPlayers];
        // Next colour for an AI player, skipping the human's. With humanColorIndex 2 and three AI
        // players, the AIs get 0, 1 and 3; the human never advances this counter.
        int currentColorIndex = 0;
        for (int i = 0; i < worldData.numPlayers; i++) {
            boolean isHuman = worldData.playerHumanity[i];

            // Skip human color index (won't be used for AI).
            if (currentColorIndex == humanColorIndex) currentColorIndex++;

            // Create player with name.
            players[i] = new Player(isHuman ? "Human" : "AI", isHuman, HexRenderHelper.createTileTexture(isHuman ? humanColorIndex : currentColorIndex));
            if (!isHuman) currentColorIndex++;
        }
        playerList = new PlayerList(players);

        // Game objects.
        gameObjectList = new GameObjectList();
        // The players array must be filled before this loop, since each object's playerId indexes
        // into it. The object's type indexes the prototype array, and createInstance builds the
        // object from that prototype.
        for (int i = 0; i < worldData.numGameObjectDatas; i++) {
            GameObjectData gameObjectData = worldData.gameObjectDatas[i];

            GameObject gameObject = WorldData.gameObjectPrototypes[gameObjectData.type].createInstance();
            gameObject.setPos(new GridPoint2(gameObjectData.x, gameObjectData.y));
            gameObject.setPlayer(players[gameObjectData.playerId]);
            if (gameObject instanceof Unit) ((Unit) gameObject).setActive(gameObjectData.isActive);
            gameObjectList.add(gameObject);
        }

        // World.
        Player[][] controllingPlayers = new Player[worldData.width][worldData.height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int playerId = worldData.controllingPlayers[x][y];
                // -1 means no owner; any other id is an index into players.
                controllingPlayers[x][y] = playerId == -1 ? null : players[playerId];
            }
        }

        regionList = new RegionList(this);
        regionList.setControllingPlayers(controllingPlayers);

        // Apply cash balance.
        for (Map.Entry<GridPoint2, Integer> entry : worldData.regionCashBalances.entrySet()) {
            Region region = regionList.getRegion(entry.getKey());
            region.setCashBalance(entry.getValue());
        }
    }

    public WorldData store() {
        WorldData worldData = new WorldData();
        worldData.width = width;
        worldData.height = height;
        // The snapshot shares this array instead of copying it, so later edits on either side show
        // in both.
        worldData.isMovable = isMovable;
        worldData.numPlayers = playerList.getPlayers().size();
        worldData.playerHumanity = new boolean[worldData.numPlayers];

        // Player.
        for (int i = 0; i < worldData.numPlayers; i++) {
            worldData.playerHumanity[i] = playerList.getPlayers().get(i).isHuman();
        }

        // World.
        worldData.controllingPlayers = new int[width][height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                Player player = regionList.getControllingPlayer(x, y);
                // indexOf gives -1 for a player that is not in the list, and load reads -1 back as
                // no owner.
                int playerId = playerList.getPlayers().indexOf(player);
                worldData.controllingPlayers[x][y] = playerId;
            }
        }

        // Game objects.
        ArrayList<GameObjectData> gameObjectDatas = new ArrayList<>();
        for (GameObject gameObject : gameObjectList.iterable()) {
            GameObjectData gameObjectData = new GameObjectData();
            gameObjectData.type = WorldData.getGameObjectType(gameObject);
            gameObjectData.x = gameObject.getPos().x;
            gameObjectData.y = gameObject.getPos().y;
            gameObjectData.playerId = playerList.getPlayers().indexOf(gameObject.getPlayer());
            // Non-units store false; load reads the flag back only for units.
            gameObjectData.isActive = gameObject instanceof Unit ? ((Unit) gameObject).isActive() : false;
            gameObjectDatas.add(gameObjectData);
        }
        worldData.numGameObjectDatas = gameObjectDatas.size();
        worldData.gameObjectDatas = gameObjectDatas.toArray(new GameObjectData[gameObjectDatas.size()]);

        // Region cash balance.
        worldData.regionCashBalances = new HashMap<GridPoint2, Integer>();
        for (Region region : regionList.iterable()) {
            // A region's balance is keyed by its first tile. For example, a region with tiles
            // (2,3) and (3,3) is saved under (2,3), and load finds the region again through that
            // tile.
            worldData.regionCashBalances.put(region.getTiles().get(0), region.getCashBalance());
        }

        return worldData;
    }

    public boolean contains(GridPoint2 tile) {
        // The bounds checks come first and short-circuit, so isMovable is never indexed out of
        // range. A tile inside the grid that is not movable also counts as outside.
        return tile.x >= 0 && tile.y >= 0 && tile.x < width && tile.y < height && isMovable(tile.x, tile.y);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean[][] getIsMovable() {
        return isMovable;
    }

    /**
     * There is no bounds check here: x must lie in 0..width-1 and y in 0..height-1, or the array
     * access throws.
     */
    public boolean isMovable(int x, int y) {
        return isMovable[x][y];
    }

    public GameObjectList getGameObjectList() {
        return gameObjectList;
    }

    public RegionList getRegionList() {
        return regionList;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }
}
