package de.lannolor.stickmenempire.game.ai;

/**
 * Represents any action which the AI could do. 
 */
public class Option {
	// Marker class
	//
	// Could be used to subclass for more type safe methods like in OptionEvaluator
}
