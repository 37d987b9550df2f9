package edu.cyrovel.math.flexagon.gui;

import edu.cyrovel.math.flexagon.lib.HexaFlexagon;
import edu.cyrovel.math.flexagon.lib.Resources;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * HexagonPanel displays the regular hexagon of a flexagon.
 * 
 */
public class HexagonPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Centre of the drawing, half of the 400x400 preferred size.
	 */
	private static final int xc = 200;
	private static final int yc = 200;
	private byte[][] pats;
	private HexaFlexagon flexagon;
	/**
	 * Creates a new instance of a HexagonPanel
	 */
	public HexagonPanel()
	{		
		this.setPreferredSize(new Dimension(400, 400));
	}

	/**
	 * Set the current flexagon so that when paint is called, the right
	 * color and orientation can be decided.
	 * @param flex The flexagon to be drawn.
	 */
	public void setCurrentFlexagon(HexaFlexagon flex)
	{
		this.flexagon = flex;
	}
	
	/** Show the hexagon of the current flexagon
	 * after the flexagger rotates or flexes.
	 */
	public void showHexagon()
	{
		showHexagon(flexagon.currentPats());
	}
	
	/** Show the hexagon of the flexagon with the
	 * initial pats.
	 * @param s Initial pats of the hexagon
	 */
	public void showHexagon(String s)
	{
		// A null string leaves the last drawn pats unchanged.
		if (s == null)
			return;
		// Uses the flexagon's order, so setCurrentFlexagon must come before any showHexagon call.
		pats = HexaFlexagon.toPats(s, flexagon.getOrder());
		repaint();
	}
	
	@Override
	public void paint(Graphics g)
	{			
		super.paint(g);
		if (flexagon == null) return;
		if (pats == null || pats.length == 0) return;
		
		Graphics2D g2d = (Graphics2D)g;
		Triangle.setCenter(xc, yc);
		// A hexagon has six triangular faces; only the top leaf pats[i][0] of each is drawn, and
		// its colour and orientation come from the flexagon.
		for (int i = 0; i < 6; i++)
		{
			boolean back = !flexagon.isFaceUp(pats[i][0], pats);
			Color c = Resources.getColor(flexagon.getFaceColor(pats[i][0], !back));
			int orientation = flexagon.getOrientation(pats[i][0], pats);			
			Triangle.draw(g2d, i + 1, pats[i][0] + "", c, orientation, back);
		}
	}
}
