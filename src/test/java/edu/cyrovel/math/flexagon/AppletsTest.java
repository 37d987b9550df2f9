/*
 * Drives the two applets, through AppletHost for the button tests and through direct calls after
 * init() for the rest. Results are read from the text area, the host's status line and the applet
 * fields table, next and bottom. The direct tests build 24-int states with state() and check
 * V_possible, pinch_possible, in_the_table and rotate.
 */
package edu.cyrovel.math.flexagon;

import static edu.cyrovel.math.flexagon.Find.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import edu.cyrovel.math.flexagon.gui.FlexagonApplet;
import edu.cyrovel.math.flexagon.gui.FlexagonFrame;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import applethost.AppletHost;

public class AppletsTest
{
	/**
	 * Disposes every window after each test, so a FlexagonFrame left from one test cannot make
	 * another test's window scan pass.
	 */
	@After
	public void dispose()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test
	public void flexagonAppletOpensTheMainWindow() throws Exception
	{
		AppletHost.start(FlexagonApplet.class.getName());
		boolean opened = false;
		for (Window w : Window.getWindows())
			opened |= w instanceof FlexagonFrame && w.isShowing();
		assertTrue(opened);
	}

	@Test
	public void hexaFlexaBuildsTheStateTableAndPrintsRowsAndPaths() throws Exception
	{
		HexaFlexa_5_0 applet = (HexaFlexa_5_0) AppletHost.start(HexaFlexa_5_0.class.getName());
		Window window = SwingUtilities.getWindowAncestor(applet);
		JTextArea outs = find(applet, JTextArea.class, null);

		find(applet, JButton.class, "V-flex until done").doClick();
		// The status line sits in the host's frame, outside the applet, so it is looked up under
		// the window.
		assertNotNull(find(window, JLabel.class, " 100 "));
		assertEquals(100, applet.bottom);

		find(applet, JButton.class, "See").doClick();
		String[] rows = outs.getText().split("\n");
		// Each See click adds 30 rows: 0 to 29, then 30 to 59.
		assertEquals(30, rows.length);
		assertTrue(rows[0].startsWith("0 -1 2 1 2 1 2 ------1 1 0 3 2 +4 5 +"));
		assertTrue(rows[29].startsWith("29 "));
		find(applet, JButton.class, "See").doClick();
		rows = outs.getText().split("\n");
		assertEquals(60, rows.length);
		assertTrue(rows[59].startsWith("59 "));

		find(applet, JButton.class, "Print path").doClick();
		rows = outs.getText().split("\n");
		// Print path adds one row, at index 60 after the table rows; later clicks add rows made of
		// a number followed by c-number, number pairs.
		assertEquals(" 0 c13 0 c0 0 ", rows[60]);
		find(applet, JButton.class, "Print path").doClick();
		rows = outs.getText().split("\n");
		assertTrue(rows.length > 61);
		for (int i = 61; i < rows.length; i++)
			assertTrue(rows[i], rows[i].matches(" (\\d+) (c\\d+ \\d+ )*c\\d+ \\d+ "));
		assertNotNull(find(window, JLabel.class, "Level 2"));

		find(applet, JButton.class, "Pinch flex until done").doClick();
		assertTrue(applet.bottom > 100);
		find(applet, JButton.class, "Clear").doClick();
		assertEquals("", outs.getText());
		assertNotNull(find(window, JLabel.class, "New data filled."));
		find(applet, JButton.class, "See").doClick();
		assertTrue(outs.getText().startsWith("0 "));
		// With the zero-counter box checked, Clear reports a counter reset instead of new data.
		find(applet, JCheckBox.class, "zero counter only").doClick();
		find(applet, JButton.class, "Clear").doClick();
		assertEquals("", outs.getText());
		assertNotNull(find(window, JLabel.class, "counter set to zero"));
	}

	@Test
	public void vflexAfterPinchPacksTheResultsOfEveryRow() throws Exception
	{
		HexaFlexa_5_0 applet = (HexaFlexa_5_0) AppletHost.start(HexaFlexa_5_0.class.getName());
		find(applet, JButton.class, "Pinch flex until done").doClick();
		find(applet, JButton.class, "V-flex until done").doClick();
		assertTrue(applet.bottom > 100);
		// In each row, no non-negative entry of next follows a negative one among entries 1 to 6:
		// 4, 9, -1, -1, -1, -1 passes, while 4, -1, 9 fails at i = 2.
		for (int row = 0; row < applet.bottom; row++)
			for (int i = 1; i < 6; i++)
				assertTrue("row " + row, applet.next[row][i] >= 0 || applet.next[row][i + 1] < 0);
	}

	/**
	 * A state of six pats of the given sizes, numbered 0, 1, 2, ... in turn.
	 */
	private static int[] state(int... sizes)
	{
		// Sizes summing to 18 fill the 24 slots with 18 numbers and 6 separators; state(2, 4, ...)
		// starts 0, 1, -1, 2, 3, 4, 5, -1.
		int[] a = new int[24];
		int k = 0, digit = 0;
		for (int size : sizes)
		{
			for (int i = 0; i < size; i++)
				a[k++] = digit++;
			a[k++] = -1;
		}
		return a;
	}

	@Test
	public void flexesNeedTwoLeavesInTheirPats()
	{
		HexaFlexa_5_0 applet = new HexaFlexa_5_0();
		applet.init();
		int[] start = state(4, 2, 4, 2, 4, 2);
		assertTrue(applet.V_possible(start));
		assertTrue(applet.pinch_possible(start));
		// Neither check changes the state passed to it.
		assertArrayEquals(state(4, 2, 4, 2, 4, 2), start);
		// pat 3 holds one leaf: no V-flex, but a pinch
		assertFalse(applet.V_possible(state(4, 2, 4, 1, 4, 3)));
		assertTrue(applet.pinch_possible(state(4, 2, 4, 1, 4, 3)));
		// pat 2 holds one leaf: no pinch, but a V-flex
		assertFalse(applet.pinch_possible(state(2, 4, 1, 4, 2, 5)));
		assertTrue(applet.V_possible(state(2, 4, 1, 4, 2, 5)));
	}

	@Test
	public void theTableFindsAKnownStateAndAppendsANewOne()
	{
		HexaFlexa_5_0 applet = new HexaFlexa_5_0();
		applet.init();
		int[] start = applet.table[0].clone();
		applet.rotate(start, 2, false);
		// A rotated copy of row 0 is found as row 0, and nothing is appended.
		assertEquals(0, applet.in_the_table(start));
		assertEquals(1, applet.bottom);

		int[] fresh = state(2, 4, 1, 4, 2, 5);
		// An unknown state gives -1 and becomes row 1; the second lookup finds it there without
		// appending again.
		assertEquals(-1, applet.in_the_table(fresh.clone()));
		assertEquals(2, applet.bottom);
		assertEquals(1, applet.in_the_table(fresh));
		assertEquals(2, applet.bottom);
	}

	@Test
	public void rotateMovesTheFirstPatWholeToTheEnd()
	{
		HexaFlexa_5_0 applet = new HexaFlexa_5_0();
		applet.init();
		int[] a = state(2, 4, 1, 4, 2, 5);
		applet.rotate(a, 1, false);
		// The first pat, 0, 1 and its -1, moves whole to the end; five more rotations make six and
		// restore the array.
		assertArrayEquals(new int[] {2, 3, 4, 5, -1, 6, -1, 7, 8, 9, 10, -1, 11, 12, -1, 13, 14, 15, 16, 17, -1, 0, 1, -1}, a);
		applet.rotate(a, 5, false);
		assertArrayEquals(state(2, 4, 1, 4, 2, 5), a);
	}
}
