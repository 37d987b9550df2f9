/*
 * Drives a FlexagonFrame by its buttons, list, check boxes, combo box and Preferences dialog,
 * comparing each list line with a HexaFlexagon put through the same moves. Preferences is modal,
 * so openPreferences clicks it on a thread of its own via openDialog, and close joins that thread.
 * paste and Translate run on the event thread. colours() paints the Hexagon tab into an image and
 * samples one point per triangle.
 */
package edu.cyrovel.math.flexagon.gui;

import static edu.cyrovel.math.flexagon.Find.find;
import static edu.cyrovel.math.flexagon.Find.openDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import edu.cyrovel.math.flexagon.lib.HexaFlexagon;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class FlexagonFrameTest
{
	private FlexagonFrame frame = new FlexagonFrame();
	private JList<?> list = find(frame, JList.class, null);
	private ConfigDialog dialog;
	private Thread preferences;

	@After
	public void dispose()
	{
		frame.dispose();
	}

	private JButton button(String text)
	{
		return find(frame, JButton.class, text);
	}

	private String line(int i)
	{
		return list.getModel().getElementAt(i).toString();
	}

	@Test
	public void flexesRotatesAndListsEachState()
	{
		assertEquals("Generalized Regular Hexaflexagon - Current Order: 6", frame.getTitle());
		HexaFlexagon f = new HexaFlexagon(6);
		// A line is its number, a dot, two spaces, the flex prefix if any, and the pats.
		assertEquals("1.  " + f.currentPats(), line(0));

		button("VFlex").doClick();
		f.vFlex();
		assertEquals("2.  V: " + f.currentPats(), line(1));
		button("Rotate Left").doClick();
		f.rl();
		assertEquals("3.  L: " + f.currentPats(), line(2));
		button("Rotate Right").doClick();
		f.rr();
		assertEquals("4.  R: " + f.currentPats(), line(3));
		button("Pinch").doClick();
		f.pFlex();
		assertEquals("5.  P: " + f.currentPats(), line(4));
		// The list selects the newest line.
		assertEquals(4, list.getSelectedIndex());
		assertEquals(f.canPFlex(), button("Pinch").isEnabled());
		assertEquals(f.canVFlex(), button("VFlex").isEnabled());

		button("Reset").doClick();
		assertEquals(1, list.getModel().getSize());
		assertEquals("1.  " + new HexaFlexagon(6).currentPats(), line(0));

		// A new order restarts the list with that order's start state and retitles the frame.
		find(frame, JComboBox.class, null).setSelectedItem(9);
		assertEquals("Generalized Regular Hexaflexagon - Current Order: 9", frame.getTitle());
		assertEquals(1, list.getModel().getSize());
		assertEquals("1.  " + new HexaFlexagon(9).currentPats(), line(0));
	}

	@Test
	public void pinchAndVFlexAreEnabledOnlyWhenTheyApply()
	{
		button("Pinch").doClick();
		button("Pinch").doClick();
		// After two pinches neither flex applies, and the disabled Pinch ignores a click, so no
		// line is added.
		assertFalse(button("Pinch").isEnabled());
		assertFalse(button("VFlex").isEnabled());
		button("Pinch").doClick();
		assertEquals(3, list.getModel().getSize());
	}

	@Test
	public void previousEquivalentNamesTheNearestEarlierEquivalentEntry()
	{
		JTextField prevEquiv = find(frame, JTextField.class, null);
		button("Pinch").doClick();
		button("Rotate Right").doClick();
		button("Rotate Left").doClick();
		find(frame, JCheckBox.class, "Previous Equivalent: ").doClick();
		// Entries 2, 3 and 4 are the pinched state and two rotations of it, so entry 3 is the
		// nearest earlier equivalent of entry 4; entry 2 has only the start state before it, which
		// is not equivalent.
		assertEquals("3", prevEquiv.getText());
		list.setSelectedIndex(1);
		assertEquals("NONE", prevEquiv.getText());
		find(frame, JCheckBox.class, "Previous Equivalent: ").doClick();
		assertEquals("", prevEquiv.getText());
	}

	private void openPreferences() throws InterruptedException
	{
		preferences = openDialog(frame, "Preferences");
		// The dialog is the frame's first owned window.
		dialog = (ConfigDialog) frame.getOwnedWindows()[0];
	}

	/**
	 * Replaces the field's text the way a paste does, with no key pressed.
	 */
	private void paste(String text) throws Exception
	{
		JTextField field = find(dialog, JTextField.class, null);
		SwingUtilities.invokeAndWait(() ->
		{
			// No key event is sent, so the dialog's check has to follow the text itself.
			field.selectAll();
			field.replaceSelection(text);
		});
	}

	private void close(String button) throws InterruptedException
	{
		find(dialog, JButton.class, button).doClick();
		preferences.join();
	}

	@Test
	public void preferencesApplyOnlyLegalPats() throws Exception
	{
		String zeroBased = "0 1 , 3 2 - 4 , 5 - 7 6 , 9 8 - 10 , 11 - 13 12 , 15 14 - 16 , 17";
		openPreferences();
		JLabel invalid = find(dialog, JLabel.class, "   Invalid Input!");
		assertFalse(invalid.isVisible());
		// 17 appears twice and 18 is missing: the input is flagged invalid, Translate is disabled,
		// and OK adds no line.
		paste("1 2 3 - 4 5 6 - 7 8 9 - 10 11 12 - 13 14 15 - 16 17 17");
		assertTrue(invalid.isVisible());
		assertFalse(find(dialog, JButton.class, "Translate").isEnabled());
		close("OK");
		assertEquals(1, list.getModel().getSize());

		openPreferences();
		// Zero-based numbers 0 to 17 are legal; Translate rewrites them one up, as
		// HexaFlexagon.translate does, and OK lists the result with no prefix.
		paste(zeroBased);
		assertFalse(invalid.isVisible());
		SwingUtilities.invokeAndWait(() -> find(dialog, JButton.class, "Translate").doClick());
		assertEquals(HexaFlexagon.translate(zeroBased, 6), find(dialog, JTextField.class, null).getText());
		close("OK");
		assertEquals("2.  " + HexaFlexagon.translate(zeroBased, 6), line(1));

		openPreferences();
		paste(zeroBased);
		// Cancel adds nothing, even for legal pats.
		close("Cancel");
		assertEquals(2, list.getModel().getSize());
	}

	/**
	 * The colours of the six triangles that the Hexagon tab draws for the selected entry.
	 */
	private Set<Integer> colours()
	{
		HexagonPanel panel = find(frame, HexagonPanel.class, null);
		// Sized to match the image before painting.
		panel.setSize(400, 400);
		BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		panel.paint(g);
		g.dispose();
		Set<Integer> colours = new HashSet<Integer>();
		for (int i = 1; i <= 6; i++)
		{
			// between the label and the outer side of triangle i
			double angle = Math.toRadians(210 + 60 * i);
			// Triangle places triangle i's outer corners at 180 + 60i and 240 + 60i degrees, so
			// 210 + 60i bisects them; for i = 1 that is 270 degrees and the point (200, 78),
			// straight above the centre because y grows downward.
			colours.add(image.getRGB(200 + (int) (122 * Math.cos(angle)), 200 + (int) (122 * Math.sin(angle))));
		}
		return colours;
	}

	@Test
	public void hexagonTabDrawsAFaceInOneColourAndAPinchedFaceInAnother()
	{
		Set<Integer> start = colours();
		// All six triangles share one colour, and it differs from the panel's background, so the
		// face is filled.
		assertEquals(1, start.size());
		assertNotEquals(find(frame, HexagonPanel.class, null).getBackground().getRGB(), (int) start.iterator().next());
		button("Pinch").doClick();
		Set<Integer> pinched = colours();
		assertEquals(1, pinched.size());
		assertNotEquals(start, pinched);
		list.setSelectedIndex(0);
		// Selecting the first entry brings its colours back, so the tab follows the selection, not
		// the newest entry.
		assertEquals(start, colours());
	}
}
