/*
 * Six hex directions, clockwise from up, with an angle per direction and a step to the neighbour
 * tile on a grid whose odd and even columns are offset vertically.
 */
package de.lannolor.stickmenempire.game;

import com.badlogic.gdx.math.GridPoint2;

public enum HexDirection {
	UP, UP_RIGHT, LOW_RIGHT, LOW, LOW_LEFT, UP_LEFT;

	public float toAngle() {
		// Gives counterclockwise angles: UP 0, UP_RIGHT (6-1)*60 = 300, LOW 180.
		return ((6 - ordinal()) * 60) % 360;
	}

	public GridPoint2 getNextTile(GridPoint2 current) {
		GridPoint2 next = new GridPoint2(current);
		if (this == UP) {
			next.y++;
		} else if (this == UP_RIGHT) {
			// 60 deg
			if (current.x % 2 == 0) {
				next.y++;
			}
			next.x++;
		} else if (this == LOW_RIGHT) {
			// 120 deg
			if (current.x % 2 == 1) {
				next.y--;
			}
			next.x++;
		} else if (this == LOW) {
			// 180 deg
			next.y--;
		} else if (this == LOW_LEFT) {
			// 240 deg
			if (current.x % 2 == 1) {
				next.y--;
			}
			next.x--;
		} else if (this == UP_LEFT) {
			// 300 deg
			if (current.x % 2 == 0) {
				next.y++;
			}
			next.x--;
		}
		return next;
	}
}
