/*
 * Turns column x and row y into a slot nine columns wide: (2, 1) gives 11.
 */
package ixririo.plugins.commons;

public class Utils {

	public static int toSlot(int x, int y) {
		return y * 9 + x;
	}

}
