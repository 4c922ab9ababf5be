/*
 * Read-only record of a generated level's 1-based id, stored difficulty estimate and finished
 * flag, built by LevelManageScreen from the level-edit preferences.
 */
package de.lannolor.stickmenempire.game.levelgeneration;

class GeneratedLevelInfo
{
	private int id;
	private float difficulty;
	private boolean isFinished;

	public GeneratedLevelInfo( int id, float difficulty, boolean isFinished )
	{
		this.id = id;
		this.difficulty = difficulty;
		this.isFinished = isFinished;
	}

	public int getId()
	{
		return id;
	}

	public float getDifficulty()
	{
		return difficulty;
	}

	public boolean isFinished()
	{
		return isFinished;
	}
}
