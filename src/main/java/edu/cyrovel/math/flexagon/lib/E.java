/*
 * Enumerates, in lexicographic order with the last entry changing fastest, six-entry tuples whose
 * entries run from 1 to 9n-7, skip multiples of 3 and pass valid(short[]). Subclasses narrow the
 * set by overriding valid(short[]), which moveToNext reaches through dynamic dispatch. All
 * progress lives in the single tuple array: reset and moveToNext advance it to the next accepted
 * tuple, and the iterator copies it out. Every iterator therefore shares one position, and
 * restarting needs reset().
 */
package edu.cyrovel.math.flexagon.lib;

import java.util.Iterator;

/**
 * This class enumerates tuples, <b>(t1, t2, t3, t4, t5, t6)</b>, that pass {@link #valid(short[])}.
 */
public class E implements Iterable<short[]> {

	private short n, triangles, max;
	
	// six tuple fill, 0 to 5
	// pat i, tuple i
	private short[] tuple;
	
	public E(int n) {
		
		tuple = new short[6];
		
		this.n = (short) n;
		// 9n is the sum every accepted tuple must reach.
		this.triangles = (short) (9 * n);
		
		// largest value a single entry can take: (9 * n) - 7
		max = (short) ((9 * n) - 7);
		
		reset();
	}
	
	public int getOrder() {
		return n;
	}
	
	public short getTriangles() {
		return triangles;
	}
	
	protected short[] getTuple() {
		return tuple;
	}
	
	public void reset() {
		for (int i=0; i<6; i++) {
			tuple[i] = 1;
		}
		// Starting from all ones with n = 1 (entries 1 or 2 only), the first tuple accepted is (1,
		// 2, 1, 2, 1, 2).
		moveToNext();
	}
	
	protected void moveToNext() {
		while (tuple[0] <= max) {
			if (tuple[0] % 3 == 0) {
				tuple[0]++;
				continue;
			}
			while (tuple[1] <= max) {
				if (tuple[1] % 3 == 0) {
					tuple[1]++;
					continue;
				}
				while (tuple[2] <= max) {
					if (tuple[2] % 3 == 0) {
						tuple[2]++;
						continue;
					}
					while (tuple[3] <= max) {
						if (tuple[3] % 3 == 0) {
							tuple[3]++;
							continue;
						}
						while (tuple[4] <= max) {
							if (tuple[4] % 3 == 0) {
								tuple[4]++;
								continue;
							}
							while (tuple[5] <= max) {
								if (tuple[5] % 3 == 0) {
									tuple[5]++;
									continue;
								}
								if (valid()) {
									return;
								}
								tuple[5]++;
							}
							
							tuple[5] = 1;
							tuple[4]++;
						}
						
						tuple[4] = 1;
						tuple[3]++;
					}
					
					tuple[3] = 1;
					tuple[2]++;
				}
				
				tuple[2] = 1;
				tuple[1]++;
			}
			
			tuple[1] = 1;
			tuple[0]++;
		}
		
		// A zero first entry marks exhaustion, which is what hasNext tests for.
		tuple[0] = 0;
	}
	
	private boolean valid() {
		return valid(tuple);
	}
	
	public boolean valid(short[] tuple) {
		int sum = 0;
		// Seeding the previous entry with tuple[5] makes the pair test cyclic, so the last and
		// first entries must also sum to a multiple of 3.
		short pt = tuple[5];
		for (int i=0; i<6; i++) {
			short t = tuple[i];
			if (t % 3 == 0) {
				return false;
			}
			if ((pt + t) % 3 > 0) {
				return false;
			}
			sum += t;
			pt = t;
		}
		if (sum != triangles) {
			return false;
		}		
		return true;
	}
	
	// Iterable over tuples	
	public Iterator<short[]> iterator() {
		return new Iterator<short[]>() {
			public boolean hasNext() {
				if (tuple[0] > 0) {
					return true;
				}
				return false;
			}

			public short[] next() {
				short[] token = {
						tuple[0],
						tuple[1],
						tuple[2],
						tuple[3],
						tuple[4],
						tuple[5]
				};
				// Without stepping past the current tuple, moveToNext would stop on it again and
				// next would return it forever.
				tuple[5]++;
				moveToNext();
				return token;
			}
			
			public void remove() { }
			
		};
	}
	
}
