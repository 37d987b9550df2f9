package edu.cyrovel.math.flexagon;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Finds the components of a window the way a user does: by their kind and their text.
 */
public class Find
{
	/**
	 * @return the first component of the given kind under root whose text is text (any text when
	 * it is null), or null
	 */
	public static <T extends Component> T find(Container root, Class<T> type, String text)
	{
		for (Component c : root.getComponents())
		{
			// Only buttons and labels have text here, so other components match only when text is
			// null.
			String s = c instanceof AbstractButton ? ((AbstractButton) c).getText()
					: c instanceof JLabel ? ((JLabel) c).getText() : null;
			if (type.isInstance(c) && (text == null || text.equals(s)))
				return type.cast(c);
			// The search goes depth first in component order, so the first match in that order
			// wins.
			if (c instanceof Container)
			{
				T found = find((Container) c, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Clicks the button of a window that opens its modal dialog, the first window it owns. The click
	 * returns only when the dialog closes, so it runs on a thread of its own.
	 * @return that thread, once the dialog shows
	 */
	public static Thread openDialog(Window window, String button) throws InterruptedException
	{
		Thread opener = new Thread(() -> find(window, JButton.class, button).doClick());
		opener.start();
		// Polls every 50 ms. When this returns, the click is still blocked inside opener.
		while (!window.getOwnedWindows()[0].isShowing())
			Thread.sleep(50);
		return opener;
	}
}
