package edu.cyrovel.math.flexagon.gui;

import java.awt.Color;

/**
 * ColorUtils turns the colour strings of the resource bundle into colours.
 * 
 */
public class ColorUtils
{
	/**
	 * Turns a colour string such as "#FF0000" into a colour.
	 * @param s the colour string, or null for an order without colours
	 * @return the colour, or null when s is null
	 */
	public static Color getColor(String s)
	{
		if (s == null)
			return null;
		// Blanks around the string would make Color.decode throw NumberFormatException, as any
		// unreadable colour still does.
		return Color.decode(s.trim());
	}
}
