/*
 * Walks a HexaFlexagon by repeating one kind of flex, calling rl() whenever the flex is refused,
 * and counts flexes until the pat layout matches a snapshot taken at the start. Each traversal
 * allows at most five refusals in a row. Using them all up ends the walk and dumps the current
 * state to standard error, but the count so far is still returned.
 */
package edu.cyrovel.math.flexagon.lib;

public class HexaFlexagonUtilities {

	public static void main(String[] args) {
		HexaFlexagon flexagon = new HexaFlexagon(9);
		long count = HexaFlexagonUtilities.tuckerman(flexagon, true, false);
		System.out.println("P-Flex: " + count + " different faces!");		
	}
	
	/**
	 * Counts how many unique faces the flexagon shows if a vflex
	 * traversal is applied, as opposed to constantly doing R and L.
	 */
	public static long vflexTraversal(HexaFlexagon flexagon, boolean showpats, boolean showface) {

		// Starts at 1 so the starting face is counted.
		long counter = 1;
		
		byte [][] initialp = flexagon.getPatsSnapshot();
		
		if (showpats) {
			flexagon.printPats(System.out);
		}
		if (showface) {
			flexagon.printFace(System.out);
		}
		
		boolean backtofirst = false;
		
		for (int i=0; i<5; ++i) {
			if (flexagon.vFlex()) {
				
				if (showpats) {
					flexagon.printPats(System.out);
				}
				if (showface) {
					flexagon.printFace(System.out);
				}				
				
				backtofirst = flexagon.equivalentPats(initialp);
				if (backtofirst) {
					break;
				}				
				counter++;
				
				// Setting i to -1 restarts the loop at 0, which gives five fresh attempts after
				// each successful flex.
				i = -1;
			}
			else {
				
				flexagon.rl();
				
				if (showpats) {
					flexagon.printPats(System.out);
				}
				if (showface) {
					flexagon.printFace(System.out);
				}				
			}
		}
		
		if (!backtofirst) {
			System.err.println("Some error occurred! Stuck with this:");
			flexagon.printPats(System.err);
			flexagon.printFace(System.err);
		}
		
		return counter;
	}
	
	/**
	 * Counts how many unique faces the flexagon shows if a pflex
	 * traversal is applied, as opposed to constantly doing R
	 * and L.
	 */
	public static long tuckerman(HexaFlexagon flexagon, boolean showpats, boolean showface) {
		
		long counter = 1;
		
		byte [][] initialp = flexagon.getPatsSnapshot();
		
		if (showpats) {
			flexagon.printPats(System.out);
		}
		if (showface) {
			flexagon.printFace(System.out);
		}
		
		boolean backtofirst = false;
		
		for (int i=0; i<5; ++i) {
			if (flexagon.pFlex()) {
				
				if (showpats) {
					flexagon.printPats(System.out);
				}
				if (showface) {
					flexagon.printFace(System.out);
				}
				
				backtofirst = flexagon.equivalentPats(initialp);
				// Unlike vflexTraversal, a return to the starting layout ends the walk only when
				// face 1 is up; otherwise counting continues. For instance, if the third
				// successful pFlex restores the layout with face 1 up, the result is 3.
				if (backtofirst && flexagon.isFaceUp(1, flexagon.getPatsSnapshot())) {
					break;
				}								
				counter++;
				
				i = -1;
			}
			else {
				
				flexagon.rl();
				
				if (showpats) {
					System.out.print("R: ");
					flexagon.printPats(System.out);
				}
				if (showface) {
					System.out.print("R: ");
					flexagon.printFace(System.out);
				}				
			}
		}
		
		if (!backtofirst) {
			System.err.println("Some error occurred! Stuck with this:");
			flexagon.printPats(System.err);
			flexagon.printFace(System.err);
		}
		
		return counter;
	}
}
