package org.zalvetro.dailybonus.side.client.gui.texture;

import org.zalvetro.dailybonus.side.client.gui.render.RenderContext;

/**
 * Sprite that represents an entire texture.
 * 
 */
public abstract class Texture extends Sprite {
    @Override
    public Texture getTexture() {
        // A whole texture is its own sprite, so it can be passed anywhere a Sprite is expected.
        return this;
    }

    @Override
    public float getMinU() {
        // The bounds 0 to 1 cover the full image on both axes.
        return 0;
    }

    @Override
    public float getMinV() {
        return 0;
    }

    @Override
    public float getMaxU() {
        return 1;
    }

    @Override
    public float getMaxV() {
        return 1;
    }

    /**
     * Binds this texture using the specified render context.
     * 
     * @param context the context
     */
    public abstract void bind(RenderContext context);
}
