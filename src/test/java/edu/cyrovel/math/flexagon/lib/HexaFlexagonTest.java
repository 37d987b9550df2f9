/*
 * Checks HexaFlexagon's static pats helpers and its flexing instances of order 3, 6, 9 and 12, and
 * the valid check of K, L and E on six-entry arrays. START6 is the order 6 start state: numbers 1
 * to 18 in six pats.
 */
package edu.cyrovel.math.flexagon.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HexaFlexagonTest
{
	private static final String START6 = "2 1 , 4 3 - 5 , 6 - 8 7 , 10 9 - 11 , 12 - 14 13 , 16 15 - 17 , 18 ";

	@Test
	public void legalPatsHoldEachNumberOfOneRangeOnce()
	{
		assertTrue(HexaFlexagon.isLegalPats(START6, 6));
		// Zero-based 0 to 17 is legal too; a repeated 17, a 19, an order that does not match 18
		// numbers, a non-number and null are not.
		assertTrue(HexaFlexagon.isLegalPats("1 0 , 3 2 - 4 , 5 - 7 6 , 9 8 - 10 , 11 - 13 12 , 15 14 - 16 , 17", 6));
		assertFalse(HexaFlexagon.isLegalPats(START6.replace("18", "17"), 6));
		assertFalse(HexaFlexagon.isLegalPats(START6.replace("18", "19"), 6));
		assertFalse(HexaFlexagon.isLegalPats(START6, 9));
		assertFalse(HexaFlexagon.isLegalPats(START6.replace("18", "x"), 6));
		assertFalse(HexaFlexagon.isLegalPats(null, 6));
		// setPats reports illegal pats by returning false.
		assertFalse(new HexaFlexagon(6).setPats(START6.replace("18", "17")));
	}

	@Test
	public void patsWithoutCommasGetTheirCommasPlaced()
	{
		String start12 = new HexaFlexagon(12).currentPats();
		String bare = start12.replace(", ", "");
		HexaFlexagon f = new HexaFlexagon(12);
		// The pinch makes sure setPats replaces a changed state.
		f.pFlex();
		assertTrue(f.setPats(bare));
		assertEquals(start12, f.currentPats());
		assertEquals(start12, HexaFlexagon.patsToString(HexaFlexagon.toPats(bare, 12), 0));

		f = new HexaFlexagon(6);
		assertTrue(f.setPats("1 0 , 3 2 - 4 , 5 - 7 6 , 9 8 - 10 , 11 - 13 12 , 15 14 - 16 , 17"));
		// Zero-based input comes back as START6, with each label one up.
		assertEquals(START6, f.currentPats());
	}

	@Test
	public void translateMovesEveryLabelUpByOne()
	{
		// 18 wraps round to 1.
		assertEquals("3 2 , 5 4 - 6 , 7 - 9 8 , 11 10 - 12 , 13 - 15 14 , 17 16 - 18 , 1 ", HexaFlexagon.translate(START6, 6));
	}

	@Test
	public void equivalentPatsAreTheSameUpToRotation()
	{
		HexaFlexagon f = new HexaFlexagon(6);
		byte[][] start = f.getPatsSnapshot();
		f.rr();
		f.rr();
		assertTrue(HexaFlexagon.equivalentPats(start, HexaFlexagon.toPats(f.currentPats(), 6)));
		assertTrue(f.equivalentPats(start));
		f.pFlex();
		assertFalse(f.equivalentPats(start));
		// Labels count, not only pat sizes: the translated start state is not equivalent to the
		// start.
		assertFalse(HexaFlexagon.equivalentPats(start, HexaFlexagon.toPats(HexaFlexagon.translate(START6, 6), 6)));
	}

	@Test
	public void flexesAreRefusedWhereABigLoopHoldsOneNumber()
	{
		HexaFlexagon f = new HexaFlexagon(6);
		assertTrue(f.pFlex());
		assertTrue(f.pFlex());
		String pinched = f.currentPats();
		assertFalse(f.canPFlex());
		assertFalse(f.canVFlex());
		assertFalse(f.pFlex());
		assertFalse(f.vFlex());
		// A refused flex leaves the state as it was; one left rotation makes a pinch possible
		// again.
		assertEquals(pinched, f.currentPats());
		f.rl();
		assertTrue(f.canPFlex());

		f = new HexaFlexagon(3);
		f.rr();
		assertTrue(f.canPFlex());
		assertFalse(f.canVFlex());
	}

	@Test
	public void tuplesAreValidByTheirSumResiduesAndSymmetry()
	{
		// In the first three arrays each neighbouring pair sums to 15, 45 in all; wrongSum's last
		// pair gives 12, 42 in all, and the last array keeps 45 while its pairs give 14, 15 and
		// 16.
		short[] symmetric = {1, 14, 1, 14, 1, 14};
		short[] unsymmetric = {1, 14, 4, 11, 1, 14};
		short[] evenTwoModThree = {2, 13, 2, 13, 2, 13};
		short[] wrongSum = {1, 14, 1, 14, 1, 11};
		assertTrue(new K(5).valid(symmetric));
		assertFalse(new K(5).valid(unsymmetric));
		assertTrue(new L(5).valid(unsymmetric));
		assertFalse(new L(5).valid(evenTwoModThree));
		assertTrue(new E(5).valid(evenTwoModThree));
		assertFalse(new E(5).valid(wrongSum));
		assertFalse(new E(5).valid(new short[] {3, 12, 3, 12, 3, 12}));
		assertFalse(new E(5).valid(new short[] {1, 13, 1, 14, 2, 14}));
	}
}
