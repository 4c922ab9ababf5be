/*
 * Draws the outline of a set of hex tiles: setArea turns the area into one segment per tile edge
 * whose neighbour lies outside, and render draws a direction-specific polygon for each segment at
 * its tile centre. With animation on, segments grow from 80% to full size over
 * Globals.borderShowTime after each new area.
 */
package de.lannolor.stickmenempire.game;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Globals;

import java.util.LinkedList;
import java.util.List;

public class BorderRenderer {

	
	private List<BorderSegment> borderSegments = new LinkedList<BorderSegment>();
	/**
	 * Indexed by HexDirection ordinal, so it needs one region per direction in enum order.
	 */
	private PolygonRegion[] borderTextures;
	private float borderShowStateTime = 0;
	private Vector2 vectorStore = new Vector2();
	private boolean doAnimate;
	
	public BorderRenderer(PolygonRegion[] borderTextures, boolean doAnimate) {
		this.borderTextures = borderTextures;
		this.doAnimate = doAnimate;
	}
	
	
	public void setArea(List<GridPoint2> area) {
		borderSegments.clear();
		
		if (area != null) {
			for (GridPoint2 tile : area) {
				for (HexDirection direction : HexDirection.values()) {
					GridPoint2 nextTile = direction.getNextTile(tile);
					// GridPoint2 compares by value, so a neighbour equal to an area tile counts as
					// inside; each check scans the whole list.
					if (!area.contains(nextTile)) { 
						borderSegments.add(new BorderSegment(tile, direction));
					}
				}
			}
			
			// Only a non-null area restarts the grow animation; null just clears the outline.
			borderShowStateTime = 0;		
		}
		
		
	}
	
	public void render(float tpf, PolygonSpriteBatch batch) {
		float animationProgress = 0f;
		if (doAnimate) {
			if (borderShowStateTime < Globals.borderShowTime) {
				borderShowStateTime += tpf;
			}
			animationProgress = MathUtils.clamp(borderShowStateTime / Globals.borderShowTime, 0f, 1f);
		}
		for (BorderSegment borderSegment : borderSegments) {
			Vector2 pos = HexGridHelper.getTileCenter(borderSegment.getPos(), vectorStore);
			int borderTextureIndex = borderSegment.getDir().ordinal();
			PolygonRegion borderTexture = borderTextures[borderTextureIndex];
			
			if (doAnimate) {
				// Vertices are cloned so scaling leaves the shared region untouched; progress 0.5
				// gives a factor of 0.9.
				PolygonRegion scaledTexture = new PolygonRegion(borderTexture.getRegion(), borderTexture.getVertices().clone(), borderTexture.getTriangles());
				for (int i = 0; i < scaledTexture.getVertices().length; i++) {
					scaledTexture.getVertices()[i] *= 0.8 + 0.2 * animationProgress;
				}
				batch.draw(scaledTexture, pos.x, pos.y);
			}
			else {
				batch.draw(borderTexture, pos.x, pos.y);
			}
			
		}
	}
	
}
