/*
 * Produces a random ordering of the stored objects in which heavier weights tend to come earlier;
 * put replaces the weight of an existing key.
 */
package de.lannolor.stickmenempire.game.ai;

import com.badlogic.gdx.math.MathUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class WeightedShuffleList<T> {
	
	private HashMap<T, Float> weightedEntries = new HashMap<>();
	
	public void put(T obj, float weight) {
		weightedEntries.put(obj, weight);
	}
	
	public List<T> shuffle() {
		LinkedList<T> list = new LinkedList<>();
		List<Map.Entry<T, Float>> weightedEntriesCopy = new LinkedList<>(weightedEntries.entrySet());
		// Each round draws from the remaining entries in proportion to weight and removes the
		// winner; e.g. weights A=1, B=3 and a draw of 2.5 pass A (running sum 1) and pick B
		// (running sum 4).
		for(int i = 0; i < weightedEntries.size(); i++) {
			float sum = 0.0f;
			for(Map.Entry<T, Float> entry : weightedEntriesCopy) {
				sum += entry.getValue();
			}
			float randVal = MathUtils.random(0.0f, sum);
			Map.Entry<T, Float> current = null;
			float currVal = 0.0f;
			for(Map.Entry<T, Float> entry : weightedEntriesCopy) {
				currVal += entry.getValue();
				if(currVal >= randVal) {
					current = entry; break;
				}
			}
			weightedEntriesCopy.remove(current);
			list.add(current.getKey());
		}
		return list;
	}
	
}
