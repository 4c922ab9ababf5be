/*
 * Decides fights from a fixed table of attacker and defender class pairs in which the attacker
 * wins; any pair not listed is a loss, with no random outcome.
 */
package de.lannolor.stickmenempire.game;

import de.lannolor.stickmenempire.game.gameobjects.Calvary;
import de.lannolor.stickmenempire.game.gameobjects.Catapult;
import de.lannolor.stickmenempire.game.gameobjects.Farm;
import de.lannolor.stickmenempire.game.gameobjects.GameObject;
import de.lannolor.stickmenempire.game.gameobjects.Knight;
import de.lannolor.stickmenempire.game.gameobjects.Tower;

import java.util.HashSet;

public class FightCalculator {

	private HashSet<GameObjectClassPair> winPairs = new HashSet<GameObjectClassPair>(); 
	
	
	public FightCalculator() {
		winPairs.add(new GameObjectClassPair(Calvary.class, Catapult.class));
		winPairs.add(new GameObjectClassPair(Calvary.class, Farm.class));
		
		winPairs.add(new GameObjectClassPair(Knight.class, Calvary.class));
		winPairs.add(new GameObjectClassPair(Knight.class, Knight.class));
		winPairs.add(new GameObjectClassPair(Knight.class, Catapult.class));
		winPairs.add(new GameObjectClassPair(Knight.class, Farm.class));
		
		winPairs.add(new GameObjectClassPair(Catapult.class, Tower.class));
		winPairs.add(new GameObjectClassPair(Catapult.class, Farm.class));
		
	}
	
	
	public boolean calculateResult(GameObject attacker, GameObject defender) {
		// Currently NO 50/50 fights:
		return canKill(attacker, defender);
	}
	
	
	public boolean canKill(GameObject attacker, GameObject defender) {
		// Uses exact runtime classes, so a subclass does not match its parent's entry; Knight
		// attacking Calvary wins, Calvary attacking Knight does not, and a Tower never wins as
		// attacker.
		GameObjectClassPair pair = new GameObjectClassPair(attacker.getClass(), defender.getClass());
		return winPairs.contains(pair);
	}
	
}
