package ixririo.plugins.commons;

public class Utils {

    /**
     * @return the slot of column x, row y of a 9-wide inventory.
     */
    public static int toSlot(int x, int y) {
        return y * 9 + x;
    }

}
