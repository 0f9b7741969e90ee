package org.zalvetro.dailybonus.side.client.gui.util;

import net.minecraft.client.renderer.GlStateManager;

/**
 * An RGBA colour with channels from 0 to 1.
 */
public class Color {

    public static final Color WHITE = new Color(1.0F, 1.0F, 1.0F, 1.0F);
    public static final Color DARK_GRAY = new Color(0.25F, 0.25F, 0.25F, 1.0F);

    private final float red, green, blue, alpha;

    public Color(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /**
     * Sets this colour as the current GL colour.
     */
    public void bind() {
        GlStateManager.func_179131_c(red, green, blue, alpha);
    }

    /**
     * Packs the channels as 0xAARRGGBB, each rounded to 0..255.
     */
    public int getARGB() {
        return channel(alpha) << 24 | channel(red) << 16 | channel(green) << 8 | channel(blue);
    }

    private static int channel(float value) {
        return Math.round(value * 255.0F) & 0xFF;
    }
}
