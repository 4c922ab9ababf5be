/*
 * Builds relative paths of the form folder/level-<id>.world for generated and exported levels, and
 * opens the preferences holding each level's difficulty-<id> and isFinished-<id> entries.
 */
package de.lannolor.stickmenempire.game.levelgeneration;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class LevelFilenameHelper
{
	public static String generatedLevelsFoldername = "levels-generated";
	public static String gamelevelsFoldername = "levels";

	public static String getGeneratedLevelFilename( int id )
	{
		return generatedLevelsFoldername + "/level-" + id + ".world";
	}

	public static String getGameLevelFilename( int id )
	{
		return gamelevelsFoldername + "/level-" + id + ".world";
	}

	public static Preferences getLevelEditStatus()
	{
		return Gdx.app.getPreferences( "levelEditStatus" );
	}
}
