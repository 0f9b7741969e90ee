package org.zalvetro.dailybonus.side.client.gui.util.align;

/**
 * Type of alignment used for rendering widgets in a vertical fashion or anchoring a widget to a container vertically.
 * 
 */
public enum VerticalAlignment {
    /**
     * Align to the top-most side.
     */
    TOP(0),
    /**
     * Align to the bottom-most side.
     */
    BOTTOM(1),
    /**
     * Align to the center.
     */
    CENTER(0.5F);

    /**
     * The factor runs from 0 at the top edge to 1 at the bottom; CENTER is 0.5, halfway between.
     */
    private final float interpolate;

    private VerticalAlignment(float interpolate) {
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
