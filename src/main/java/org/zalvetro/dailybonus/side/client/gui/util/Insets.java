/*
 * Immutable margins on the four sides of a box.
 */
package org.zalvetro.dailybonus.side.client.gui.util;

public class Insets {

    /**
     * Each call returns a new instance with all four sides set to zero.
     */
    public static Insets empty() {
        return new Insets(0, 0, 0, 0);
    }

    private final int top, left, bottom, right;

    /**
     * Arguments go top, left, bottom, right, which is not clockwise from the top.
     */
    public Insets(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public int getBottom() {
        return bottom;
    }

    public int getRight() {
        return right;
    }
}
