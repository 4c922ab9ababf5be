/*
 * Builds a random hex-grid WorldData in two stages. First, a cellular automaton seeded with
 * centre-weighted noise grows a land map, and only its largest connected island is kept; this
 * repeats until there is room for every start tile. Second, start tiles are scattered on that
 * movability map and each player's territory grows from them, one turn per player per round.
 * generateWorld fills the size, difficulty, player-count and movability fields that the private
 * helpers read, so it must run first. The finished data is loaded into a throwaway World only to
 * find its regions and give each one the starting cash.
 */
package de.lannolor.stickmenempire.game.levelgeneration;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.HexGridHelper;
import de.lannolor.stickmenempire.game.Region;
import de.lannolor.stickmenempire.game.World;
import de.lannolor.stickmenempire.game.data.GameObjectData;
import de.lannolor.stickmenempire.game.data.WorldData;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class CellularWorldGenerator
{

	public float chanceToStartAlive = 0.6f;
	public float distanceWeight = 0.6f;
	public int deathLimit = 3;
	public int overpopLimit = 5;
	public float overpopChance = 0.4f;
	public int birthLimit = 2;
	public int numberOfSteps = 4;

	/**
	 * Multiplied by numPlayers, this gives both the minimum island size and the number of distinct
	 * start tiles drawn.
	 */
	public int numStartsPerPlayer = 2;

	private int width;
	private int height;

	private float difficulty;
	private int numPlayers;

	/**
	 * Owner index per tile, -1 while unassigned; tiles that are not movable still hold -1 in the
	 * returned map.
	 */
	private int[][] controllingPlayers;

	private boolean[][] movability;

	public WorldData generateWorld( int w, int h, float difficulty, int numPlayers )
	{
		this.width = w;
		this.height = h;
		this.difficulty = difficulty;
		this.numPlayers = numPlayers;

		int numTiles = 0;
		// The retry is needed because start selection must find that many distinct movable tiles
		// and cannot finish with fewer; with 2 starts and 5 players the island needs at least 10
		// tiles.
		while (numTiles < this.numStartsPerPlayer * numPlayers) // at least numStartsPerPlayer tiles per player
		{
			this.movability = createMovabilityMap();

			numTiles = 0;
			for (int x = 0; x < width; x++)
			{
				for (int y = 0; y < height; y++)
				{
					if (this.movability[x][y])
						numTiles++;
				}
			}
		}

		this.controllingPlayers = createControllingPlayersMap();

		WorldData worldData = new WorldData();
		worldData.width = this.width;
		worldData.height = this.height;
		worldData.isMovable = this.movability;
		worldData.controllingPlayers = this.controllingPlayers;
		worldData.numPlayers = numPlayers;
		worldData.playerHumanity = new boolean[numPlayers];
		// Only player 0 is human; every other entry stays false.
		worldData.playerHumanity[0] = true;
		worldData.numGameObjectDatas = 0;
		worldData.gameObjectDatas = new GameObjectData[0];
		worldData.regionCashBalances = new HashMap<GridPoint2, Integer>();

		// temporarily load data to calculate initial region cash balances
		World world = new World();
		world.load( worldData );
		for (Region region : world.getRegionList().iterable())
		{
			// The region's first tile is the key that identifies the region in the cash map.
			worldData.regionCashBalances.put( region.getTiles().get( 0 ), Globals.generationRegionCashBalance );
		}

		return worldData;
	}

	private boolean[][] createMovabilityMap()
	{
		boolean[][] oldMap = new boolean[this.width][this.height];
		boolean[][] newMap = new boolean[this.width][this.height];

		initializeMap( oldMap );

		// Each step reads only oldMap and writes a fresh newMap, so a change made in one step
		// never affects neighbour counts within that same step.
		for (int i = 0; i < numberOfSteps; i++)
		{
			doSimulationStep( oldMap, newMap );
			oldMap = newMap;
			newMap = new boolean[this.width][this.height];
		}

		return extractBiggestIsland( oldMap );
	}

	private void initializeMap( boolean[][] map )
	{
		Vector2 center = new Vector2( this.width * HexGridHelper.xDistance * 0.5f, this.height * HexGridHelper.yDistance * 0.5f );
		// maxDistance is the larger half-extent of the map in world units, so the distance ratio
		// reaches 1 at the midpoint of the farther edge.
		float maxDistance = Math.max( center.dst( new Vector2( 0, center.y ) ), center.dst( new Vector2( center.x, 0 ) ) );
		for (int x = 0; x < this.width; x++)
		{
			for (int y = 0; y < this.height; y++)
			{
				boolean alive = MathUtils.randomBoolean( this.chanceToStartAlive );
				// A tile starts alive only if both draws succeed, and the second chance falls
				// linearly with distance from the centre. With the defaults, the centre gets 0.6 *
				// 1 + 0.4 = 1.0 and a tile at maxDistance gets 0.4, so the overall chances are 0.6
				// versus 0.24.
				boolean distanceFlag = MathUtils.randomBoolean( this.distanceWeight * (1f - center.dst( HexGridHelper.getTileCenter( x, y, new Vector2() ) ) / maxDistance) + (1 - this.distanceWeight) );
				map[x][y] = alive & distanceFlag;
			}
		}

		// assure center is alive
		map[this.width / 2][this.height / 2] = true;
	}

	private void doSimulationStep( boolean[][] oldMap, boolean[][] newMap )
	{
		for (int x = 0; x < this.width; x++)
		{
			for (int y = 0; y < this.height; y++)
			{
				int nbs = countAliveNeighbours( oldMap, x, y );
				// With the defaults, a live tile dies with fewer than 3 live neighbours, dies with
				// chance 0.4 when it has more than 5, and otherwise survives; a dead tile comes
				// alive with 3 or more.
				if (oldMap[x][y])
				{
					if (nbs < this.deathLimit)
					{
						newMap[x][y] = false;
					}
					else if (nbs > this.overpopLimit && MathUtils.randomBoolean( this.overpopChance ))
					{
						newMap[x][y] = false;
					}
					else
					{
						newMap[x][y] = true;
					}
				}
				else
				{
					if (nbs > this.birthLimit)
					{
						newMap[x][y] = true;
					}
					else
					{
						newMap[x][y] = false;
					}
				}
			}
		}
	}

	private int countAliveNeighbours( boolean[][] map, int x, int y )
	{
		int alive = 0;
		for (GridPoint2 tile : HexGridHelper.getNeighbors( new GridPoint2( x, y ), this.width, this.height ))
		{
			if (map[tile.x][tile.y])
				alive++;
		}
		return alive;
	}

	private boolean[][] extractBiggestIsland( boolean[][] map )
	{
		LinkedList<GridPoint2> tiles = new LinkedList<GridPoint2>();

		for (int x = 0; x < this.width; x++)
		{
			for (int y = 0; y < this.height; y++)
			{
				if (map[x][y])
					tiles.add( new GridPoint2( x, y ) );
			}
		}

		List<GridPoint2> biggestIsland = new LinkedList<GridPoint2>();
		// Each pass flood-fills from the first remaining live tile and removes that whole island,
		// which relies on GridPoint2 equality by coordinates, so every live tile ends up in
		// exactly one island. The strict comparison keeps the first island found when two are the
		// same size.
		while (!tiles.isEmpty())
		{
			GridPoint2 start = tiles.get( 0 );
			List<GridPoint2> island = floodFill( start, tiles );
			tiles.removeAll( island );

			if (biggestIsland.size() < island.size())
				biggestIsland = island;
		}

		// If no tile survived the simulation, this map is all false, its count is zero, and
		// generateWorld tries again.
		boolean[][] newMap = new boolean[this.width][this.height];
		for (GridPoint2 tile : biggestIsland)
		{
			newMap[tile.x][tile.y] = true;
		}

		return newMap;
	}

	/**
	 * Depth-first fill with an explicit stack. A point is accepted only if it is still in
	 * remainingTiles and not yet visited, so the fill stays on live tiles and skips duplicates
	 * pushed from several neighbours; both checks scan a list linearly.
	 */
	private List<GridPoint2> floodFill( GridPoint2 start, List<GridPoint2> remainingTiles )
	{
		LinkedList<GridPoint2> visited = new LinkedList<GridPoint2>();
		Stack<GridPoint2> stack = new Stack<GridPoint2>();
		stack.add( start );
		while (!stack.isEmpty())
		{
			GridPoint2 point = stack.pop();
			if ( !visited.contains( point ) && remainingTiles.contains( point ) )
			{
				visited.add( point );

				for (GridPoint2 n : HexGridHelper.getNeighbors( point, this.width, this.height ))
					stack.push( n );
			}
		}
		return visited;
	}

	private int[][] createControllingPlayersMap()
	{
		// set all tiles to unassigned:
		int[][] playerMap = new int[this.width][this.height];
		for (int x = 0; x < this.width; x++)
			for (int y = 0; y < this.height; y++)
				playerMap[x][y] = -1;

		List<GridPoint2> playerStarts = new LinkedList<GridPoint2>();

		// Rejection sampling: MathUtils.random(n) includes n, so coordinates range over 0..width-1
		// and 0..height-1, and draws repeat until they hit a movable tile not already chosen.
		for (int i = 0; i < this.numStartsPerPlayer * this.numPlayers; i++)
		{
			GridPoint2 startpoint = null;
			while (startpoint == null || !this.movability[startpoint.x][startpoint.y] || playerStarts.contains( startpoint ))
				startpoint = new GridPoint2( MathUtils.random( this.width - 1 ), MathUtils.random( this.height - 1 ) );
			playerStarts.add( startpoint );

		}

		List<GridPoint2>[] toExpand = new List[numPlayers];
		for (int i = 0; i < numPlayers; i++)
		{
			toExpand[i] = new LinkedList<GridPoint2>();

			// Starts are grouped by player: with 2 starts per player, player i gets list entries
			// 2i and 2i+1.
			for (int j = 0; j < this.numStartsPerPlayer; j++)
			{
				GridPoint2 startpoint = playerStarts.get( this.numStartsPerPlayer * i + j );
				toExpand[i].add( startpoint );
			}
		}

		// expand regions from points on
		boolean hasChanged = true;
		// Each round gives every player one turn, but player 0 skips a turn with probability
		// difficulty; at difficulty 0.9 it expands in roughly one round in ten. The loop ends
		// after a round that claims nothing.
		while (hasChanged)
		{
			hasChanged = false;
			for (int player = 0; player < this.numPlayers; player++)
			{
				boolean doExpand = true;
				if (player == 0)
					doExpand = MathUtils.randomBoolean( 1f - this.difficulty );

				List<GridPoint2> toExpandPlayer = toExpand[player];
				if (doExpand && !toExpandPlayer.isEmpty())
				{
					boolean hasChangedInExpansion = false;
					// A turn pops frontier tiles from the front until one of them claims at least
					// one free movable neighbour, so a turn claims the free neighbours of at most
					// one tile and drops exhausted tiles. Claimed tiles join the back, which makes
					// growth breadth-first. Start tiles are not written to playerMap; they get an
					// owner only when some expansion reaches them.
					while (!hasChangedInExpansion && !toExpandPlayer.isEmpty())
					{
						hasChangedInExpansion = false;
						GridPoint2 point = toExpandPlayer.remove( 0 );
						for (GridPoint2 n : HexGridHelper.getNeighbors( point, this.width, this.height ))
						{
							boolean unassigned = playerMap[n.x][n.y] == -1;
							boolean isMovable = movability[n.x][n.y];
							if (unassigned && isMovable)
							{
								playerMap[n.x][n.y] = player;
								toExpandPlayer.add( n );
								hasChanged = true;
								hasChangedInExpansion = true;
							}
						}
					}

				}
			}
		}

		// set reamining tiles to player 0
		for (int x = 0; x < this.width; x++)
			for (int y = 0; y < this.height; y++)
				if (movability[x][y] && playerMap[x][y] == -1)
					playerMap[x][y] = 0;

		return playerMap;
	}
}
