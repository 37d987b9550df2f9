package edu.cyrovel.math.flexagon.lib;

public class K extends L {

	public K(int n) {
		super(n);
	}
	
	public boolean valid(short[] tuple) {
		if (!super.valid(tuple)) {
			return false;
		}
		// symmetric: all even entries equal, all odd entries equal
		if ((tuple[0] == tuple[2] && tuple[0] == tuple[4]) && (tuple[1] == tuple[3] && tuple[1] == tuple[5])){
			return true;
		}
		return false;
	}
}
