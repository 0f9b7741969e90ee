/*
 * A container that a Screen can host. It carries a fixed modality flag, which the Screen uses to
 * route focus and events, and an optional blackout color painted over the whole parent area before
 * the window's own contents.
 */
package org.zalvetro.dailybonus.side.client.gui.comp;

import net.minecraft.client.renderer.GlStateManager;

import org.zalvetro.dailybonus.side.client.gui.render.RenderContext;
import org.zalvetro.dailybonus.side.client.gui.render.RenderUtils;
import org.zalvetro.dailybonus.side.client.gui.util.Color;

public class Window extends Container {

    private final boolean modality;
    private Color blackout = null;

    public Window() {
        this(false);
    }

    public Window(boolean modality) {
        this.modality = modality;
    }

    public boolean isModality() {
        return modality;
    }

    public Color getBlackout() {
        return blackout;
    }

    public void setBlackout(Color blackout) {
        this.blackout = blackout;
    }

    @Override
    public void draw(RenderContext context, int mouseX, int mouseY) {
        if (blackout != null) {
            GlStateManager.func_179090_x();
            Component screen =  getParent();
            blackout.bind();
            // Starting at the negated location cancels this window's offset, so the rectangle
            // covers the parent's full size. This needs a parent whenever a blackout is set.
            RenderUtils.drawRect(-getLocation().getX(), -getLocation().getY(), screen.getSize().getWidth(), screen.getSize().getHeight());
            GlStateManager.func_179131_c(1, 1, 1, 1);
            GlStateManager.func_179098_w();
        }

        super.draw(context, mouseX, mouseY);
    }

    public void close() {
        // Removing the window through its parent lets a Screen move focus away from it if it was
        // focused.
        getParent().removeComponent(this);
    }

}
