// Stand-in for Minecraft 1.12.2's ScaledResolution: the largest GUI scale, up to the setting,
// that keeps the scaled screen at least 320x240.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int scaleFactor;
    private final int width;
    private final int height;

    public ScaledResolution(Minecraft minecraft) {
        int factor = 1;
        while (factor < minecraft.guiScale
            && minecraft.field_71443_c / (factor + 1) >= 320
            && minecraft.field_71440_d / (factor + 1) >= 240) {
            factor++;
        }
        this.scaleFactor = factor;
        this.width = (int) Math.ceil((double) minecraft.field_71443_c / factor);
        this.height = (int) Math.ceil((double) minecraft.field_71440_d / factor);
    }

    public int func_78325_e() {
        return scaleFactor;
    }

    public int func_78326_a() {
        return width;
    }

    public int func_78328_b() {
        return height;
    }
}
