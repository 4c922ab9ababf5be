/*
 * Keeps the last size deltas in a ring buffer with a running sum, so averaging needs no loop.
 * Unwritten slots count as zero: one write of (4, 0) with size 4 averages to (1, 0).
 */
package de.lannolor.stickmenempire.game;

import com.badlogic.gdx.math.Vector2;

class MovementStore
{
	private int size, index = 0;
	private Vector2[] movements;
	private Vector2 summedMovement = new Vector2();
	private Vector2 averageMovement = new Vector2();

	public MovementStore(int size)
	{
		this.size = size;
		movements = new Vector2[size];
		for (int i = 0; i < size; i++)
			movements[i] = new Vector2();
	}

	public void write(float dx, float dy)
	{
		summedMovement.sub(movements[index]);
		summedMovement.add(dx, dy);
		movements[index].set(dx, dy);
		index = (index + 1) % this.size;
	}

	public Vector2 getAverageMovement()
	{
		// Returns the same vector on every call; the next call overwrites it.
		return averageMovement.set(summedMovement).scl(1.0f / size);
	}

	public void clear()
	{
		for (Vector2 v : movements)
			v.set(0, 0);
		summedMovement.set(0, 0);
	}
}
