package edu.cyrovel.math.flexagon.lib;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Hashtable;

/**
 * <h1>The HexaFlexagon Class</h1>
 * This class represents an abstract regular hexa flexagon.
 * <p>
 *  The flexagon is stored as six big-loops. Each big-loop is a sequence of
 *  running numbers; a comma (stored as zero) separates the groups inside a
 *  big-loop. In the string form the big-loops are separated by dashes and the
 *  numbers and commas by spaces.
 * </p>
 * 
 * <h2>Flexing Operations</h2>
 * 
 * <code>pFlex</code> and <code>vFlex</code> rearrange the big-loops around the
 * cursor; <code>canPFlex</code> and <code>canVFlex</code> tell whether they apply.
 * 
 * <h2>Printing Format</h2>
 * 
 * <code>printPats</code> prints the pattern string and
 * <code>printFace</code> prints the first number of each big-loop.
 * 
 */
public class HexaFlexagon {
	
	public static final int OUTSIDE=0;
	public static final int PREVIOUS=1;
	public static final int NEXT=2;

	private int order;

	private TransitionDFA transitionDFA = new TransitionDFA();
	
	
	/**
	 * The six big-loops of the flexagon.
	 * <p>
	 * Each row holds the running numbers of one big-loop, a zero between two
	 * groups of numbers (a comma), and -1 as the end mark.
	 * For instance, the row <code>{2,1,0,4,3,-1}</code> stands for
	 * <code>2 1 , 4 3</code>.
	 * </p>
	 */
	private byte pats[][];
	
	/**
	 * A temporary array of the same size of pats.
	 */
	private byte tempp[][];
	
	/**
	 * A temporary array of the size 3*order.
	 */
	private byte tempb[];
	private String colors[];
	
	/**
	 * The <code>cursor</code> is the offset inside pats of the big-loop
	 * that is currently treated as the first one.
	 */
	private int cursor;

	public HexaFlexagon(int N){
		order=N;
		pats = new byte[6][3 * order];
		tempp = new byte[6][3 * order];
		tempb = new byte[3 * order];
		colors = new String[6*order];
		
		reset();
	}
	
	
	/**
	 * Return the order of this flexagon.
	 * @return the order of the facets of this flexagon
	 */
	public int getOrder() {
		return order;
	}
		
	/**
	 * Given a running number, check to see whether it is on the face side.
	 * @param running running number
	 * @param pats the pattern array
	 * @return <code>true</code> if it is on the face side,
	 * <code>false</code> otherwise
	 */
	public boolean isFaceUp(int running, byte pats[][]){
		scan4state(running, pats);
		return transitionDFA.isFaceUP();
	}

	/**
	 * Find the state of the DFA and set the <code>transitionDFA</code>.
	 * @param running running number
	 * @param pats the pattern array
	 */
	private void scan4state(int running, byte pats[][]){

		int offsetRunning;
		
		// find the big-loop containing the digit 1
		search:
		for(offsetRunning=0; offsetRunning<6; offsetRunning++){
			byte[] p= pats[offsetRunning];
			for(int j=0; j<p.length; j++) {
				if (p[j]==-1)
					break;
				if (p[j]==1) break search;
			}
		}
		// The DFA starts on the big-loop after the one that holds 1, whose smallest label sets the
		// starting state through getSID.
		offsetRunning++;
		offsetRunning%=6;

		// find the min and max
		byte p[] = pats[offsetRunning];
		byte[] minmax = scan4MinMax(p);

		byte min = minmax[0];
		byte max = minmax[1];
		
		String sid = getSID(min, max);
		transitionDFA.setState(sid);
		int counter = min+1;
		// Running numbers below the starting big-loop's min are reached backwards: one backPT,
		// then one backFT per further step down.
		if (running < counter-1){
			transitionDFA.backPT();
			counter--;
			while (running < counter-1) {
				transitionDFA.backFT();
				counter--;
			}
			return;
		}
		counter-=1;
		// Walks forward label by label: FT inside a big-loop up to its max, then PT across into
		// the next big-loop, whose max is read afresh; min is not reread because only max bounds
		// the inner walk.
		while(running > counter){
			while(running > counter && counter< max){
				transitionDFA.FT();
				counter++;
			}
			if (running <= counter)
				return;
			transitionDFA.PT();
			counter++;
			offsetRunning++;
			offsetRunning%=6;
			minmax = scan4MinMax(pats[offsetRunning]);
			max = minmax[1];
		}
	}

	
	public int getOrientation(int running, byte pats[][]){
		scan4state(running, pats);
		return transitionDFA.getOrientation();
	}

	/**
	 * Pow flexing.
	 * Rebuilds the six big-loops, starting at the cursor, from reversed and
	 * split parts of the current big-loops.
	 * 
	 * @return true if the pow flexing succeeds; false otherwise
	 */
	public boolean pFlex(){
		if (!canPFlex())
			return false;

		int offsetRunning = 0;
		
		// copy/flip the original loop
		int dest = 0, src = cursor;
		int src_off=0, dest_off=0;
		byte[] p = pats[src];
		p = reverseUntilNonPositive(p);
		// The reversed run in tempb gets a fresh comma placed by the annotation rules; tempb must
		// hold 3*order entries for that extra slot.
		inscomma(p, order);
		while(p[src_off]>=0) tempp[dest][dest_off++] = p[src_off++];
		tempp[dest][dest_off++]=-1;
		src_off=0;

		// copy the part after the first comma
		dest=1;
		dest_off=0;
		p = copyAfterFirstRun(pats[src]);
		while(p[src_off]>=0) tempp[dest][dest_off++] = p[src_off++];
		tempp[dest][dest_off++]=0;

		offsetRunning = (src+dest)%6;
		src_off=0;
		p = pats[offsetRunning];
		p = reverseSkipZeros(p);
		while(p[src_off]>=0) tempp[dest][dest_off++] = p[src_off++];
		tempp[dest][dest_off++]=-1;
		src_off=0;

		// copy/flip the original loop
		dest=2;
		dest_off=0;
		offsetRunning = (src+dest)%6;
		p = pats[offsetRunning];
		p = reverseUntilNonPositive(p);
		inscomma(p, order);
		while(p[src_off]>=0) tempp[dest][dest_off++] = p[src_off++];
		tempp[dest][dest_off++]=-1;
		src_off=0;

		// copy the part after the first comma
		dest=3;
		dest_off=0;
		src=offsetRunning;
		p = copyAfterFirstRun(pats[src]);
		while(p[src_off]>=0) tempp[dest][dest_off++] = p[src_off++];
		tempp[dest][dest_off++]=0;
		src_off=0;

		offsetRunning = (cursor+dest)%6;
		p = pats[offsetRunning];
		p = reverseSkipZeros(p);
		while(p[src_off]>=0) tempp[dest][dest_off++] = p[src_off++];
		tempp[dest][dest_off++]=-1;
		src_off=0;
		
		// copy/flip the original loop
		dest=4;
		dest_off=0;
		offsetRunning = (cursor+dest)%6;
		src=offsetRunning;
		p = pats[offsetRunning];
		p = reverseUntilNonPositive(p);
		inscomma(p, order);
		while(p[src_off]>=0) tempp[dest][dest_off++] = p[src_off++];
		tempp[dest][dest_off++]=-1;
		src_off=0;

		// copy the part after the first comma
		dest=5;
		dest_off=0;
		p = copyAfterFirstRun(pats[src]);
		while(p[src_off]>=0) tempp[dest][dest_off++] = p[src_off++];
		tempp[dest][dest_off++]=0;
		src_off=0;

		offsetRunning = (cursor+dest)%6;
		p = pats[offsetRunning];
		p = reverseSkipZeros(p);
		while(p[src_off]>=0) tempp[dest][dest_off++] = p[src_off++];
		tempp[dest][dest_off++]=-1;
		src_off=0;

		// write the new big-loops back, starting at the cursor
		for(int i=0; i<6; i++){
			offsetRunning = (cursor+i)%6;
			for(dest_off=0; tempp[i][dest_off]>=0; dest_off++) pats[offsetRunning][dest_off] = tempp[i][dest_off]; 
			pats[offsetRunning][dest_off] = -1;
		}
		
		return true;
	}

	/**
	 * Vertex flexing.
	 * Rebuilds the six big-loops, starting at the cursor, from reversed and
	 * split parts of the current big-loops.
	 * 
	 * @return true if the vertex flexing succeeds; false otherwise
	 */
	public boolean vFlex() {
		if (!canVFlex())
			return false;

		int dest,src,offsetRunning;
		int src_off,dest_off;
		byte p[];

		dest = 0;
		dest_off=0;
		src_off=0;
		src = cursor;
		p = pats[src];
		p = reverseUntilNonPositive(p);
		inscomma(p, order);
		while (p[src_off] >= 0)
			tempp[dest][dest_off++] = p[src_off++];
		tempp[dest][dest_off] = -1;

		dest = 1;
		dest_off=0;
		src_off=0;
		p = copyAfterFirstRun(pats[src]);
		while (p[src_off] >= 0)
			tempp[dest][dest_off++] = p[src_off++];
		tempp[dest][dest_off++] = 0;
		offsetRunning = (src + dest) % 6;

		p = reverseSkipZeros(pats[offsetRunning]);
		src_off=0;
		while (p[src_off] >= 0)
			tempp[dest][dest_off++] = p[src_off++];
		tempp[dest][dest_off++] = -1;

		dest = 2;
		offsetRunning = (src + dest) % 6;
		dest_off=0;
		src_off=0;
		p = reverseSkipZeros(pats[offsetRunning]);
		while (p[src_off] >= 0)
			tempp[dest][dest_off++] = p[src_off++];
		tempp[dest][dest_off++] = 0;
		offsetRunning = (offsetRunning + 1) % 6;

		p = copyPositive(pats[offsetRunning]);
		src_off=0;
		while (p[src_off] >= 0)
			tempp[dest][dest_off++] = p[src_off++];
		tempp[dest][dest_off++] = -1;

		dest = 3;
		dest_off=0;
		p = reverseUntilZero(pats[offsetRunning]);
		inscomma(p, order);
		src_off=0;
		while (p[src_off] >= 0)
			tempp[dest][dest_off++] = p[src_off++];
		tempp[dest][dest_off++] = -1;

		dest = 4;
		dest_off=0;
		offsetRunning = (src + dest) % 6;
		src = offsetRunning;
		p = pats[offsetRunning];
		p = reverseUntilNonPositive(p);
		inscomma(p, order);
		src_off=0;
		while (p[src_off] >= 0)
			tempp[dest][dest_off++] = p[src_off++];
		tempp[dest][dest_off++] = -1;

		dest = 5;
		dest_off=0;
		p = copyAfterFirstRun(pats[src]);
		src_off=0;
		while (p[src_off] >= 0)
			tempp[dest][dest_off++] = p[src_off++];
		tempp[dest][dest_off++] = 0;

		offsetRunning = (cursor + dest) % 6;
		p = reverseSkipZeros(pats[offsetRunning]);
		src_off=0;
		while (p[src_off] >= 0)
			tempp[dest][dest_off++] = p[src_off++];
		tempp[dest][dest_off++] = -1;

		for (int i = 0; i < 6; i++) {
			offsetRunning = (cursor + i) % 6;
			for (dest_off = 0; tempp[i][dest_off] >= 0; dest_off++)
				pats[offsetRunning][dest_off] = tempp[i][dest_off];
			pats[offsetRunning][dest_off] = -1;
		}

		return true;
	}

	/**
	 * Return a copy of the array p without its zeros, in the reverse order.
	 * @param p the input array
	 * @return the copy of array <code>p</code>, in the reverse order.
	 */
	private byte[] reverseSkipZeros(byte p[]){
		// Finds the end mark, then walks back over the row, dropping commas; the result lives in
		// tempb and is overwritten by the next helper call, so it must be copied before another
		// helper runs.
		int i=0;
		while(p[i]>=0) i++;
		i--;
		
		int j=0;
		for(; i>=0; i--) {
			if (p[i]==0) {
				continue;
			}
			tempb[j] = p[i];
			j++;
		}
		tempb[j]=-1;
		return tempb;
	}

	/**
	 * Return a reverse copy of the array p, starting from the first element
	 * and ending before the first non-positive element.
	 * @param p the input array.
	 * @return the reverse copy of array <code>p</code>.
	 */
	private byte[] reverseUntilNonPositive(byte p[]){
		int i=0;
		while(p[i]>0) i++;
		// ignore ending flag
		i--;
		
		int j=0;
		for(; i>=0; i--) {
			tempb[j] = p[i];
			j++;
		}
		tempb[j]=-1;
		return tempb;
	}

	/**
	 * Return the elements of p after its last zero, in the reverse order.
	 * @param p the input array
	 * @return a reverse copy of the tail of the array <code>p</code>.
	 */
	private byte[] reverseUntilZero(byte p[]){
		int i=0;
		while(p[i]>=0) i++;
		// ignore ending flag
		i--;
		
		int j=0;
		for(; i>=0; i--) {
			if (p[i]==0) break;
			tempb[j] = p[i];
			j++;
		}
		tempb[j]=-1;
		return tempb;
	}

	/**
	 * Return a copy all elements of the array starting from the first element 
	 * and ending at the first non-positive element.
	 * @param p the input array.
	 * @return the prefix copy of the array.
	 */
	private byte[] copyPositive(byte p[]){
		int i=0;
		for(i=0; p[i]>0; i++) 
			tempb[i] = p[i];
		
		tempb[i]=-1;
		return tempb;
	}

	/**
	 * Copies the positive elements of the array following the
	 * first non-positive element.
	 * @param p the input array
	 * @return the suffix copy of the input array.
	 */
	private byte[] copyAfterFirstRun(byte p[]){
		// Skips the first run and the separator after it; a row whose first run ends at the end
		// mark reads past that mark.
		int i=0;
		while (p[i]>0) i++;
		i++;

		int j=0;
		for(; p[i]>0; i++) {
			tempb[j] = p[i];
			j++;
		}
		tempb[j]=-1;
		return tempb;
	}

	/**
	 * Returns the minimum and maximum numbers in a positive array; 
	 * zeros are excluded.
	 * @param p a positive array
	 * @return an array of minimum and maximum numbers.
	 */
	private byte[] scan4MinMax(byte p[]){
		// The start value 3*order+1 is above every legal label, so any positive entry replaces it;
		// a row with no positive entry returns it unchanged with max 0.
		byte min = (byte) (3*order+1), max = 0;

		for(int j=0; j<p.length; j++) {
			if (p[j]==-1)
				break;
			if (p[j]==0)
				continue;
			if (min > p[j]) min = p[j];
			if (max < p[j]) max = p[j]; 
		}
		return new byte[]{min, max};
	}
	
	/**
	 * Inserts a comma (zero) into the leading positive run of the array p
	 * at the position given by the annotation scheme.
	 * @param p a positive array
	 * @param order the order of the flexagon
	 */
	private static void inscomma(byte p[], int order){
		int l = 0;
		byte cutValue = -1;
		while(p[l] > 0)	{
			// The largest label 3*order makes the cut value the largest number below it that is
			// absent from the leading run; otherwise cutValue stays -1 and compValue leaves every
			// value unshifted.
			if (p[l]==3*order){
				// lower the cut value until it is not among the leading positive numbers
				cutValue = p[l];
				int i;
				do{
					cutValue--;
					for(i=0; i<p.length && p[i]>0 && p[i]!=cutValue; i++)
						;
				}while(i<p.length && cutValue==p[i]);
			}
			l++;
		}
		
		// rejecet the case that the array contains 0 or 1 element
		if (l<2)
			return;
		
		// Reserves one slot for the comma: the end mark moves one place to the right before the
		// shift below; the array must have room for l+2 entries.
		p[l+1]=-1;
		
		byte M = compValue(p[0], cutValue, order);
		int c=1;
		
		// skip the numbers that compare below the first one
		while (compValue(p[c], cutValue, order) < M)
			c++;
		
		// repeat checking all the rest numbers
		boolean advance=false;
		// Each value that compares below the current bound moves the comma to just after it and
		// raises the bound to the largest value seen; the scan repeats until a pass moves nothing.
		do{
			advance=false;
			byte m=M;
			for(int i=c; i<l; i++) {
				// the numbers are checked in their original order
				byte cm = compValue(p[i], cutValue, order);
				if (cm<M) {
					advance=true;
					c=i+1;
					M=m;
				} else if (m<cm) m = cm;
			}
		} while (advance);
		
		// Shifts the tail right by one so the comma can be written at position c.
		for(int i=l-1; i>=c; i--)
			p[i+1]=p[i];
		p[c]=0;
	}	

	/**
	 * Shifts a value below the cut value up by 3*order, so that it
	 * compares after the values at or above the cut value.
	 * @param v the value
	 * @param cutValue the cut value
	 * @param order the order of the flexagon
	 * @return the value used for comparison
	 */
	private static byte compValue(byte v, byte cutValue, int order) {
		byte c = v;
		// Example with order 3 and cutValue 7: the value 2 compares as 11, so it ranks after 7, 8
		// and 9.
		if (c<cutValue) c = (byte) (v+3*order);
		return c;
	}

	/**
	 * check to see whether <code>v flex</code> is legal for this flexagon.
	 * <code>v flex</code> is legal if and only if none of the big-loops at
	 * offsets 0, 3 and 4 from the cursor holds exactly one positive number.
	 * @return true if <code>v flex</code> is legal for this flexagon;
	 * false otherwise
	 */
	public boolean canVFlex(){
		// Offsets are written 1-based and shifted by one, so big-loops 0, 3 and 4 from the cursor
		// are checked; a single-number big-loop would leave a split step with an empty part.
		for(int f: new int[]{1, 4, 5}){
			int c = dp(f-1);
			if (c==1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * check to see whether <code>p flex</code> is legal for this flexagon.
	 * <code>p flex</code> is legal if and only if none of the big-loops at
	 * offsets 0, 2 and 4 from the cursor holds exactly one positive number.
	 * @return true if <code>p flex</code> is legal for this flexagon;
	 * false otherwise
	 */
	public boolean canPFlex(){
		// Big-loops 0, 2 and 4 from the cursor are the ones pFlex splits, and each needs at least
		// two numbers.
		for(int f: new int[]{1, 3, 5}){
			int c = dp(f-1);
			if (c==1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * count the number of positive nodes in the big loop at offset i
	 * from the cursor.
	 * @param i offset to increment the cursor
	 * @return the number of positive nodes in the corresponding big-loop.
	 */
	public int dp(int i){
		int offset = (cursor+i)%6;
		byte p[]=pats[offset];
		int j=0;		
		int count=0;
		while(p[j]>=0){
			if (p[j]>0)
				count++;
			j++;
		}
		return count;
	}
	
	/**
	 * Rotates the flexagon to the left.
	 */
	public void rl(){
		// Adding 5 modulo 6 steps the cursor back by one without going negative.
		cursor+=5; 
		cursor%=6;
	}

	public void rr(){
		cursor++;
		cursor%=6;
	}

	public void reset(){
		cursor=0;
		byte pats3[][] = {{1,-1}, {2,0,3,-1}, {4,-1}, {5,0,6,-1}, {7,-1}, {8,0,9,-1}};
		byte pats6[][] = {{2,1,0,4,3,-1}, {5,0,6,-1}, {8,7,0,10,9,-1}, {11,0,12,-1}, {14,13,0,16,15,-1}, {17,0,18,-1}};
		byte pats9[][] = {{1,0,4,5,2,3,-1}, {7,6,0,9,8,-1}, {10,0,13,14,11,12,-1}, {16,15,0,18,17,-1}, {19,0,22,23,20,21,-1}, {25,24,0,27,26,-1}};
		byte pats12[][] = {{4,3,0,6,5,-1}, {9,10,7,8,0,13,14,11,12,-1}, {16,15,0,18,17,-1}, {21,22,19,20,0,25,26,23,24,-1}, {28,27,0,30,29,-1}, {33,34,31,32,0,1,2,35,36,-1}};
		// pats12 is only the starting value; each listed order picks its own table, and any other
		// order is built by initPats.
		byte pats[][] = pats12;
		switch(order){
 		case 3: pats = pats3; break;
 		case 6: pats = pats6; break;
 		case 9: pats = pats9; break;
 		case 12: pats = pats12; break;
 		// Rows taken from initPats must fit in this.pats, so each row needs at most 3*order
 		// entries.
 		default: pats = initPats(order);
 		}
		for(int i=0; i<6; i++)
			for(int j=0; j<pats[i].length; j++)
				this.pats[i][j] = pats[i][j];
		
		String colorsF = Resources.getResource("colors"+order+"f");
		String colorsB = Resources.getResource("colors"+order+"b");
		
		// Without both color resources the colors stay null, and getFaceColor then returns null.
		if (colorsF==null||colorsB==null) 
			return;
		
		String[] cs = colorsF.split(",");
		// Each color list must hold at least 3*order entries, front colors first, then back colors
		// from 3*order on.
		for(int i=0; i<3*order; i++)
			colors[i] = cs[i];
		cs = colorsB.split(",");
		for(int i=0; i<3*order; i++)
			colors[i+3*order] = cs[i];
	}
	
	private byte[][] initPats(int order){
		byte p[][] = new byte[6][3*order];
		
		int m=order/2;
		int n=order-m;
		// Splits order into two near halves and moves one unit at a time until neither part is a
		// multiple of 3, for example 12 gives 6 and 6, then 5 and 7.
		while(m%3==0||n%3==0) {
			m--;
			n++;
		}
		
		byte[] pp = initPat(m, 1, true);
		
		// copy upper most biggest loop
		for (int i=0; i<pp.length; i++){
			p[0][i] = pp[i];
			if (pp[i]==-1)
				break;
		}
		
		pp = initPat(n, 1, true);
		
		for (int i=0; i<pp.length; i++){
			if (pp[i]>0 )
				p[1][i] = (byte) (pp[i]+m);
			else{
				p[1][i] = pp[i];
			}
			if (pp[i]==-1)
				break;
		}
		
		// derive rows 2 to 5 from the rows two before them, shifting the labels by order
		for(int i=2; i<6; i++)
			for (int j=0; j<p[i-2].length; j++){
				if (p[i-2][j]>0)
					p[i][j]=(byte) (p[i-2][j]+order);
				else
					p[i][j]=p[i-2][j];
				if (p[i-2][j]==-1) break;
			}
		
		return p;
	}

	
	private byte[] initPat(int order, int level, boolean biggest) {

		// allocate the buffer
		byte p[]=new byte[order+2];
		
		// handle the base cases
		if (order==1){
			p[0]=1;
			p[1]=-1;
			return p;
		}
		
		if (order==2){
			p[0]=(byte) ((level%2==0)? 2: 1);
			if (biggest) {
				p[1]=0;
				p[2]=(byte) ((level%2==0)? 1: 2);
				p[3]=-1;
			} else {
				p[1]=(byte) ((level%2==0)? 1: 2);
				p[2]=-1;
			}
			return p;
		}
		
		// init the pattern for split level
		int k1=order/2;
		int k2=order-k1;
		// Same split rule as initPats, applied again at each level of recursion.
		while(k1%3==0 || k2%3==0){ 
			k1--;
			k2++;
		};
		
		byte p1[] = initPat(k1, level+1, false);
		byte p2[] = initPat(k2, level+1, false);
		
		// On even levels the two halves swap and the labels flip, so the pattern alternates from
		// level to level.
		if (level%2==0){	
			byte t[] = p1;
			p1=p2;
			p2=t;
		}
		int k=0;
		for (int i=0; i<p1.length; i++) {
			if (p1[i]==-1){
				// Only the outermost call puts a comma between the two halves; inner levels join
				// them directly.
				if (biggest) p[k++]=0;
				// append the second part
				for (int j=0; j<p2.length && p2[j]!=-1; j++, k++) 
					p[k] = (byte) ((level%2==0)? p2[j]: p2[j]+k1);
				p[k]=-1;
				break;
			}
			p[k] = (byte) ((level%2==0)? p1[i]+k1: p1[i]);
			k++;
		}
		return p;
	}

	/**
	 * Return a color value for a running number in the visible face of the
	 * pattern.
	 * @param running the running number
	 * @param pats the pattern
	 * @return the color string of the running number on the side it shows
	 */
	public String getFaceColor(int running, byte pats[][]){
		return getFaceColor(running, isFaceUp(running, pats));
	}

	/**
	 * Return a color value for a running number.
	 * @param running the running number
	 * @param front true for fronside color; false otherwise
	 * @return the color string
	 */
	public String getFaceColor(int running, boolean front){
		// Running numbers are 1-based; back-side colors sit 3*order places after the front ones.
		running--;
		if (!front)
			running += 3*order;
		return colors[running];
	}
	
	/**
	 * @return a copy of the internal representation of this flexagon, 
	 * starting from the big-loop at the cursor.
	 */
	public byte[][] getPatsSnapshot() {
		
		// make a copy starting from the cursor
		byte[][] temp = new byte[6][pats[0].length];
		for (int i=0; i<6; i++){
			int offsetRunning = (cursor+i)%6;
			// The row length is taken from row i, which works because every row has the same
			// length.
			for(int j=0; j<pats[i].length; j++){
				temp[i][j] = pats[offsetRunning][j];
			}
		}
		return temp;
	}	

	/**
	 * A face here is represented as 6 numbers, 
	 * the first running number of each of the six stored big-loops.
	 * @return an array representing the top face
	 */
	public byte[] getFaceSnapshot() {
		return getFaceSnapshot(pats);
	}

	/**
	 * @param p a pattern
	 * @return true if this flexagon is <i>congruent</i> to p; false otherwise.
	 */
	public boolean equivalentPats(byte[][] p) {
		return equivalentPats(p, pats);
	}

	public byte equivalentTranslatedPats(byte[][] p) {
		return equivalentTranslatedPats(p, pats);
	}
	
	/**
	 * @param fp a face feature
	 * @return true if this flexagon is <i>congruent</i> to fp; false otherwise.
	 */
	public boolean equivalentFace(byte[] fp){
		return equivalentFace(fp, this.getFaceSnapshot());
	}	

	/**
	 * Extracts the top face pattern from the pattern array.
	 * A face pattern is contructed by obtain the first digit of each big loop, 
	 * startting from the topmost big-loop and is represented as an array of six
	 * digits.
	 * @param p the pattern
	 * @return the face pattern
	 */
	public static byte[] getFaceSnapshot(byte[][] p){
		
		byte[] temp = new byte[6];
		for (int i=0; i<6; i++)
			temp[i] = p[i][0];
		
		return temp;
	}

	/**
	 * Checks whether two face pattern are equivalent, in the sense that
	 * one can be obtained from another after rotations.
	 * @param p1 the first face pattern
	 * @param p2 the second face pattern
	 * @return true if p1 and p2 represent the same face feature; false otherwise.
	 */
	public static boolean equivalentFace(byte p1[], byte p2[]){
		for(int i=0; i<6; i++){
			boolean equ=true;
			// Compares p1 against p2 rotated by i; any of the six rotations matching is enough.
			for(int j=i; j<i+6; j++){
				int ii = j-i;
				int jj = j%6;
				
				if (p1[ii]!=p2[jj]){
					equ=false;
					break;
				}
			}
			if (equ) 
				return true;
		}
		return false;
	}
	
	/**
	 * Checks whether two patterns are equivalent, in the sense that
	 * one can be obtained from another after relabeling and rotation.
	 * @param pats1 the first pattern
	 * @param pats2 the second pattern
	 * @return the smallest translation that makes them equivalent, or -1 if there is none
	 */
	public static byte equivalentTranslatedPats(byte[][] pats1, byte[][] pats2){
		byte maxElt = max(pats1);
		
		// Tries every translation from 0 to maxElt-1 and returns the first that matches, so the
		// smallest matching translation wins; a pattern whose largest label is 0 or less returns
		// -1 at once.
		for(byte tt=0; tt<maxElt; tt++){
			if(equivalentPats(pats1, pats2, tt, maxElt)) return tt;
		}
		return -1;
	}
	
	/**
	 * Checks whether two patterns are equivalent, in the sense that
	 * one can be obtained from another after rotation.
	 * @param pats1 the first pattern
	 * @param pats2 the second pattern
	 * @return true if the patterns are equivalent; false otherwise
	 */
	public static boolean equivalentPats(byte[][] pats1, byte[][] pats2){
		return equivalentPats(pats1, pats2, (byte)0);
	}
	
	/**
	 * Deteremines whether two pattern arrays are the same, under translation 
	 * and rotation.
	 * @param pats1 the first pattern
	 * @param pats2 the second pattern
	 * @param translation the translation degree
	 * @return true if the patterns are equivalent; false otherwise
	 */
	public static boolean equivalentPats(byte[][] pats1, byte[][] pats2, byte translation){
		byte maxElt = max(pats1);
		return equivalentPats(pats1, pats2, translation, maxElt);
	}
	
	/**
	 * Deteremines whether two pattern arrays are the same, under translation 
	 * and rotation.
	 * @param pats1 the first pattern
	 * @param pats2 the second pattern
	 * @param translation the translation degree
	 * @param maxElt the modulus of the translation
	 * @return true if the patterns are equivalent; false otherwise
	 */
	public static boolean equivalentPats(byte[][] pats1, byte[][] pats2, byte translation, byte maxElt){
		// outer loop over rotation positions
		rotations:
		for(int i=0; i<6; i++){
			for(int j=i; j<i+6; j++){
				int ii = j-i;
				int jj = j%6;
				int k1=0, k2=0;
				boolean equal = false;
				// If either row runs out of storage before both end marks line up, equal stays
				// false and this rotation is rejected.
				while (k1<pats1[ii].length && k2<pats2[jj].length){
					// A zero in either row is skipped on that side only, so two rows match even
					// when their commas sit at different places.
					if (pats1[ii][k1]==0) {
						k1++;
						continue;
					}
					if (pats2[jj][k2]==0) {
						k2++;
						continue;
					}
					// Values are compared as 0-based labels shifted by translation modulo maxElt;
					// the end mark -1 on both sides gives -1 == (-1-1+t)%maxElt only when t is 0
					// or the remainder comes out -1, so a match of the end marks ends the row as
					// equal.
					if ((pats1[ii][k1]-1)!=(pats2[jj][k2]-1+translation)%maxElt) 
						break;
					if (pats1[ii][k1]==-1) {
						equal=true;
						break;
					}
					k1++;
					k2++;
				}
				if (!equal)
					continue rotations;
			}
			return true;
		}
		return false;
	}
	
	public boolean isLegalPats(String p){
		return isLegalPats(p, this.order);
	}
	
	/**
	 * Check to see whether string p complies with the flexagon 
	 * annotation rules. 
	 * p represents a legal flexagon string if and only if 
	 * <li>all tokens other than commas are numbers
	 * <li>there are exactly 3*order different numbers
	 * <li>the numbers range over 1 to 3*order (or 0 to 3*order-1)
	 * @param p the pattern string
	 * @param order the order of the flexagon
	 * @return true if shape complies with that of this flexagon; 
	 * false otherwise.
	 */
	public static boolean isLegalPats(String p, int order){
		if (p==null)
			return false;

		String[] loops = p.split("-");
		HashSet<String> AllNumbers = new HashSet<String>();
		int maxElt = 0;
		int minElt = order*3;
		
		for(String loop: loops){
			if (loop.trim().length()==0)
				continue;
			String[] tokens = loop.split(" ");
			for(String token: tokens){
				if (token.trim().length()==0 || token.trim().equals(","))
					continue;
				AllNumbers.add(token.trim());
				try{
					int nn = Integer.parseInt(token.trim());
					if (minElt>nn)
						minElt = nn;
					if (maxElt<nn)
						maxElt = nn;
				}catch(Exception e){
					return false;
				}
			}
		}
		
		// Duplicates count once, so a repeated number leaves fewer than 3*order distinct tokens
		// and fails here.
		if (AllNumbers.size()!=order*3)
			return false;

		// Labels from 0 must end at 3*order-1, and labels from 1 must end at 3*order; any other
		// lowest label fails.
		if (minElt==0 && maxElt+1!=order*3)
			return false;
		if (minElt==0)
			return true;
		
		if (minElt==1) {
			if (maxElt!=order*3)
				return false;
			else
				return true;
		}
		return false;
	}
	
	/**
	 * Relabels each number k of the pattern p as k mod 3*order + 1
	 * and returns the resulting pattern string.
	 * @param p the pattern string
	 * @param order the order of the flexagon
	 * @return the relabeled pattern string
	 */
	public static String translate(String p, int order){
		byte[][] p1 = toPats(p, order);
		int modN = order*3;
		
		for(int i=0; i<p1.length; i++)
			for(int j=0; j<p1[i].length && p1[i][j]!=-1; j++)
				if (p1[i][j]!=0) {
					// With modN 9, the label 9 becomes 1 and 1 becomes 2, so every label moves up
					// by one around the cycle.
					p1[i][j] = (byte) (p1[i][j]%modN+1);
				}
		
		return patsToString(p1, 0);
	}
		
	public boolean setPats(String p) {
		if (!isLegalPats(p))
			return false;

		// A 0-based string is raised by one so stored labels always run from 1, keeping 0 free for
		// the comma.
		byte translation=0;
		String[] tokens = p.split("[- ,]");
		for(String token: tokens){
			if (token.trim().equals("0")){
				translation = 1;
				break;
			}
		}

		int row=0, col=0;
		String[] loops = p.split("-");
		for(String loop: loops){
			if (loop.trim().length()==0)
				continue;
			tokens = loop.split(" ");
			boolean hasZero = false;
			for(String token: tokens){
				if (token.trim().length()==0)
					continue;
				if (token.trim().equals(",")){
					hasZero = true;
					pats[row][col++] = 0;
					continue;
				}
				int nn = Integer.parseInt(token.trim());
				// Rows are filled from index 0 without clearing, so entries after the new end mark
				// keep old values; readers stop at the -1.
				pats[row][col++] = (byte)(nn+translation);
			}
			
			// end the loop and insert a comma if none was given
			pats[row][col] = -1;
			// A big-loop given without a comma gets one placed by inscomma.
			if (!hasZero)
				inscomma(pats[row], this.order);
			row++;
			col=0;
		}

		return true;
	}

	public static byte[][] toPats(String p, int order) {
		byte[][] pats = new byte[6][3*order];
		
		// Parses the same way as setPats, but into a fresh array instead of this flexagon.
		byte translation=0;
		String[] tokens = p.split("[- ,]");
		for(String token: tokens){
			if (token.trim().equals("0")){
				translation = 1;
				break;
			}
		}

		int row=0, col=0;
		String[] loops = p.split("-");
		for(String loop: loops){
			if (loop.trim().length()==0)
				continue;
			tokens = loop.split(" ");
			boolean hasZero = false;
			for(String token: tokens){
				if (token.trim().length()==0)
					continue;
				if (token.trim().equals(",")){
					hasZero = true;
					pats[row][col++] = 0;
					continue;
				}
				int nn = Integer.parseInt(token.trim());
				pats[row][col++] = (byte)(nn+translation);
			}
			
			// end the loop and insert a comma if none was given
			pats[row][col] = -1;
			if (!hasZero)
				inscomma(pats[row], order);
			row++;
			col=0;
		}

		return pats;
	}
	
	/**
	 * Returns the face feature of the pattern array.
	 * The face feature lists the first value of each big-loop,
	 * starting from the cursor, separated by spaces.
	 * @return the face as a string
	 */
	public String currentFace(){
		StringBuilder buffer = new StringBuilder();
		for(int i=0; i<6; i++){
			int offsetRunning = (cursor+i)%6;
			buffer.append(pats[offsetRunning][0]).append(" ");
		}
		return buffer.toString();
	}

	/**
	 * Return a standard presentation of the flexagon for output purpose only.
	 * @return a string representing this flexagon
	 */
	public String currentPats() {
		return patsToString(pats, cursor);
	}
	
	public static String patsToString(byte[][] pats, int cursor) {
		StringBuilder buffer = new StringBuilder();
		for(int i=0; i<6; i++){
			int offsetRunning = (cursor+i)%6;
			int j=0;
			while(pats[offsetRunning][j]>=0){
				if (pats[offsetRunning][j]>0)
					buffer.append(pats[offsetRunning][j]);
				else
					buffer.append(",");
				buffer.append(" ");
				j++;
			}
			if (i<5) buffer.append("- ");
		}
		return buffer.toString();
	}

	/**
	 * Just for printing. Prints out the raw content of the annotation format.
	 * @param out the output stream
	 */
	public void printPats(PrintStream out) {
		out.println(currentPats());
	}	

	/**
	 * Just for printing. Prints out identifiable features on the face.
	 * @param out the output stream
	 */
	public void printFace(PrintStream out) {
		out.println(currentFace());
	}

	private static byte max(byte[][] face) {
		byte max = 0;
		for (int i=0; i<face.length; i++)
			for(int j=0; j<face[i].length; j++)
				if (max<face[i][j])
					max = face[i][j];
		return max;
	}
	
	public static String getSID(int min, int max){

		String sid = "";
		int delta = max-min+1;
		
		// The start state comes from the parity of min and whether the size of the big-loop's
		// range is 1 more than a multiple of 3; for example min 4 and max 6 give size 3 and "DEN".
		if (min%2==0) {
			if (delta%3==1)
				sid = "UEO";
			else
				sid = "DEN";
		} else {
			if (delta%3==1)
				sid = "DOO";
			else
				sid = "UON";
		}
		return sid;
	}
	
	class TransitionDFA{

		private DFAState state;
		private Hashtable<String, DFAState> statesMap = new Hashtable<String, DFAState>(20);

		public TransitionDFA(){
			super();
			initStates();
		}

		public void setState(String sid){
			state = statesMap.get(sid);
		}
		
		public void FT(){
			if (state!=null)
				state = state.FT();
		}

		public void backFT(){
			if (state!=null)
				state = state.backFT();
		}

		public void PT(){
			if (state!=null)
				state = state.PT();
		}
		
		public void backPT(){
			if (state!=null)
				state = state.backPT();
		}

		public boolean isFaceUP(){
			if (state!=null)
				return state.faceup;
			else
				return true;
		}

		public boolean isEven(){
			if (state!=null)
				return state.even;
			else
				return true;
		}

		public int getOrientation(){
			if (state!=null)
				return state.orientation;
			else
				return OUTSIDE;
		}

		private void initStates(){
			DFAState don = new DFAState( false, false, NEXT);
			DFAState ueo = new DFAState( true , true , OUTSIDE);
			
			DFAState dop = new DFAState( false, false, PREVIOUS);
			DFAState uen = new DFAState( true , true , NEXT);
			
			DFAState doo = new DFAState( false, false, OUTSIDE);
			DFAState uep = new DFAState( true , true , PREVIOUS);
			
			DFAState uop = new DFAState( true , false, PREVIOUS);
			DFAState deo = new DFAState( false, true , OUTSIDE);
			
			DFAState uon = new DFAState( true , false, NEXT);
			DFAState dep = new DFAState( false, true , PREVIOUS);
			
			DFAState uoo = new DFAState( true , false, OUTSIDE);
			DFAState den = new DFAState( false, true , NEXT);
			
			DFAState states[] = {don, ueo, dop, uen, doo, uep, uop, deo, uon, dep, uoo, den};
			
			// fill the statesMap
			for(DFAState s: states){
				statesMap.put(s.getSID(), s);
			}
			
			// build edges
			for(int i=0; i<6; i++){
				DFAState s = states[i];
				DFAState fts = states[(i+1)%6];
				s.setFT(fts);

				s = states[i+6];
				fts = states[(i+1)%6+6];
				s.setFT(fts);
			}
			// Only these four states have PT links; PT or backPT from any other state gives null,
			// after which the DFA reports face up and orientation 0.
			uop.setPT(ueo);
			ueo.setPT(uon);
			dep.setPT(doo);
			doo.setPT(den);
		}
	}
			
	
	class DFAState{
		boolean even;
		boolean faceup;
		int orientation;
		private DFAState ft=null;
		private DFAState pt=null;
		private DFAState backft=null;
		private DFAState backpt=null;
		
		public DFAState(boolean faceup, boolean even, int orientation){
			this.even=even;
			this.faceup=faceup;
			this.orientation=orientation;
		}

		/**
		 * The SID is face (U/D), parity (E/O) and orientation (O for OUTSIDE, N for NEXT, P otherwise),
		 * matching the keys built by getSID.
		 */
		public String getSID(){
			String sid = (faceup?"U":"D");
			sid+=(even?"E":"O");
			if (orientation==OUTSIDE) sid+="O";
			else if (orientation==NEXT) sid+="N";
			else sid+="P";
			return sid;
		}
		
		public void setFT(DFAState next){
			ft = next;
			next.backft = this;
		}

		public void setPT(DFAState next){
			pt = next;
			next.backpt = this;
		}

		public DFAState FT(){
			return ft;
		}

		public DFAState backFT(){
			return backft;
		}

		public DFAState PT(){
			return pt;
		}

		public DFAState backPT(){
			return backpt;
		}
		
		public String toString(){
			return getSID();
		}
	}
}
