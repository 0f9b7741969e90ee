/*
 * Carries the per-screen state that components read while they render: the owning Screen, a
 * Minecraft instance captured once at construction, the current partial tick, whether focus may be
 * taken, and tooltip settings. The texture manager and font renderer are read from that instance
 * on each call, and the tessellator from its static accessor. Setters simply overwrite fields, so
 * the context holds whatever was last set.
 */
package org.zalvetro.dailybonus.side.client.gui.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureManager;

import org.zalvetro.dailybonus.side.client.gui.comp.Component;
import org.zalvetro.dailybonus.side.client.gui.comp.Screen;

public class DefaultRenderContext implements RenderContext {

    public static DefaultRenderContext of(Screen screen) {
        return new DefaultRenderContext(screen);
    }

    private final Screen screen;
    private final Minecraft minecraft;

    private boolean focuseable = true;
    /**
     * Stays 0 until setPartialTicks is called.
     */
    private float partialTicks;
    private boolean tooltipEnabled = true;
    /**
     * Null until a component is set through setTooltipOwner; nothing in this class clears it
     * again.
     */
    private Component tooltipOwner;

    private DefaultRenderContext(Screen screen) {
        this.screen = screen;
        this.minecraft = Minecraft.func_71410_x();
    }

    @Override
    public Minecraft getMinecraft() {
        return this.minecraft;
    }

    @Override
    public TextureManager getTextureManager() {
        return this.getMinecraft().func_110434_K();
    }

    @Override
    public FontRenderer getFontRenderer() {
        return this.getMinecraft().field_71466_p;
    }

    @Override
    public Tessellator getTessellator() {
        return Tessellator.func_178181_a();
    }

    @Override
    public Screen getScreen() {
        return this.screen;
    }

    @Override
    public int getScaleFactor() {
        // A constant 1, so a caller multiplying by it gets its coordinates unchanged.
        return 1;
    }

    @Override
    public boolean isFocuseable() {
        return this.focuseable;
    }

    @Override
    public void setFocuseable(boolean focuseable) {
        this.focuseable = focuseable;
    }

    public boolean isTooltipEnabled() {
        return this.tooltipEnabled;
    }

    public void setTooltipEnabled(boolean tooltipEnabled) {
        this.tooltipEnabled = tooltipEnabled;
    }

    @Override
    public Component getTooltipOwner() {
        return this.tooltipOwner;
    }

    @Override
    public void setTooltipOwner(Component comp) {
        this.tooltipOwner = comp;
    }

    @Override
    public float getPartialTicks() {
        return this.partialTicks;
    }

    public void setPartialTicks(float partialTicks) {
        this.partialTicks = partialTicks;
    }

}
