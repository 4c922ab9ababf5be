/*
 * A key made of two GameObject classes in a fixed order; equals and hashCode compare both classes
 * and accept null, so (A, B) and (B, A) are different keys.
 */
package de.lannolor.stickmenempire.game;

import de.lannolor.stickmenempire.game.gameobjects.GameObject;

class GameObjectClassPair {
	public Class<? extends GameObject> go1;
	public Class<? extends GameObject> go2;
	
	public GameObjectClassPair(Class<? extends GameObject> go1, Class<? extends GameObject> go2) {
		this.go1 = go1;
		this.go2 = go2;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GameObjectClassPair that = (GameObjectClassPair) o;

		if (go1 != null ? !go1.equals(that.go1) : that.go1 != null) return false;
		return go2 != null ? go2.equals(that.go2) : that.go2 == null;
	}

	@Override
	public int hashCode() {
		int result = go1 != null ? go1.hashCode() : 0;
		// Standard 31-multiplier combination, consistent with equals.
		result = 31 * result + (go2 != null ? go2.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "(" + go1.getSimpleName() + ", " + go2.getSimpleName() + ")";
	}

}
