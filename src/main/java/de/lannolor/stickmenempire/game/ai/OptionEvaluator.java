package de.lannolor.stickmenempire.game.ai;

/** 
 * Evaluates the given {@link Option}s for {@link OptionChooser#chooseOption(java.util.List, OptionEvaluator)}. 
 * Only the {@link Option} with the highest evaluation will be chosen, and only if its evaluation is not negative.
 */
public abstract class OptionEvaluator<T extends Option>{
	/**
	 * Called many times while sorting, so it must return the same value for the same option.
	 */
	public abstract float value(T option);
}
