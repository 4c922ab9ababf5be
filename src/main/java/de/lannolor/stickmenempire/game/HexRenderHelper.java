/*
 * Builds the polygon meshes that draw hex tiles and their borders. createTileTexture fills a
 * hexagon with one pixel of a texture. createBorderTexture makes a band along one hex edge, turned
 * by a HexDirection. createBorderPolygon traces the outline of a set of tiles into a Polygon. All
 * meshes are centred on the origin with corners near radius 0.5.
 */
package de.lannolor.stickmenempire.game;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;

import de.lannolor.stickmenempire.Assets;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HexRenderHelper
{
	/**
	 * Unit-circle corners at 0, 60, ..., 300 degrees as x/y pairs, so corners 0 and 3 lie on the x
	 * axis and the top and bottom edges are horizontal.
	 */
	private static float[] hexVertices = new float[] { MathUtils.cos(0), MathUtils.sin(0 * MathUtils.degreesToRadians),
			MathUtils.cos(1f / 3f * MathUtils.PI), MathUtils.sin(1f / 3f * MathUtils.PI),
			MathUtils.cos(2f / 3f * MathUtils.PI), MathUtils.sin(2f / 3f * MathUtils.PI),
			MathUtils.cos(3f / 3f * MathUtils.PI), MathUtils.sin(3f / 3f * MathUtils.PI),
			MathUtils.cos(4f / 3f * MathUtils.PI), MathUtils.sin(4f / 3f * MathUtils.PI),
			MathUtils.cos(5f / 3f * MathUtils.PI), MathUtils.sin(5f / 3f * MathUtils.PI) };
	/**
	 * Splits the hexagon into one triangle at each end and two across the middle, covering it
	 * without overlap.
	 */
	private static short[] hexTriangles = new short[] { 0, 1, 5, 1, 4, 5, 1, 2, 4, 2, 3, 4 };

	/**
	 * A radius of 0.5005 places the corners just past 0.5, so a drawn tile is slightly larger than
	 * a one-unit-wide cell and neighbouring tiles overlap by a hair.
	 */
	static
	{
		for (int i = 0; i < hexVertices.length; i++)
			hexVertices[i] *= 0.5005f;
	}

	/**
	 * Indices 0 to 4 choose an x position at y 200 in the texture behind Assets.tileBlue; any
	 * other index gives x -1. The region is one pixel square and the vertices span about ±0.5 of
	 * its pixel units, so the whole hexagon samples around that single pixel.
	 */
	public static PolygonRegion createTileTexture(int colorIndex)
	{
		int textureX;
		if (colorIndex == 0)
			textureX = 200;
		else if (colorIndex == 1)
			textureX = 600;
		else if (colorIndex == 2)
			textureX = 1000;
		else if (colorIndex == 3)
			textureX = 1400;
		else if (colorIndex == 4)
			textureX = 1800;
		else
			textureX = -1;
		TextureRegion textureRegion = new TextureRegion(Assets.tileBlue.getTexture(), textureX, 200, 1, 1);
		return new PolygonRegion(textureRegion, hexVertices, hexTriangles);
	}

	/**
	 * innerScale and outerScale move the inner and outer vertex pairs, and the middle pair stays
	 * fixed. Example with both scales 1, after halving: the 60 degree corner lies at about (0.263,
	 * 0.455) outer, (0.255, 0.418) middle and (0.238, 0.411) inner.
	 */
	public static PolygonRegion createBorderTexture(HexDirection dir, float innerScale, float outerScale, int colorCode)
	{
		float[] vertices = new float[] { MathUtils.cos(1f / 3f * MathUtils.PI) * 1.05f * outerScale,
				MathUtils.sin(1f / 3f * MathUtils.PI) * 1.05f * outerScale,
				MathUtils.cos(2f / 3f * MathUtils.PI) * 1.05f * outerScale,
				MathUtils.sin(2f / 3f * MathUtils.PI) * 1.05f * outerScale,
				MathUtils.cos(1f / 3f * MathUtils.PI) * 1.02f, MathUtils.sin(1f / 3f * MathUtils.PI) * 0.965f,
				MathUtils.cos(2f / 3f * MathUtils.PI) * 1.02f, MathUtils.sin(2f / 3f * MathUtils.PI) * 0.965f,
				MathUtils.cos(1f / 3f * MathUtils.PI) * 0.95f * innerScale,
				MathUtils.sin(1f / 3f * MathUtils.PI) * 0.95f * innerScale,
				MathUtils.cos(2f / 3f * MathUtils.PI) * 0.95f * innerScale,
				MathUtils.sin(2f / 3f * MathUtils.PI) * 0.95f * innerScale };

		// downscale to uv-space
		for (int i = 0; i < vertices.length; i++)
			vertices[i] *= 0.5;
		// rotate
		for (int i = 0; i < vertices.length; i += 2)
		{
			// Counter-clockwise rotation about the origin by dir.toAngle() degrees. At 180 degrees
			// each (x, y) becomes (-x, -y), which moves the band to the opposite edge.
			float x = vertices[i], y = vertices[i + 1];
			float rx = MathUtils.cos(dir.toAngle() * MathUtils.degreesToRadians) * x
					- MathUtils.sin(dir.toAngle() * MathUtils.degreesToRadians) * y;
			float ry = MathUtils.sin(dir.toAngle() * MathUtils.degreesToRadians) * x
					+ MathUtils.cos(dir.toAngle() * MathUtils.degreesToRadians) * y;
			vertices[i] = rx;
			vertices[i + 1] = ry;
		}

		// Vertices come in (60, 120) corner pairs: outer, middle, inner. The first two triangles lie
		// along the corner rays; the last two span the strip from the outer to the inner pair.
		short[] triangles = new short[] { 0, 2, 4, 1, 3, 5, 0, 1, 4, 1, 4, 5 };
		TextureRegion textureRegion;
		// colorCode 0 selects a zero-width region at pixel (1, 1) of Assets.blackWhiteTexture; any
		// other value selects a one-pixel region at (5, 1).
		if (colorCode == 0)
			textureRegion = new TextureRegion(Assets.blackWhiteTexture, 1, 1, 0, 1);
		else
			textureRegion = new TextureRegion(Assets.blackWhiteTexture, 5, 1, 1, 1);
		return new PolygonRegion(textureRegion, vertices, triangles);
	}

	/**
	 * A tile-direction pair is a border when direction.getNextTile gives a tile not in area,
	 * compared by coordinates. At least one border must result; otherwise the first lineIt.next()
	 * throws NoSuchElementException, as it does for an empty area.
	 */
	public static Polygon createBorderPolygon(List<GridPoint2> area)
	{
		List<BorderSegment> borderSegments = new LinkedList<BorderSegment>();

		for (GridPoint2 tile : area)
		{
			for (HexDirection direction : HexDirection.values())
			{
				GridPoint2 nextTile = direction.getNextTile(tile);
				if (!area.contains(nextTile))
				{
					BorderSegment newBorderSegment = new BorderSegment(tile, direction);
					// The check scans the whole list using BorderSegment.equals, so this step
					// grows with the square of the segment count.
					if (!borderSegments.contains(newBorderSegment))
						borderSegments.add(newBorderSegment);
				}
			}
		}

		// Prints every border segment to standard output on each call.
		System.out.println(borderSegments);

		// The set drops lines that compare equal, and its iteration order decides which line
		// starts the chain.
		HashSet<BorderLine> borderLines = new HashSet<BorderLine>();
		for (BorderSegment segment : borderSegments)
			borderLines.add(segment.toLine());

		LinkedList<BorderLine> orderedBorderLines = new LinkedList<BorderLine>();
		Iterator<BorderLine> lineIt = borderLines.iterator();
		orderedBorderLines.add(lineIt.next());
		lineIt.remove();

		// Chains lines greedily, each time appending one whose start continues the last line. When
		// no line continues it, as at the end of a ring, the chain goes on with any line left.
		while (!borderLines.isEmpty())
		{
			// Comparing the size before and after a pass is the only way to notice that a pass
			// added nothing; without the fallback, a stuck chain would loop forever. Each appended
			// line becomes the new last line, so one sweep can chain several lines.
			int before = borderLines.size();
			lineIt = borderLines.iterator();
			while (lineIt.hasNext())
			{
				BorderLine line = lineIt.next();
				if (orderedBorderLines.getLast().isSuccessor(line))
				{
					orderedBorderLines.add(line);
					lineIt.remove();
				}
			}
			if (borderLines.size() == before)
			{
				lineIt = borderLines.iterator();
				orderedBorderLines.add(lineIt.next());
				lineIt.remove();
			}
		}

		// Takes one vertex from each line's start, so the polygon has one corner per border line,
		// in chain order.
		float[] points = new float[orderedBorderLines.size() * 2];
		int i = 0;
		for (BorderLine line : orderedBorderLines)
		{
			points[i] = line.getStart().x;
			points[i + 1] = line.getStart().y;
			i += 2;
		}

		return new Polygon(points);
	}
}
