package org.zalvetro.dailybonus.side.client.gui.texture;

import org.zalvetro.dailybonus.side.client.gui.render.RenderUtils;

/**
 * Texture that is a subsection of another texture.
 * 
 */
public abstract class Sprite {
    /**
     * Gets the texture of this sprite.
     * 
     * @return this sprite's texture
     */
    public abstract Texture getTexture();

    /**
     * Gets the minimum value for U.
     * 
     * @return the min u value
     */
    public abstract float getMinU();

    /**
     * Gets the minimum value for V.
     * 
     * @return the min v value
     */
    public abstract float getMinV();

    /**
     * Gets the maximum value for U.
     * 
     * @return the max u value
     */
    public abstract float getMaxU();

    /**
     * Gets the maximum value for V.
     * 
     * @return the max v value
     */
    public abstract float getMaxV();

    /**
     * Gets the correct value for U for the interpolation percent.
     * 
     * @param percent the percent
     * @return the interpolated u value
     */
    public float getInterpolatedU(float percent) {
        // Both bounds come from the subclass. A Texture spans 0 to 1, so for it the result depends
        // only on percent.
        return RenderUtils.getInterpolated(getMinU(), getMaxU(), percent);
    }

    /**
     * Gets the correct value for V for the interpolation percent.
     * 
     * @param percent the percent
     * @return the interpolated v value
     */
    public float getInterpolatedV(float percent) {
        // Same as getInterpolatedU, but applied to the vertical bounds.
        return RenderUtils.getInterpolated(getMinV(), getMaxV(), percent);
    }
}
