/*
 * A sprite backed by one texture and four fixed UV bounds, set once at creation and returned
 * unchanged by the overriding getters.
 */
package org.zalvetro.dailybonus.side.client.gui.texture;

/**
 * Sprite that is a fixed UV region of a texture.
 */
public class DefaultSprite extends Sprite {

    /**
     * Building a sprite goes through here because the constructor is private. The bounds are
     * stored exactly as passed, in the order minU, minV, maxU, maxV.
     */
    public static DefaultSprite of(Texture texture, float minU, float minV, float maxU, float maxV) {
        return new DefaultSprite(texture, minU, minV, maxU, maxV);
    }

    private final Texture texture;
    private final float minU, minV, maxU, maxV;

    private DefaultSprite(Texture texture, float minU, float minV, float maxU, float maxV) {
        this.texture = texture;
        this.minU = minU;
        this.minV = minV;
        this.maxU = maxU;
        this.maxV = maxV;
    }

    @Override
    public Texture getTexture() {
        return texture;
    }

    @Override
    public float getMinU() {
        return minU;
    }

    @Override
    public float getMinV() {
        return minV;
    }

    @Override
    public float getMaxU() {
        return maxU;
    }

    @Override
    public float getMaxV() {
        return maxV;
    }
}
