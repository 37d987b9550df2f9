/*
 * Explores flexagon states in a Swing applet by applying V-flexes and pinch flexes and recording
 * which state each flex leads to. A state is an int array of six pats, runs of leaf numbers each
 * ended by -1. rotate turns a state by moving its first pat to the end, and the flexes rebuild
 * pats through thumbhole, r_sr and rs_r. doit and pinchdoit flex a table row at all six turns, and
 * in_the_table either finds the result's row or appends it, with links kept in next. The buttons
 * run these over the growing table, print rows, and walk result chains through follow_to's per-row
 * cursor.
 */
package edu.cyrovel.math.flexagon;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextArea;

public class HexaFlexa_5_0 extends JApplet implements ActionListener {
	JTextArea outs;
	JCheckBox zeroCounterBox;
	JButton seeButton, pinchButton, fillButton, vflexButton, pathButton;
	String canswer = " ";
	String fanswer = " ";
	String pat_thick = " ";
	int[] face;
	/**
	 * Scratch buffer shared by rotate and r_sr; its contents do not survive another rotate call.
	 */
	int[] pat;
	int w = 0;
	/**
	 * At 1, Print path walks the first-result chain from row 0; any higher value runs the cycle
	 * walk instead.
	 */
	int level = 1;
	int pth = 0;
	/**
	 * Leaf labels run from 0 to max-1; notequal and thumbhole treat labels modulo max.
	 */
	int max = 18;
	int go;
	int pats = 6;
	/**
	 * Number of rows a path walk has passed since it last printed a row.
	 */
	int counts = 0;
	int sixcounter = 0;
	int no_of_faces = 0;
	int bot = 0;
	int bottt;
	int kkk = 0;
	int xx;
	int cc = 0;
	int no_of_rotations = 0;
	/**
	 * max leaves plus one -1 terminator for each of six pats, 24 slots with none spare; every
	 * state array and table row has this length.
	 */
	int total = max + 6;
	/**
	 * bottom is the count of filled table rows and the index where the next new state is written;
	 * tablerows caps the table at 200 rows.
	 */
	int bottom = 0, newbot, nxt, tablerows = 200, prev = 0;
	boolean nofill = false;
	boolean trouble = false;
	// one row per known flexagon state: its pats, each terminated by -1
	int[][] table;

	// column 0: parent row, 1-6: V-flex results, 7-12: pinch results,
	// 13: next column to be followed by follow_to
	int[][] next;

	public void init() {
		Container c = getContentPane();
		FlowLayout flo = new FlowLayout();
		c.setLayout(flo);

		outs = new JTextArea();
		pathButton = new JButton("Print path");
		fillButton = new JButton("Clear");
		seeButton = new JButton("See");
		zeroCounterBox = new JCheckBox("zero counter only");
		vflexButton = new JButton("V-flex until done");
		pinchButton = new JButton("Pinch flex until done");

		seeButton.addActionListener(this);
		pathButton.addActionListener(this);
		fillButton.addActionListener(this);
		pinchButton.addActionListener(this);
		vflexButton.addActionListener(this);
		zeroCounterBox.addActionListener(this);

		c.add(seeButton);
		c.add(pathButton);
		c.add(zeroCounterBox);
		c.add(pinchButton);
		c.add(vflexButton);
		c.add(fillButton);
		c.add(outs);

		face = new int[total];
		pat = new int[total];
		table = new int[tablerows][total];
		next = new int[tablerows][14];
		// Builds the starting state [1,0,3,2], [4,5], [7,6,9,8], [10,11], [13,12,15,14], [16,17],
		// filling all 24 slots, then copies it to row 0.
		fill(face, 4, 0, 0);
		fill(face, 2, 5, 4);
		fill(face, 4, 8, 6);
		fill(face, 2, 13, 10);
		fill(face, 4, 16, 12);
		fill(face, 2, 21, 16);
		int kk;
		for (kk = 0; kk < total; kk++) {
			table[bottom][kk] = face[kk];
		}
		int row;
		// Each row starts with empty result columns (-1) and its follow_to cursor on column 1, so
		// walks take the first V-flex result first.
		for (row = 0; row < tablerows; row++) {
			for (kk = 0; kk < 13; kk++)
				next[row][kk] = -1;
			next[row][13] = 1;
		}
		bottom++;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == seeButton) {
			kkk++;
			// Shows at most 30 more rows per press and never passes the end of the table.
			while (cc < 30 * kkk && cc < tablerows) {
				// Each printed line holds the row index, its 14 next columns with - for negatives,
				// then its state with + for each terminator.
				fanswer = String.valueOf(cc) + " ";
				int w;
				for (w = 0; w < 14; w++)
					if (next[cc][w] >= 0) {
						fanswer = fanswer + String.valueOf(next[cc][w]) + " ";
					} else {
						fanswer += "-";
					}
				for (w = 0; w < total; w++)
					if (table[cc][w] >= 0) {
						fanswer = fanswer + String.valueOf(table[cc][w]) + " ";
					}
					else {
						fanswer += "+";
					}
				outs.append(fanswer + "\n");
				no_of_rotations = 0;
				showStatus("see");
				cc++;
			}
		} else if (e.getSource() == fillButton) {
			// With the box ticked only the text and the face counters are cleared; otherwise face
			// is rewritten with the starting state, See restarts at row 0 and bot returns to 0.
			if (!nofill) {
				fill(face, 4, 0, 0);
				fill(face, 2, 5, 4);
				fill(face, 4, 8, 6);
				fill(face, 2, 13, 10);
				fill(face, 4, 16, 12);
				fill(face, 2, 21, 16);

				showStatus("New data filled.");
				bot = 0;
				kkk = 0;
				cc = 0;
			} else {
				showStatus("counter set to zero");
			}
			pat_thick = " ";
			no_of_faces = 0;
			outs.setText("");
		} else if (e.getSource() == pathButton) {
			if (level == 1) {
				// Row 0 is printed first; each later row where sixes holds is printed after c and
				// the number of rows passed since the last printed one.
				go = follow_to(bot);
				fanswer = " " + String.valueOf(bot) + " ";
				bot = go;
				// Walks the chain of first V-flex results until follow_to reports no result (-1 for
				// an empty column, -2 for an exhausted row) or returns row 0.
				while (bot > 0) {
					bot = follow_to(bot);
					if (bot < 0)
						break;
					if (sixes(bot)) {
						fanswer = fanswer + "c" + String.valueOf(counts) + " ";
						fanswer = fanswer + String.valueOf(bot) + " ";
						counts = 0;
					} else {
						counts++;
					}
				}
				fanswer = fanswer + "c" + String.valueOf(counts) + " ";
				fanswer = fanswer + String.valueOf(bot) + " ";
				counts = 0;
				outs.append(fanswer + "\n");
				showStatus("Big path");
				level++;
				bot = 0;
			} else {
				// Rows already walked end the walk, so a chain that cycles without row 0 stops.
				boolean[] walked = new boolean[tablerows];
				do {
					walked[bot] = true;
					// A row is walked only if its cursor still points at a filled column; second
					// then follows cursors from it until it returns to it or reaches an empty or
					// exhausted column.
					if (next[bot][13] > 0 && next[bot][next[bot][13]] >= 0) {
						fanswer = " " + String.valueOf(bot) + " ";
						second(bot);
						fanswer = fanswer + "c" + String.valueOf(counts) + " ";
						fanswer = fanswer + String.valueOf(bot) + " ";
						counts = 0;
						outs.append(fanswer + "\n");
					}
					bot = next[bot][1];// next base row is column 1 of the
					// current one
					showStatus("Level 2");
				} while (bot > 0 && !walked[bot]);
				level++;
				// Later presses start the cycle walk from row 1.
				bot = 1;
			}
		} else if (e.getSource() == pinchButton) {
			bot = 0;
			// bottom grows as pinchdoit appends new states, so rows added during the loop are
			// processed too, and it stops once a row pass adds nothing.
			while (bot < bottom) {
				pinchdoit(bot);
				bot++;
			}
			canswer = " " + String.valueOf(bot) + " ";
			showStatus(canswer);
			bot = 0;
		} else if (e.getSource() == vflexButton) {
			bot = 0;
			while (bot < bottom) {
				doit(bot);
				bot++;
			}
			canswer = " " + String.valueOf(bot) + " ";
			showStatus(canswer);
			// slide runs after every row is done so V-flex results start at column 1, where each
			// cursor begins.
			slide();
			bot = 0;
		} else if (e.getSource() == zeroCounterBox) {
			nofill = !nofill;
		}
	}

	/**
	 * Returns the next result of this row and advances its cursor; past column 12, the last result,
	 * the cursor turns -2, which makes the row exhausted.
	 */
	public int follow_to(int start) {
		int posofgo = next[start][13];
		if (posofgo >= 0) {
			next[start][13] = posofgo < 12 ? posofgo + 1 : -2;
			return next[start][posofgo];
		}

		// A cursor of -2 stays -2, so an exhausted row keeps returning -2.
		next[start][13] = -2;
		return -2;
	}

	/**
	 * Each follow_to call advances a row's cursor and a row yields at most 12 results, so the walk
	 * ends even if it never returns to start; rows are printed as in the level-1 walk.
	 */
	public void second(int start) {
		int go = -2;
		boolean done = false;
		int st = start;
		while (go != start && !done) {
			go = follow_to(st);
			if (go >= 0) {
				if (sixes(go)) {
					fanswer = fanswer + "c" + String.valueOf(counts) + " ";
					fanswer = fanswer + String.valueOf(go) + " ";
					counts = 0;
				} else {
					counts++;
				}
				st = go;
			} else {
				done = true;
			}
		}
	}

	/**
	 * Returns true when each of the six pats of row bo holds at least two leaves; a one-leaf pat
	 * makes the product zero and an empty one makes it negative, which ends the loop early.
	 */
	public boolean sixes(int bo) {
		int w = 1;
		int[] B = new int[total];
		int i;
		for (i = 0; i < total; i++)
			B[i] = table[bo][i]; // we use B as copy to test, because we do not
		// want to change the array in any possible event
		i = 0;
		do {
			w *= patlength(B) - 1;
			rotate(B, 1, false);
			i++;
		} while (w > 0 && i < 6);
		rotate(B, 6 - i, false);
		if (w > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Tries a V-flex at each of six turns of row start, on a fresh copy each time, storing the
	 * result row in column i+1; when in_the_table appended a new state, it sits at row bottom-1
	 * and gets start as parent.
	 */
	public void doit(int start) {
		int[] A = new int[total];
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < total; j++)
				A[j] = table[start][j];
			if (i > 0)
				rotate(A, i, false);
			if (V_possible(A)) {
				vflex(A);
				int k = in_the_table(A);

				if (k < 0) {
					next[bottom - 1][0] = start;
					next[start][i + 1] = bottom - 1;

				} else
					next[start][i + 1] = k;

			}
		}
		rotate(A, 1, false);

	}

	/**
	 * Works as doit with the pinch flex, storing results in columns 7 to 12.
	 */
	public void pinchdoit(int start) {
		int[] A = new int[total];
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < total; j++)
				A[j] = table[start][j];
			if (i > 0)
				rotate(A, i, false);
			if (pinch_possible(A)) {
				pinch(A);
				int k = in_the_table(A);
				if (k < 0) {
					next[bottom - 1][0] = start;
					next[start][i + 7] = bottom - 1;
				} else
					next[start][i + 7] = k;

			}
		}
		rotate(A, 1, false);

	}

	public void slide() {

		// Every row is packed; each pass moves empty slots right among columns 1-6, and five
		// passes move them past all five other columns.
		for (int row = 0; row < bottom; row++) {
			for (int pass = 0; pass < 5; pass++) {
				for (int i = 1; i < 6; i++) {
					if (next[row][i] < 0) {
						next[row][i] = next[row][i + 1];
						next[row][i + 1] = -1;
					}
				}
			}
		}

	}
	/**
	 * Reports whether A differs from row i, comparing A at turns of 0, 2 and 4 pats while letting
	 * every label shift by one amount modulo max; if A[0] is 5 and table[i][0] is 2, the shift is
	 * 3, so a 16 in the row must be 1 in A. Terminator slots of A are skipped, and the three turns
	 * of 2 leave A as it came.
	 */
	public boolean notequal(int[] A, int i) {
		int k = 0;
		boolean same = true;
		for (int j = 0; j < 3; j++) {
			int index = A[0] - table[i][0];
			while (same && k < total) {
				if (A[k] >= 0)
					same = (A[k] == (table[i][k] + index + max) % max);
				k++;
			}
			// A mismatch resets for the next turn; once k reaches total the match stands, and
			// later turns skip the while loop and leave same true.
			if (k < total && j < 2) {
				k = 0;
				same = true;
			}
			rotate(A, 2, false);

		}
		return !same;
	}

	/**
	 * Normalises A by turning the shortest of every other pat to the third place (the loop has
	 * turned A by four pats before the last rotation), then searches rows 0 to bottom-1; an
	 * unmatched A is appended and -1 returned, otherwise its row index.
	 */
	public int in_the_table(int[] A) {
		int i = 0;
		int singlecounter = 0;
		boolean notfound = true;
		// A first pat of length 2 modulo 3, such as 2 or 5, turns the state by one pat before the
		// shortest pat is chosen.
		boolean even = ((patlength(A) % 3) == 2);
		if (even)
			rotate(A, 1, false);
		int onea = patlength(A);
		int onec = singlecounter;
		while (singlecounter < 2) {
			rotate(A, 2, false);
			singlecounter++;
			int oneb = patlength(A);
			// Strict < keeps the earliest of equally short pats.
			if (oneb < onea) {
				onea = oneb;
				onec = singlecounter;
			}
		}
		rotate(A, (2 * onec), false);
		// i is incremented after each test, so a match found in row i-1 is returned as i-1.
		while (i < bottom && notfound) {
			notfound = notequal(A, i);
			i++;
		}
		if (notfound) {
			for (i = 0; i < total; i++)
				table[bottom][i] = A[i];
			bottom++;
			if (even)
				rotate(A, 5, false);
			if (singlecounter > 0)
				rotate(A, 6 - 2 * singlecounter, false);
			return (-1);
		}
		if (even)
			rotate(A, 5, false);
		return (i - 1);
	}

	/**
	 * Counts the leaves before the first -1, that is, the length of the first pat.
	 */
	public int patlength(int[] A) {
		int k = 0;
		while (A[k] >= 0) {
			k++;
		}
		return (k);
	}

	// ------------------------------------------------------------------------
	// METHOD fill
	// ------------------------------------------------------------------------
	public void fill(int[] A, int p, int begadd, int begdigit) {
		// For p 2 writes begdigit, begdigit+1; for p 4 writes begdigit+1, begdigit, begdigit+3,
		// begdigit+2; -1 then closes the pat at begadd+p, so fill(face, 4, 0, 0) gives 1, 0, 3, 2,
		// -1.
		if (p == 2) {
			A[begadd] = begdigit;
			A[begadd + 1] = begdigit + 1;
		} else if (p == 4) {
			A[begadd + 1] = begdigit;
			A[begadd] = begdigit + 1;
			A[begadd + 3] = begdigit + 2;
			A[begadd + 2] = begdigit + 3;
		}
		A[p + begadd] = -1;
	}// fill

	// ------------------------------------------------------------------------
	// rotate(howmany, last).
	// ------------------------------------------------------------------------

	public void rotate(int[] A, int howmany, boolean last) {
		// Each step copies the first pat and its -1 into pat, shifts the rest forward and puts the
		// copy at the end, so six steps restore a six-pat state; one step on the starting state
		// puts [4,5] first and [1,0,3,2] last.
		no_of_rotations += howmany;
		String number = String.valueOf(howmany);
		for (int t = 0; t < howmany; t++) {
			int len = patlength(A), k;
			for (k = 0; k <= len; k++)
				pat[k] = A[k];
			for (k = len + 1; k < A.length; k++)
				A[k - len - 1] = A[k];
			for (k = 0; k <= len; k++)
				A[k + A.length - len - 1] = pat[k];
		}
		if (last)
			showStatus("rotated  " + number);
	}

	// -----------------------------------------------------------------------------
	// METHOD pinch_possible for PINCH: returns TRUE if pinch possible
	// -----------------------------------------------------------------------------
	public boolean pinch_possible(int[] A) {

		// Checks pats 0, 2 and 4 for two or more leaves each; when all pass, A is turned six pats
		// back to its start, but a failure stops the loop with A turned by 2 for each pat checked.
		int count = 0;
		int len = 1;
		do {
			count++;
			len *= patlength(A) - 1;

			rotate(A, 2, false);
		} while (len > 0 && count < 3);
		if (len > 0) {
			return true;
		} else {
			return false;
		}
	}

	// ---------------------------------------------------------------------------------------------------
	// METHOD pinch for PINCH: performs the pinch flex if it is possible
	// ---------------------------------------------------------------------------------------------------
	public void pinch(int[] A) {

		int th, count = 0;
		// When pinch_possible passes it has turned A back to its start; pats 0, 2 and 4 are then
		// each split at their thumbhole by r_sr, and the three turns of 2 end on the starting
		// orientation.
		if (pinch_possible(A)) {
			for (count = 0; count < 3; count++) {
				th = thumbhole(A);
				r_sr(A, th);
				rotate(A, 2, false);

			}
			showStatus("Pinch Flex");
		} else {
			rotate(A, 2 * (3 - count), false);
			showStatus("Can't Pinch Flex");
			pat_thick = " "; // if does not open up we don't care
		}
	}

	// ---------------------------------------------------------------------------------------------------
	// METHOD V_possible for V-FLEX: returns TRUE if V-flex possible
	// ---------------------------------------------------------------------------------------------------
	public boolean V_possible(int[] A) {
		// Checks pats 0, 3 and 4, the ones vflex reads; the turns of 3, 1 and 2 add to six, so A
		// ends as it began.
		int len = 1;

		len *= patlength(A) - 1;
		rotate(A, 3, false);
		len *= patlength(A) - 1;
		rotate(A, 1, false);
		len *= patlength(A) - 1;
		rotate(A, 2, false);
		if (len > 0)
			return true;
		else
			return false;
	}

	// ---------------------------------------------------------------------------------------------------
	// METHOD vflex for V-FLEX: performs the V-flex
	// ---------------------------------------------------------------------------------------------------
	public void vflex(int[] A) {
		// Splits pat 0 with r_sr, reads pat 3's thumbhole after a turn of 3, turns 5 so pat 2 is
		// first and rs_r joins it with the start of pat 3, then splits pat 4 with r_sr; the turns
		// total 12, two full turns.
		int th = thumbhole(A);
		r_sr(A, th);
		rotate(A, 3, false);
		th = thumbhole(A);
		rotate(A, 5, false);
		rs_r(A, th);
		rotate(A, 2, false);
		th = thumbhole(A);

		r_sr(A, th);
		rotate(A, 2, false);
		showStatus("V - Flex");
		no_of_faces++;
	}

	/**
	 * Returns the last index of pat 0, from 1 on, whose leaf is not greater than the first leaf,
	 * or 0 if there is none; for [1,0,3,2] it returns 1.
	 */
	public int thumbhole(int[] A) {
		int sum = 0;
		int th = 0;
		int i = 0;
		int len = patlength(A);
		int j = th + 1, k;
		for (k = 0; k < len; k++) {
			if (A[k] == 0)
				sum++;
			if (A[k] == max - 1)
				sum++;
		}
		// When pat 0 holds both 0 and max-1, labels below A[total-2], the last leaf of the last
		// pat, are raised by max for the comparison and lowered after; [17,0] with 16 there
		// compares as [17,18] and gives 0, not 1.
		if (sum == 2) {
			for (k = 0; k < len; k++)
				if (A[k] < A[total - 2])
					A[k] += max;
		}

		while (j < len) {
			while (j < len && A[i] < A[j])
				j++;
			if (j < len) {
				th = j;
				j = th + 1;

			}
		}
		if (sum == 2) {
			for (k = 0; k < len; k++)
				if (A[k] >= max)
					A[k] -= max;
		}

		return (th);

	}

	/**
	 * Reverses the first th+1 leaves of pat 0 into a pat of their own and joins the remaining
	 * leaves to pat 1 reversed, keeping six pats and all slots; with th 1, [1,0,3,2],[4,5] becomes
	 * [0,1],[3,2,5,4].
	 */
	public void r_sr(int[] A, int th) {
		int[] B = new int[total];
		int i;
		for (i = 0; i < total; i++)
			B[i] = A[i];
		int len = patlength(A);
		for (i = 0; i <= len; i++)
			pat[i] = A[i];
		for (i = 0; i <= th; i++)
			A[i] = pat[th - i];
		// The shifted leaves overwrite pat 0's old terminator at len, which joins them to the
		// reversed pat 1 written next.
		A[th + 1] = -1;
		for (i = th + 2; i <= len; i++)
			A[i] = pat[i - 1];
		rotate(B, 1, false);
		int len1 = patlength(B);
		for (i = 0; i < len1; i++)
			A[len + 1 + i] = B[len1 - 1 - i];
	}

	/**
	 * Reverses pat 0 and appends the first th+1 leaves of pat 1 to it; the rest of pat 1,
	 * reversed, forms the next pat, so with th 0, [0,1],[3,2,5,4] becomes [1,0,3],[4,5,2].
	 */
	public void rs_r(int[] A, int th) {
		int[] B = new int[total];
		int i;
		for (i = 0; i < total; i++)
			B[i] = A[i];
		int len = patlength(A);
		for (i = 0; i < len; i++)
			A[i] = B[len - i - 1];
		rotate(B, 1, false);
		int len1 = patlength(B);
		for (i = 0; i <= th; i++)
			A[i + len] = B[i];
		A[len + th + 1] = -1;
		for (i = th + 2; i <= len1; i++)
			A[len + i] = B[len1 - i + th + 1];
	}

	/**
	 * Appends the six pat lengths joined by - to pat_thick, giving 4-2-4-2-4-2 for the starting
	 * state; the six turns leave A as it was.
	 */
	public void build_pat_thick(int[] A) {
		for (int i = 0; i < 5; i++) {
			pat_thick += String.valueOf(patlength(A)) + "-";
			rotate(A, 1, false);
		}
		pat_thick += String.valueOf(patlength(A));
		rotate(A, 1, false);

	}


}
