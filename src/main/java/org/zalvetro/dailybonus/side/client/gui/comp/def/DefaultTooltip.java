/*
 * Supplies a shared tooltip that turns an item stack's tooltip lines into text nodes and paints
 * them in a framed box. layout puts the box to the right of the cursor and flips it to the left
 * when it would pass the screen width. It also pulls the box up when it would pass the screen
 * height. drawBackground builds the box from plain and vertically shaded rectangles drawn by
 * drawGradientRect. Every offset is multiplied by the context's scale factor, so the frame keeps
 * its proportions at any scale.
 */
package org.zalvetro.dailybonus.side.client.gui.comp.def;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Rectangle;
import org.zalvetro.dailybonus.side.client.gui.comp.Tooltip;
import org.zalvetro.dailybonus.side.client.gui.render.RenderContext;
import org.zalvetro.dailybonus.side.client.gui.render.RenderUtils;

public class DefaultTooltip extends Tooltip {

    /**
     * A single shared instance; the class keeps no per-tooltip state, because the nodes and
     * rectangle are passed into each call.
     */
    public static final DefaultTooltip instance = new DefaultTooltip();

    public static List<Node> computeItemInfo(Minecraft mc, ItemStack stack) {
        List<Node> nodes = new ArrayList<>();
        // An empty list of lines gives an empty node list.
        List<String> lines = stack.func_82840_a(mc.field_71439_g, ITooltipFlag.TooltipFlags.NORMAL);

        for (int k = 0; k < lines.size(); ++k){
            nodes.add(new TextNode((k == 0 ? stack.func_77953_t().field_77937_e : "\u00a77") + lines.get(k)) {
                @Override
                protected void init(RenderContext context) {

                }
            });
        }

        return nodes;
    }

    protected static void drawGradientRect(int left, int top, int right, int bottom, int startColor, int endColor){
        // Each 8-bit channel of an ARGB int is turned into a 0..1 float. Example: 0x80FF0000 gives
        // alpha 128/255 ≈ 0.50, red 1.0, green 0 and blue 0.
        float startAlpha = (startColor >> 24 & 255) / 255.0F;
        float startRed = (startColor >> 16 & 255) / 255.0F;
        float startGreen = (startColor >> 8 & 255) / 255.0F;
        float startBlue = (startColor & 255) / 255.0F;
        float endAlpha = (endColor >> 24 & 255) / 255.0F;
        float endRed = (endColor >> 16 & 255) / 255.0F;
        float endGreen = (endColor >> 8 & 255) / 255.0F;
        float endBlue = (endColor & 255) / 255.0F;
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179141_d();
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        // Smooth shading blends colors between vertices, which makes the top-to-bottom gradient.
        // It is set back to flat after drawing.
        GlStateManager.func_179103_j(GL11.GL_SMOOTH);
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);
        // Both top corners use the start color and both bottom corners the end color, so the
        // gradient runs vertically. Equal colors give a plain rectangle.
        buffer.func_181662_b(right, top, RenderUtils.zLevel).func_181666_a(startRed, startGreen, startBlue, startAlpha).func_181675_d();
        buffer.func_181662_b(left, top, RenderUtils.zLevel).func_181666_a(startRed, startGreen, startBlue, startAlpha).func_181675_d();
        buffer.func_181662_b(left, bottom, RenderUtils.zLevel).func_181666_a(endRed, endGreen, endBlue, endAlpha).func_181675_d();
        buffer.func_181662_b(right, bottom, RenderUtils.zLevel).func_181666_a(endRed, endGreen, endBlue, endAlpha).func_181675_d();
        tessellator.func_78381_a();
        GlStateManager.func_179103_j(GL11.GL_FLAT);
        GlStateManager.func_179084_k();
        GlStateManager.func_179141_d();
        GlStateManager.func_179098_w();
    }

    @Override
    protected void layout(RenderContext context, Rectangle rect, float tickLength) {
        // Example: with scale 2, screen width 400, x 350 and width 60, 350 + 32 + 60 = 442
        // overflows, so x becomes 350 - 92 = 258, left of the cursor. Otherwise x moves right by
        // 24.
        if (rect.getX() + 16 * context.getScaleFactor() + rect.getWidth() > context.getScreen().getSize().getWidth()) {
            rect.setX(rect.getX() - (16 * context.getScaleFactor() + rect.getWidth()));
        } else {
            rect.setX(rect.getX() + 12 * context.getScaleFactor());
        }

        // Example: with scale 2, y 100 and height 20, 100 + 20 - 16 = 104 fits a 240 high screen,
        // so y becomes 100 - 24 = 76. On overflow the box is pinned 4*scale above the bottom, but
        // never above 0.
        if (rect.getY() + rect.getHeight() - 8 * context.getScaleFactor() > context.getScreen().getSize().getHeight()) {
            rect.setY(Math.max(0, context.getScreen().getSize().getHeight() - (rect.getHeight() + 4 * context.getScaleFactor())));
        } else {
            rect.setY(rect.getY() - 12 * context.getScaleFactor());
        }
    }

    @Override
    protected void drawBackground(RenderContext context, Rectangle rect, float tickLength) {
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(rect.getX(), rect.getY(), 0);

        // coordinates below are relative to the translated tooltip origin
        int backgroundColor = 0xf0100010;
        // The five background pieces are the top strip, bottom strip, central body, left strip and
        // right strip. Together they extend 3*scale past the text area, plus one more scale step
        // on each edge except at the corners.
        drawGradientRect(-3 * context.getScaleFactor(), -4 * context.getScaleFactor(), rect.getWidth() + 3 * context.getScaleFactor(), -3 * context.getScaleFactor(), backgroundColor, backgroundColor);
        drawGradientRect(-3 * context.getScaleFactor(), rect.getHeight() + 3 * context.getScaleFactor(), rect.getWidth() + 3 * context.getScaleFactor(), rect.getHeight() + 4 * context.getScaleFactor(), backgroundColor, backgroundColor);
        drawGradientRect(-3 * context.getScaleFactor(), -3 * context.getScaleFactor(), rect.getWidth() + 3 * context.getScaleFactor(), rect.getHeight() + 3 * context.getScaleFactor(), backgroundColor, backgroundColor);
        drawGradientRect(-4 * context.getScaleFactor(), -3 * context.getScaleFactor(), -3 * context.getScaleFactor(), rect.getHeight() + 3 * context.getScaleFactor(), backgroundColor, backgroundColor);
        drawGradientRect(rect.getWidth() + 3 * context.getScaleFactor(), -3 * context.getScaleFactor(), rect.getWidth() + 4 * context.getScaleFactor(), rect.getHeight() + 3 * context.getScaleFactor(), backgroundColor, backgroundColor);

        int borderColorStart = 0x505000FF;
        // Halves each RGB channel while keeping alpha. The mask clears each channel's low bit so
        // nothing shifts into the neighbouring channel. Example: 0x505000FF becomes 0x5028007F.
        int borderColorEnd = (borderColorStart & 0xFEFEFE) >> 1 | borderColorStart & 0xFF000000;
        // The left and right border lines fade from the start to the end color, the top line uses
        // only the start color and the bottom line only the end color, so the frame reads as one
        // continuous vertical gradient.
        drawGradientRect(-3 * context.getScaleFactor(), -2 * context.getScaleFactor(), -2 * context.getScaleFactor(), rect.getHeight() + 2 * context.getScaleFactor(), borderColorStart, borderColorEnd);
        drawGradientRect(rect.getWidth() + 2 * context.getScaleFactor(), -2 * context.getScaleFactor(), rect.getWidth() + 3 * context.getScaleFactor(), rect.getHeight() + 2 * context.getScaleFactor(), borderColorStart, borderColorEnd);
        drawGradientRect(-3 * context.getScaleFactor(), -3 * context.getScaleFactor(), rect.getWidth() + 3 * context.getScaleFactor(), -2 * context.getScaleFactor(), borderColorStart, borderColorStart);
        drawGradientRect(-3 * context.getScaleFactor(), rect.getHeight() + 2 * context.getScaleFactor(), rect.getWidth() + 3 * context.getScaleFactor(), rect.getHeight() + 3 * context.getScaleFactor(), borderColorEnd, borderColorEnd);

        GlStateManager.func_179121_F();
    }

}
