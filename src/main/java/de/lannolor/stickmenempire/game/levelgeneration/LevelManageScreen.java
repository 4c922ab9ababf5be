/*
 * Developer screen that runs a blocking text console on standard input to manage generated levels.
 * Levels are numbered files 1..n in the generated folder, and the level-edit preferences hold a
 * difficulty and a finished flag per id. generate, sort and export rewrite files and entries
 * together, so ids, filenames and preference keys stay aligned. render starts the console on every
 * call, so the render thread waits on input until edit, game or exit leaves the loop.
 */
package de.lannolor.stickmenempire.game.levelgeneration;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.Region;
import de.lannolor.stickmenempire.game.World;
import de.lannolor.stickmenempire.game.data.WorldData;
import de.lannolor.stickmenempire.gui.ButtonControl;
import de.lannolor.stickmenempire.gui.ButtonListener;
import de.lannolor.stickmenempire.gui.GuiAppState;
import de.lannolor.stickmenempire.gui.Screen;
import de.lannolor.stickmenempire.gui.TextAlign;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Scanner;

public class LevelManageScreen extends Screen
{
	/**
	 * Created on first use and kept, so every console session reads through the same Scanner over
	 * System.in.
	 */
	private Scanner consoleScanner;

	public LevelManageScreen( GuiAppState guiAppState )
	{
		super( guiAppState );
		createGui();
	}

	private void createGui()
	{
		ButtonControl consoleButton = new ButtonControl( new Rectangle( 20, 50, 60, 20 ), Assets.buttonIdleTexture, Assets.buttonPressedTexture, Assets.font7, TextAlign.CENTER, "Console", new ButtonListener()
		{
			@Override
			public void onTap()
			{
				startConsole();
			}
		} );
		addControl( consoleButton );
	}

	private void startConsole()
	{
		System.out.println( "Start console: " );

		if (consoleScanner == null)
			consoleScanner = new Scanner( System.in );

		String command;
		while (true)
		{
			command = consoleScanner.nextLine();
			// Without a number, generate and edit are unknown commands.
			if (command.matches( "generate \\d+" ))
			{
				int numLevels = Integer.parseInt( command.split( " " )[1] );
				generateLevels( numLevels );
			}
			else if (command.equals( "list all" ))
			{
				listAll();
			}
			else if (command.equals( "list unfinished" ))
			{
				listUnfinished();
			}
			else if (command.matches( "edit \\d+" ))
			{
				int id = Integer.parseInt( command.split( " " )[1] );
				edit( id );
				System.out.println( "Close console" );
				break;
			}
			else if (command.equals( "exit" ))
			{
				Gdx.app.exit();
				System.out.println( "Close console" );
				break;
			}
			else if (command.equals( "export" ))
			{
				export();
			}
			else if (command.equals( "sort" ))
			{
				sort();
			}
			else if (command.equals( "game" ))
			{
				game();
				System.out.println( "Close console" );
				break;
			}
			else
			{
				System.out.println( "Unknown command" );
			}
			System.out.println( "" );
		}
	}

	@Override
	public void render( final float tpf, SpriteBatch batch )
	{
		super.render( tpf, batch );
		// The frame does not finish until a command that leaves the console loop is entered.
		startConsole();
	}

	private void generateLevels( int numLevels )
	{
		System.out.println( "Generate new levels" );

		FileHandle generatedLevelsFile = Gdx.files.local( LevelFilenameHelper.generatedLevelsFoldername );
		// With preserveTree true, files are deleted but subfolders stay, so old levels with higher
		// ids are gone before the new numbering starts at 1.
		generatedLevelsFile.emptyDirectory( true );

		System.out.println( "Generate ..." );

		List<World> generatedLevels = new ArrayList<World>();

		CellularWorldGenerator generator = new CellularWorldGenerator();
		for (int i = 1; i <= numLevels; i++)
		{
			// generate new world
			int size = MathUtils.random( 10, 20 ); // tile width
			float difficulty = MathUtils.random( 0.1f, .9f );
			int numPlayers = 5;
			WorldData worldData = generator.generateWorld( size, size, difficulty, numPlayers );
			World world = new World();
			world.load( worldData );

			generatedLevels.add( world );
		}

		// sort by difficulty (increasing)
		Collections.sort( generatedLevels, new Comparator<World>()
		{
			@Override
			public int compare( World o1, World o2 )
			{
				Float d1 = estimateDifficulty( o1 );
				Float d2 = estimateDifficulty( o2 );
				return d1.compareTo( d2 );
			}
		} );

		// store levels and initialize preferences
		Preferences levelEditStatus = LevelFilenameHelper.getLevelEditStatus();

		int id = 1;
		for (World level : generatedLevels)
		{
			// store level
			try
			{
				WorldData worldData = level.store();
				String levelFilename = LevelFilenameHelper.getGeneratedLevelFilename( id );
				worldData.store( levelFilename );

				// store difficulty and isFinished in preferences
				float difficulty = estimateDifficulty( level );
				levelEditStatus.putFloat( "difficulty-" + id, difficulty );
				levelEditStatus.putBoolean( "isFinished-" + id, false );
				// id advances only after the file has been written, so when a write throws, the
				// next level reuses the same id.
				id++;

			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		levelEditStatus.flush();

		System.out.println( " ... Levels stored" );
	}

	/**
	 * Returns minus the human player's share of all region tiles, so a lower value means easier.
	 * For example, 30 human tiles out of 120 give about -0.25, and a world with no tiles gives
	 * zero because of the 0.001 in the denominator.
	 */
	public static float estimateDifficulty( World level )
	{
		int humanTiles = 0;
		int sumTiles = 0;
		for (Region region : level.getRegionList().iterable())
		{
			if (region.getPlayer().isHuman())
				humanTiles += region.getTiles().size();
			sumTiles += region.getTiles().size();
		}
		float difficulty = -humanTiles / (sumTiles + 0.001f);  // -1 -> really easy, 0 = really hard
		return difficulty;
	}

	private void listAll()
	{
		for (GeneratedLevelInfo levelInfo : getGeneratedLevelInfos())
		{
			System.out.printf( "level \t %d \t %b \t %f \n", levelInfo.getId(), levelInfo.isFinished(), levelInfo.getDifficulty() );
		}
	}

	private void listUnfinished()
	{
		for (GeneratedLevelInfo levelInfo : getGeneratedLevelInfos())
		{
			if (!levelInfo.isFinished())
			{
				System.out.printf( "level \t %d \t %b \t %f \n", levelInfo.getId(), levelInfo.isFinished(), levelInfo.getDifficulty() );
			}
		}
	}

	private List<GeneratedLevelInfo> getGeneratedLevelInfos()
	{
		Preferences levelEditStatus = LevelFilenameHelper.getLevelEditStatus();

		// get sorted list of all generated levels, we assume the numbering is correct
		FileHandle[] generatedLevelFiles = Gdx.files.internal( LevelFilenameHelper.generatedLevelsFoldername ).list();
		Arrays.sort( generatedLevelFiles, new Comparator<FileHandle>()
		{
			@Override
			public int compare( FileHandle o1, FileHandle o2 )
			{
				return o1.name().compareTo( o2.name() );
			}
		} );

		// read level infos from preferences
		List<GeneratedLevelInfo> generatedLevelInfos = new ArrayList<GeneratedLevelInfo>();
		// Ids come from a running counter, not from the file names, so n files yield ids 1..n and
		// the handles only serve as a count. Keys missing from the preferences read as 0 and
		// false.
		int currentId = 1;
		for (FileHandle handle : generatedLevelFiles)
		{
			int id = currentId++;
			float difficulty = levelEditStatus.getFloat( "difficulty-" + id );
			boolean isFinished = levelEditStatus.getBoolean( "isFinished-" + id );

			GeneratedLevelInfo levelInfo = new GeneratedLevelInfo( id, difficulty, isFinished );
			generatedLevelInfos.add( levelInfo );
		}

		return generatedLevelInfos;
	}

	/**
	 * Hands the id to the level-edit state; the console loop then closes so that state can take
	 * over.
	 */
	private void edit( int id )
	{
		Globals.levelEditAppState.editLevel( id );
	}

	private void export()
	{
		FileHandle gameLevelFolder = Gdx.files.local( LevelFilenameHelper.gamelevelsFoldername );
		// Without preserveTree, subfolders are removed too. Every generated level is then copied
		// under the same id; unfinished ones are copied as well after the warning.
		gameLevelFolder.emptyDirectory();

		for (GeneratedLevelInfo levelInfo : getGeneratedLevelInfos())
		{
			if (!levelInfo.isFinished())
				System.out.println( "Warning: Exporting unfinished level: " + levelInfo.getId() );

			WorldData worldData = new WorldData();
			try
			{
				worldData.read( LevelFilenameHelper.getGeneratedLevelFilename( levelInfo.getId() ) );
				worldData.store( LevelFilenameHelper.getGameLevelFilename( levelInfo.getId() ) );
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		System.out.println("Done exporting");
	}

	/**
	 * Works in three passes: recompute and flush every difficulty, reread the infos and sort them
	 * ascending, then rewrite the files and entries under new ids.
	 */
	private void sort()
	{
		Preferences levelEditStatus = LevelFilenameHelper.getLevelEditStatus();

		// recalculate difficulties along the way
		for (GeneratedLevelInfo levelInfo : getGeneratedLevelInfos())
		{
			// load level
			String filename = LevelFilenameHelper.getGeneratedLevelFilename( levelInfo.getId() );
			WorldData worldData = new WorldData();
			try
			{
				worldData.read( filename );
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			World world = new World();
			world.load( worldData );

			float newDifficulty = estimateDifficulty( world );
			levelEditStatus.putFloat( "difficulty-" + levelInfo.getId(), newDifficulty );
		}
		levelEditStatus.flush();

		// sort levels by difficulty
		List<GeneratedLevelInfo> generatedLevelInfos = getGeneratedLevelInfos();
		Collections.sort( generatedLevelInfos, new Comparator<GeneratedLevelInfo>()
		{
			@Override
			public int compare( GeneratedLevelInfo o1, GeneratedLevelInfo o2 )
			{
				Float d1 = o1.getDifficulty();
				Float d2 = o2.getDifficulty();
				return d1.compareTo( d2 );
			}
		} );

		// load all levels (with correct difficulty)
		World[] levels = new World[generatedLevelInfos.size()];
		for (GeneratedLevelInfo levelInfo : generatedLevelInfos)
		{
			WorldData worldData = new WorldData();
			String filename = LevelFilenameHelper.getGeneratedLevelFilename( levelInfo.getId() );
			try
			{
				worldData.read( filename );
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			World world = new World();
			world.load( worldData );

			levels[levelInfo.getId() - 1] = world;
		}

		// store levels
		int id = 1;
		levelEditStatus = LevelFilenameHelper.getLevelEditStatus();
		// The n-th entry of the sorted list becomes level n and carries its difficulty and
		// finished flag to the new id.
		for (GeneratedLevelInfo levelInfo : generatedLevelInfos) // sorted list
		{
			// load level
			World world = levels[levelInfo.getId() - 1];

			// store level
			WorldData worldData = world.store();
			String filename = LevelFilenameHelper.getGeneratedLevelFilename( id );
			try
			{
				worldData.store( filename );
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

			// store difficulty and isFinished in preferences
			levelEditStatus.putFloat( "difficulty-" + id, levelInfo.getDifficulty() );
			levelEditStatus.putBoolean( "isFinished-" + id, levelInfo.isFinished() );

			id++;
		}
		levelEditStatus.flush();
		System.out.println( "Done sorting" );
	}

	private void game()
	{
		// Hands control from this screen's GUI to the main GUI; the console loop closes
		// afterwards.
		Globals.levelManageGui.setEnabled( false, false );
		Globals.mainGui.setEnabled( true, true );
	}
}
