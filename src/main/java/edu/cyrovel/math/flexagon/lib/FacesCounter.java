/*
 * Prints every tuple the symmetric subclass K accepts for n = 5, then their count. It also
 * computes a count N(d) by a recursive convolution that splits d into two parts with the same
 * residue mod 3. Values up to 35 are summed in long arithmetic and larger ones in BigInteger,
 * whose recursion falls back to the long path once the parts drop to 35 or less.
 */
package edu.cyrovel.math.flexagon.lib;

import java.math.BigInteger;
import java.util.Iterator;

public class FacesCounter {
	
	public static void main(String[] args) {
		computeFaces();
	}
	
	private static void computeFaces() {
		int n = 5;
		K k = new K(n);
		Iterator<short[]> i = k.iterator();
		int count = 0;
		while (i.hasNext()) {
			short[] tuple = i.next();
			System.out.println("(" + tuple[0] + ", " + tuple[1] + ", " + tuple[2] + ", " + tuple[3] + ", " + tuple[4] + ", " + tuple[5] + ")");
			count++;
		}
		System.out.println("|K(" + n + ")| = " + count);
	}
	
	private static void computeDp() {
		int dp = 47; // List of valid d(p) goes here.
		long dt = System.currentTimeMillis();
		BigInteger ndp = FacesCounter.computeCount(dp);
		dt = System.currentTimeMillis() - dt;
		System.out.println("Computational time: " + (dt / 1000L) + " sec");
		if (ndp == null) {
			System.out.println("Bad D(p): " + dp);
		}
		else {
			System.out.println("D(p) = " + dp + ";\t \t N(D(p)) = " + ndp);
		}
	}
	
	private static BigInteger computeCount(int dp) {
		// Values below 1 or divisible by 3 have no count; null tells the caller to report a bad
		// value.
		if (dp < 1 || dp % 3 == 0) {
			return null;
		}
		if (dp <= 35) {
			return BigInteger.valueOf(computeCountSmall(dp));
		}
		else if ((dp + 1) % 3 == 0) {
			return computeOddCount(dp);
		}
		else {
			return computeEvenCount(dp);
		}
	}
	
	private static long computeCountSmall(int dp) {
		if ((dp + 1) % 3 == 0) {
			return computeOddCountSmall(dp);
		}
		else {
			return computeEvenCountSmall(dp);
		}
	}
	
	private static BigInteger computeEvenCount(int dp) {
		if (dp == 1) {
			return BigInteger.ONE;
		}
		BigInteger ndp = BigInteger.ZERO;
		for (int i=0; i<=((dp-4)/3); i++) {
			ndp = ndp.add(computeCount(2+3*i).multiply(computeCount(dp-(2+3*i))));
		}
		return ndp;
	}
	
	private static long computeEvenCountSmall(int dp) {
		if (dp == 1) {
			return 1;
		}
		long ndp = 0;
		for (int i=0; i<=((dp-4)/3); i++) {
			ndp += computeCountSmall(2+3*i) * computeCountSmall(dp-(2+3*i));
		}
		return ndp;
	}
	
	private static BigInteger computeOddCount(int dp) {
		if (dp == 1) {
			return BigInteger.ONE;
		}
		BigInteger ndp = BigInteger.ZERO;
		for (int i=0; i<=((dp-2)/3); i++) {
			ndp = ndp.add(computeCount(1+3*i).multiply(computeCount(dp-(1+3*i))));
		}
		return ndp;
	}
	
	private static long computeOddCountSmall(int dp) {
		if (dp == 1) {
			return 1;
		}
		long ndp = 0;
		for (int i=0; i<=((dp-2)/3); i++) {
			ndp += computeCountSmall(1+3*i) * computeCountSmall(dp-(1+3*i));
		}
		return ndp;
	}
}
