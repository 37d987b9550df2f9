/*
 * Runs two main programs with System.out captured and checks the lines they print.
 */
package edu.cyrovel.math.flexagon.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ProgramsTest
{
	private interface Program
	{
		void run();
	}

	private static String[] output(Program program)
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// The finally restores System.out even when the program throws; the output is split on any
		// line break.
		System.setOut(new PrintStream(buffer, true));
		try
		{
			program.run();
		}
		finally
		{
			System.setOut(out);
		}
		return buffer.toString().split("\\R");
	}

	@Test
	public void facesCounterPrintsTheSymmetricTuplesOfK5()
	{
		String[] lines = output(() -> FacesCounter.main(new String[0]));
		assertEquals(6, lines.length);
		assertEquals("(1, 14, 1, 14, 1, 14)", lines[0]);
		assertEquals("(13, 2, 13, 2, 13, 2)", lines[4]);
		// Five tuples, then the count.
		assertEquals("|K(5)| = 5", lines[5]);
	}

	@Test
	public void utilitiesTraverseAnOrder9FlexagonByPinchFlexes()
	{
		String[] lines = output(() -> HexaFlexagonUtilities.main(new String[0]));
		HexaFlexagon f = new HexaFlexagon(9);
		assertEquals(f.currentPats(), lines[0]);
		f.pFlex();
		assertEquals(f.currentPats(), lines[1]);
		assertEquals("P-Flex: 12 different faces!", lines[lines.length - 1]);
		int pinches = 0;
		for (String line : lines)
			if (!line.startsWith("R: ") && !line.startsWith("P-Flex"))
				pinches++;
		// lines[0] is the start and lines[1] follows one pinch; setting aside R: lines and the
		// summary leaves 13 lines, one more than the 12 faces reported.
		assertEquals(12 + 1, pinches);
	}
}
