package edu.cyrovel.math.flexagon.gui;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * FlexagonApplet is an applet that embeds a FlexagonFrame.
 * 
 */
public class FlexagonApplet extends JApplet
{
	private static final long serialVersionUID = 1L;

	@Override
	public void init()
	{
		// The applet opens a separate top-level window rather than drawing inside its own area.
		JFrame frame = new FlexagonFrame();
		frame.setVisible(true);
	}
}
