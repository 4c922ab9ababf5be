/*
 * Picks the top option by sorting the caller's list in place, highest value first, and returning
 * its head. It returns null when the list is empty or the head's value is negative.
 */
package de.lannolor.stickmenempire.game.ai;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OptionChooser<T extends Option> {
	public T chooseOption(List<T> options, final OptionEvaluator<T> evaluator) {
    	Collections.sort(options, new Comparator<T>() {
    		@Override
    	    public int compare(T o1, T o2) {
    			float v1 = evaluator.value(o1);
    			float v2 = evaluator.value(o2);
    			return (new Float(v1)).compareTo(v2)*(-1);
    		}
    	});
    	
		// Choose (highest value) best from all option with value >= 0
    	T bestOption = null;
    	if (!options.isEmpty()) {
    		bestOption = options.get(0);
    	}
    	if (bestOption != null && evaluator.value(bestOption) < 0) {
    		bestOption = null;
    	}
    	
    	return bestOption;
	}
}
