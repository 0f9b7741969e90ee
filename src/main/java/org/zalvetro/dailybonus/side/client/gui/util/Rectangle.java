package org.zalvetro.dailybonus.side.client.gui.util;

/**
 * Half-open bounds: x is inside from getX() up to, but not including, getX() + getWidth().
 */
public class Rectangle {

    private final int x, y, width, height;

    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Point getLocation() {
        return new Point(x, y);
    }

    public Dimension getSize() {
        return new Dimension(width, height);
    }

    /**
     * True when the two share at least one point; touching edges do not count.
     */
    public boolean isIntersects(Rectangle other) {
        return x < other.x + other.width && other.x < x + width
            && y < other.y + other.height && other.y < y + height;
    }

    public Rectangle getIntersection(Rectangle other) {
        int left = Math.max(x, other.x);
        int top = Math.max(y, other.y);
        int right = Math.min(x + width, other.x + other.width);
        int bottom = Math.min(y + height, other.y + other.height);
        return new Rectangle(left, top, Math.max(0, right - left), Math.max(0, bottom - top));
    }
}
