package edu.cyrovel.math.flexagon.gui;

import edu.cyrovel.math.flexagon.lib.HexaFlexagon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;

/**
 * Triangle draws one of the six triangles of the regular hexagon that shows a face of a flexagon.
 * Triangle 1 is the top one; the others follow clockwise.
 * 
 */
public class Triangle
{
	/**
	 * Distance from the centre to a corner of the hexagon, so that it fits a 400x400 panel.
	 */
	private static final int RADIUS = 180;
	/**
	 * Shared by every draw call, so setCenter moves all triangles drawn afterwards.
	 */
	private static int xc = 200;
	private static int yc = 200;

	/**
	 * Set the centre of the hexagon.
	 * @param x x coordinate of the centre
	 * @param y y coordinate of the centre
	 */
	public static void setCenter(int x, int y)
	{
		xc = x;
		yc = y;
	}

	/**
	 * Draw a triangle of the hexagon.
	 * @param g the graphics to draw on
	 * @param position the position of the triangle, 1 to 6
	 * @param label the running number shown in the triangle
	 * @param color the colour of the side that shows, or null to leave it unfilled
	 * @param orientation the side to mark: HexaFlexagon.OUTSIDE, PREVIOUS or NEXT
	 * @param back true if the back side shows
	 */
	public static void draw(Graphics2D g, int position, String label, Color color, int orientation, boolean back)
	{
		// the corners: the centre, then the two outer corners in clockwise order
		double[] x = {xc, 0, 0};
		double[] y = {yc, 0, 0};
		// Outer corner k lies at 180 + 60 * (position + k - 1) degrees, so position 1 gives 180
		// and 240. With y growing downward, rising angles turn clockwise on screen.
		for (int k = 1; k < 3; k++)
		{
			double angle = Math.toRadians(180 + 60 * (position + k - 1));
			x[k] = xc + RADIUS * Math.cos(angle);
			y[k] = yc + RADIUS * Math.sin(angle);
		}
		Polygon triangle = new Polygon();
		for (int k = 0; k < 3; k++)
			triangle.addPoint((int) Math.round(x[k]), (int) Math.round(y[k]));
		// The centroid lies about 104 px from the centre, and the outer side about 156 px.
		double cx = (x[0] + x[1] + x[2]) / 3;
		double cy = (y[0] + y[1] + y[2]) / 3;

		// Filled before the outline is drawn, so the fill cannot cover it.
		if (color != null)
		{
			g.setColor(color);
			g.fillPolygon(triangle);
		}
		g.setColor(Color.BLACK);
		g.drawPolygon(triangle);

		// the marked side runs from corner a to corner b
		int a = 1, b = 2;
		// Any other orientation, OUTSIDE included, marks the outer side from corner 1 to corner 2.
		// PREVIOUS and NEXT mark the side that runs from the centre to corner 1 or to corner 2.
		if (orientation == HexaFlexagon.PREVIOUS)
			b = 0;
		else if (orientation == HexaFlexagon.NEXT)
			a = 0;
		// The old stroke is kept so that the inner outline and any later drawing on g are not five
		// pixels wide.
		Stroke stroke = g.getStroke();
		g.setStroke(new BasicStroke(5));
		// Only the middle half of the side is marked, pulled 15% towards the centroid so the thick
		// line stays inside this triangle.
		g.drawLine(inset(x[a], x[b], cx, 0.25), inset(y[a], y[b], cy, 0.25),
				inset(x[a], x[b], cx, 0.75), inset(y[a], y[b], cy, 0.75));
		g.setStroke(stroke);

		// a back side gets an inner outline
		if (back)
		{
			Polygon inner = new Polygon();
			for (int k = 0; k < 3; k++)
				inner.addPoint((int) Math.round(cx + 0.55 * (x[k] - cx)), (int) Math.round(cy + 0.55 * (y[k] - cy)));
			g.drawPolygon(inner);
		}

		FontMetrics fm = g.getFontMetrics();
		// Putting the baseline half the ascent below the centroid roughly centres the text.
		g.drawString(label, (int) cx - fm.stringWidth(label) / 2, (int) cy + fm.getAscent() / 2);
	}

	/**
	 * A point on the side from a to b at the fraction t, moved a little towards the centroid c.
	 */
	private static int inset(double a, double b, double c, double t)
	{
		double p = a + t * (b - a);
		// For a=0, b=100, c=50, t=0.25: p is 25, then 25 + 0.15 * 25 = 28.75, which rounds to 29.
		return (int) Math.round(p + 0.15 * (c - p));
	}
}
