/*
 * Narrows E to tuples whose even-indexed entries are 1 mod 3 and at most 9n-8, and whose
 * odd-indexed entries are 2 mod 3. For n = 1 it keeps (1, 2, 1, 2, 1, 2) but rejects (2, 1, 2, 1,
 * 2, 1).
 */
package edu.cyrovel.math.flexagon.lib;

public class L extends E {

	public L(int n) {
		super(n);
	}
	
	@Override
	public boolean valid(short[] tuple) {
		if (!super.valid(tuple)) {
			return false;
		}
		// max for even indexes:
		for (int i=0; i<6; i+=2) {
			if (tuple[i] > (getTriangles() - 8)) {
				return false;
			}
			if ((tuple[i] + 2) % 3 > 0) {
				return false;
			}
		}
		// max for odd indexes:
		for (int i=1; i<6; i+=2) {
			if (tuple[i] > (getTriangles() - 7)) {
				return false;
			}
			if ((tuple[i] + 1) % 3 > 0) {
				return false;
			}			
		}
		if ((tuple[1] + tuple[3] + tuple[5]) != (getTriangles() - (tuple[0] + tuple[2] + tuple[4]))) {
			return false;
		}		
		return true;
	}	
}
