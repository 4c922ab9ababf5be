/*
 * Produces a repeating hop: update advances a clock that wraps at the jump duration, and
 * getYOffset maps it onto half a sine wave, 0 at each end and jumpHeight at mid-jump.
 */
package de.lannolor.stickmenempire.game;

import com.badlogic.gdx.math.MathUtils;

import de.lannolor.stickmenempire.Globals;

public class ActiveAnimation {

	
	private float stateTime = 0;
	private float jumpDuration = Globals.activeAnimationDuration;
	private float jumpHeight = Globals.activeAnimationHeight;
	
	
	
	public void update(float tpf) {
		stateTime += tpf;
		stateTime %= jumpDuration;
	}
	
	public float getYOffset() {
		float x = stateTime * MathUtils.PI * (1f / jumpDuration);
		float sin = MathUtils.sin(x);
		return jumpHeight * sin;
	}
	
	public void reset() {
		stateTime = 0;
	}
	
}
