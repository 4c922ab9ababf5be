/*
 * Cycles through players in order, wrapping after the last. The constructor makes the first player
 * current, so at least one player is required or next() throws NoSuchElementException.
 */
package de.lannolor.stickmenempire.game;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PlayerList 
{
	private List<Player> players = new LinkedList<Player>();
	private Iterator<Player> iterator;
	private Player currentPlayer;
	
	public PlayerList(Player... players)
	{
		for (Player player : players)
			this.players.add(player);
		
		iterator = this.players.iterator();
		currentPlayer = nextPlayer();
	}
	
	public synchronized Player getCurrentPlayer()
	{
		return currentPlayer;
	}
	
	public synchronized Player nextPlayer()
	{
		if (!iterator.hasNext())
		{
			iterator = players.iterator();
		}
		currentPlayer = iterator.next();
		return currentPlayer;
	}
	
	/**
	 * Returns the live list; changing it breaks the stored iterator on the next nextPlayer call.
	 */
	public List<Player> getPlayers()
	{
		return players;
	}
}
