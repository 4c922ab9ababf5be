/*
 * Holds a straight border edge between two points, compared by value so edges can be looked up in
 * sets and linked end to start.
 */
package de.lannolor.stickmenempire.game;

import com.badlogic.gdx.math.Vector2;

class BorderLine {

	private Vector2 start;
	private Vector2 end;
	
	
	/**
	 * Keeps the given vectors themselves, so changing them later changes this line and its hash.
	 */
	public BorderLine(Vector2 start, Vector2 end) {
		this.start = start;
		this.end = end;
	}


	/**
	 * True when this line ends exactly where other begins, so other can follow it in a chain.
	 */
	public boolean isSuccessor(BorderLine other) {
		return end.equals(other.start);
	}


	public Vector2 getStart() {
		return start;
	}


	public Vector2 getEnd() {
		return end;
	}


	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		BorderLine that = (BorderLine) o;

		if (start != null ? !start.equals(that.start) : that.start != null)
			return false;
		return end != null ? end.equals(that.end) : that.end == null;

	}


	@Override
	public int hashCode() {
		int result = start != null ? start.hashCode() : 0;
		result = 31 * result + (end != null ? end.hashCode() : 0);
		return result;
	}


	@Override
	public String toString() {
		return "{" + start + ", " + end + "}";	
	}
	
	
	

}
