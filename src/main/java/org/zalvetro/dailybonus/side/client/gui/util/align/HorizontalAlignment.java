package org.zalvetro.dailybonus.side.client.gui.util.align;

/**
 * Type of alignment used for rendering widgets in a horizontal fashion or anchoring a widget to a container
 * horizontally.
 * 
 */
public enum HorizontalAlignment {
    /**
     * Align to the left-most side.
     */
    LEFT(0),
    /**
     * Align to the right-most side.
     */
    RIGHT(1),
    /**
     * Align to the center.
     */
    CENTER(0.5F);

    /**
     * The factor runs from 0 at the left edge to 1 at the right; CENTER is 0.5, halfway between.
     */
    private final float interpolate;

    private HorizontalAlignment(float interpolate) {
        this.interpolate = interpolate;
    }

    /**
     * Gets the interpolation factor.
     * 
     * @return this alignment's interpolation factor
     */
    public float getInterpolate() {
        return interpolate;
    }
}
