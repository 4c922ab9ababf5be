/*
 * Names one edge of a hex tile by its tile and the direction that edge faces.
 */
package de.lannolor.stickmenempire.game;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

class BorderSegment {

	private GridPoint2 pos;
	private HexDirection dir;

	public BorderSegment(GridPoint2 pos, HexDirection dir) {
		this.pos = pos;
		this.dir = dir;
	}

	public GridPoint2 getPos() {
		return pos;
	}

	public HexDirection getDir() {
		return dir;
	}

	public BorderLine toLine() {
		// Corners lie on a unit circle around the tile centre, 30 degrees either side of the
		// direction angle; angle 0 gives (0.866, 0.5) to (0.866, -0.5), and pos is not added.
		return new BorderLine(
				new Vector2(MathUtils.cos((dir.toAngle() + 30) * MathUtils.degreesToRadians), MathUtils.sin((dir.toAngle() + 30) * MathUtils.degreesToRadians)),
				new Vector2(MathUtils.cos((dir.toAngle() - 30) * MathUtils.degreesToRadians), MathUtils.sin((dir.toAngle() - 30) * MathUtils.degreesToRadians)));
	}

	@Override
	public String toString() {
		return "[" + pos.x + "/" + pos.y + ", " + dir.name() + "]";
	}
 
	
	

}
