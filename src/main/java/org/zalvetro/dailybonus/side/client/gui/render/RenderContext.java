package org.zalvetro.dailybonus.side.client.gui.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureManager;

import org.zalvetro.dailybonus.side.client.gui.comp.Component;
import org.zalvetro.dailybonus.side.client.gui.comp.Screen;

/**
 * What a component needs while it draws: the game's renderers, its screen, and the focus and
 * tooltip state of the current frame.
 */
public interface RenderContext {

    Minecraft getMinecraft();

    TextureManager getTextureManager();

    FontRenderer getFontRenderer();

    Tessellator getTessellator();

    Screen getScreen();

    int getScaleFactor();

    boolean isFocuseable();

    void setFocuseable(boolean focuseable);

    Component getTooltipOwner();

    void setTooltipOwner(Component comp);

    float getPartialTicks();

}
