/*
 * Static helpers that turn GUI rectangles into quad vertices and adjust raw OpenGL state. Each
 * draw method fetches the shared tessellator's buffer, opens it with GL_QUADS and a vertex format,
 * and hands it to the matching buffer method. It then calls the tessellator to finish. The buffer
 * methods only append four vertices per quad, so a caller can open one batch, append many shapes
 * and then finish it. Every vertex takes its depth from the mutable static zLevel, while the
 * scissor, clear, filter and clamp helpers act directly on the current GL context.
 */
package org.zalvetro.dailybonus.side.client.gui.render;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.shader.Framebuffer;

import org.lwjgl.opengl.GL11;
import org.zalvetro.dailybonus.side.client.gui.texture.Sprite;
import org.zalvetro.dailybonus.side.client.gui.util.Dimension;
import org.zalvetro.dailybonus.side.client.gui.util.Insets;

/**
 * Helper methods for rendering GUIs.
 * <p>
 * Methods whose name starts with {@code buffer*} expect that the appropriate gl settings are done already.
 * They will write vertices for DefaultVertexFormats' according to their name.
 */
public final class RenderUtils {

    /**
     * Shared by every vertex written here; changing it affects all later rectangles from any
     * caller until it is set back.
     */
    public static float zLevel = 0f;

    private RenderUtils() {
    }

    /**
     * Linear blend: partial 0 yields min and partial 1 yields max. With min 10, max 20 and partial
     * 0.25 the result is 0.75*10 + 0.25*20 = 12.5. Partial is not clamped, so values outside 0..1
     * extrapolate.
     */
    public static float getInterpolated(float min, float max, float partial) {
        return (1 - partial) * min + partial * max;
    }

    public static void drawRect(float x, float y, float width, float height) {
        final Tessellator tess = Tessellator.func_178181_a();
        final BufferBuilder buffer = tess.func_178180_c();

        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181705_e);
        bufferRect(buffer, x, y, width, height);
        tess.func_78381_a();
    }

    /**
     * Draws four non-overlapping strips: top and bottom span the full width and own the corners,
     * while left and right fill only the height between them. A 100x50 box with top 2, bottom 3,
     * left 4 and right 5 gives strips (0,0,100,2), (0,47,100,3), (0,2,4,45) and (95,2,5,45)
     * relative to x,y.
     */
    public static void drawBorder(float x, float y, float width, float height, float top, float bottom,
                                  float left, float right) {
        final Tessellator tess = Tessellator.func_178181_a();
        final BufferBuilder buffer = tess.func_178180_c();

        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181705_e);
        bufferRect(buffer, x, y, width, top);
        bufferRect(buffer, x, y + height - bottom, width, bottom);
        bufferRect(buffer, x, y + top, left, height - (top + bottom));
        bufferRect(buffer, x + width - right, y + top, right, height - (top + bottom));
        tess.func_78381_a();
    }

    /**
     * Writes the corners bottom-left, bottom-right, top-right, top-left, with y growing downward.
     */
    public static void bufferRect(BufferBuilder buffer, float x, float y, float width, float height) {
        buffer.func_181662_b(x, y + height, zLevel).func_181675_d();
        buffer.func_181662_b(x + width, y + height, zLevel).func_181675_d();
        buffer.func_181662_b(x + width, y, zLevel).func_181675_d();
        buffer.func_181662_b(x, y, zLevel).func_181675_d();
    }

    public static void drawTexturedRect(float x, float y, float width, float height,
                                        float minU, float minV, float maxU, float maxV) {
        final Tessellator tess = Tessellator.func_178181_a();
        final BufferBuilder buffer = tess.func_178180_c();

        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        bufferTexturedRect(buffer, x, y, width, height, minU, minV, maxU, maxV);
        tess.func_78381_a();
    }

    /**
     * Same corner order as bufferRect, with each vertex carrying a UV pair: minU/maxU follow x and
     * minV/maxV follow y, so swapping a min and max mirrors the image.
     */
    public static void bufferTexturedRect(BufferBuilder buffer, float x, float y, float width, float height,
                                          float minU, float minV, float maxU, float maxV) {
        buffer.func_181662_b(x, y + height, zLevel).func_187315_a(minU, maxV).func_181675_d();
        buffer.func_181662_b(x + width, y + height, zLevel).func_187315_a(maxU, maxV).func_181675_d();
        buffer.func_181662_b(x + width, y, zLevel).func_187315_a(maxU, minV).func_181675_d();
        buffer.func_181662_b(x, y, zLevel).func_187315_a(minU, minV).func_181675_d();
    }

    public static void drawSprite(Sprite sprite, float x, float y, float width, float height) {
        final Tessellator tess = Tessellator.func_178181_a();
        final BufferBuilder buffer = tess.func_178180_c();

        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        bufferSprite(buffer, sprite, x, y, width, height);
        tess.func_78381_a();
    }

    public static void bufferSprite(BufferBuilder buffer, Sprite sprite, float x, float y, float width, float height) {
        bufferTexturedRect(buffer, x, y, width, height, sprite.getMinU(), sprite.getMinV(), sprite.getMaxU(), sprite.getMaxV());
    }

    public static void drawTexturedStretchedRect(float x, float y, float width, float height, Sprite sprite,
                                                 Dimension dim, Insets insets) {
        final Tessellator tess = Tessellator.func_178181_a();
        final BufferBuilder buffer = tess.func_178180_c();

        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        bufferTexturedStretchedRect(buffer, x, y, width, height, sprite, dim, insets);
        tess.func_78381_a();
    }

    /*
        1   2    3
        -----------
    1   |   |    |
        |-x-|-x--|
    2   |   |    |
        |-x-|-x--|
    3   |   |    |
        -----------
     */
    public static void bufferTexturedStretchedRect(BufferBuilder buffer, float x, float y, float width, float height,
                                                   Sprite sprite, Dimension dim, Insets insets) {
        // Corners
        // 1,1
        bufferTexturedRect(buffer, x, y, insets.getLeft(), insets.getTop(),
                sprite.getMinU(), sprite.getMinV(), sprite.getInterpolatedU((float) insets.getLeft() / dim.getWidth()), sprite.getInterpolatedV((float) insets.getTop() / dim.getHeight()));

        // 1,3
        bufferTexturedRect(buffer, x + width - insets.getRight(), y, insets.getRight(), insets.getTop(),
                sprite.getInterpolatedU(1f - (float) insets.getRight() / dim.getWidth()), sprite.getMinV(), sprite.getMaxU(), sprite.getInterpolatedV((float) insets.getTop() / dim.getHeight()));

        // 3,1
        bufferTexturedRect(buffer, x, y + height - insets.getBottom(), insets.getLeft(), insets.getBottom(),
                sprite.getMinU(), sprite.getInterpolatedV(1f - (float) insets.getBottom() / dim.getHeight()), sprite.getInterpolatedU((float) insets.getLeft() / dim.getWidth()), sprite.getMaxV());

        // 3,3
        bufferTexturedRect(buffer, x + width - insets.getRight(), y + height - insets.getBottom(), insets.getRight(), insets.getBottom(),
                sprite.getInterpolatedU(1f - (float) insets.getRight() / dim.getWidth()), sprite.getInterpolatedV(1f - (float) insets.getBottom() / dim.getHeight()), sprite.getMaxU(), sprite.getMaxV());

        // Edges
        float w = width - (insets.getLeft() + insets.getRight());
        // The corners above are always drawn at their inset size. If the target is smaller than
        // the combined insets, they overlap and w or h becomes zero or negative, which skips the
        // edge and middle pieces below. Texture coordinates are fractions of dim handed to the
        // sprite; for example, a left inset of 4 on a 20-wide dim gives 0.2.
        float h = height - (insets.getTop() + insets.getBottom());

        // The top and bottom edges fill the horizontal gap w between the left and right corners.
        if (w > 0) {
            // The right UV bound covers the texture's middle strip, or only w texels of it,
            // whichever is smaller. With dim width 20 and insets 4 and 4 the middle is 12 texels.
            // A w of 8 gives (4+8)/20 = 0.6, so texels 4..12 map 1:1, while a w of 50 gives
            // (4+12)/20 = 0.8, stretching all 12 middle texels across 50.
            float u = (insets.getLeft() + Math.min(dim.getWidth() - (insets.getLeft() + insets.getRight()), w)) / dim.getWidth();

            // 1,2
            bufferTexturedRect(buffer, x + insets.getLeft(), y, w, insets.getTop(),
                    sprite.getInterpolatedU((float) insets.getLeft() / dim.getWidth()), sprite.getMinV(), sprite.getInterpolatedU(u), sprite.getInterpolatedV((float) insets.getTop() / dim.getHeight()));

            // 3,2
            bufferTexturedRect(buffer, x + insets.getLeft(), y + height - insets.getBottom(), w, insets.getBottom(),
                    sprite.getInterpolatedU((float) insets.getLeft() / dim.getWidth()), sprite.getInterpolatedV(1f - (float) insets.getBottom() / dim.getHeight()), sprite.getInterpolatedU(u), sprite.getMaxV());
        }

        if (h > 0) {
            // Same rule vertically: the lower V bound stops min(dim height minus both insets, h)
            // texels past the top inset, so a short edge crops the texture instead of squeezing
            // it.
            float v = (insets.getTop() + Math.min(dim.getHeight() - (insets.getTop() + insets.getBottom()), h)) / dim.getHeight();

            // 2,1
            bufferTexturedRect(buffer, x, y + insets.getTop(), insets.getLeft(), h,
                    sprite.getMinU(), sprite.getInterpolatedV((float) insets.getTop() / dim.getHeight()), sprite.getInterpolatedU((float) insets.getLeft() / dim.getWidth()), sprite.getInterpolatedV(v));

            // 2,3
            bufferTexturedRect(buffer, x + width - insets.getRight(), y + insets.getTop(), insets.getRight(), h,
                    sprite.getInterpolatedU(1f - (float) insets.getRight() / dim.getWidth()), sprite.getInterpolatedV((float) insets.getTop() / dim.getHeight()), sprite.getMaxU(), sprite.getInterpolatedV(v));
        }

        // Backdrop
        if (w > 0 && h > 0) {
            // Recomputed with the same formulas as the edges so the middle patch lines up with
            // both edge pairs.
            float u = (insets.getLeft() + Math.min(dim.getWidth() - (insets.getLeft() + insets.getRight()), w)) / dim.getWidth();
            float v = (insets.getTop() + Math.min(dim.getHeight() - (insets.getTop() + insets.getBottom()), h)) / dim.getHeight();

            // 2,2
            bufferTexturedRect(buffer, x + insets.getLeft(), y + insets.getTop(), w, h,
                    sprite.getInterpolatedU((float) insets.getLeft() / dim.getWidth()), sprite.getInterpolatedV((float) insets.getTop() / dim.getHeight()), sprite.getInterpolatedU(u), sprite.getInterpolatedV(v));
        }
    }

    public static void setScissor(int x, int y, int width, int height, int screenWidth, int screenHeight) {
        // GL counts y from the bottom, so the top-left based box is flipped. With screenHeight
        // 480, y 100 and height 50, the box starts at 480 - 150 = 330. Only the rectangle is set;
        // enabling the scissor test is left to the caller.
        GL11.glScissor(x, screenHeight - (y + height), width, height);
    }

    public static void clearFramebuffer(Framebuffer framebuffer) {
        // The framebuffer's four-element color array supplies red, green, blue and alpha for the
        // clear.
        GL11.glClearColor(framebuffer.field_147625_i[0], framebuffer.field_147625_i[1], framebuffer.field_147625_i[2], framebuffer.field_147625_i[3]);

        int bits = GL11.GL_COLOR_BUFFER_BIT;
        // Depth is cleared to 1 only when this flag is set; otherwise only the color buffer is
        // wiped.
        if (framebuffer.field_147619_e) {
            GL11.glClearDepth(1);
            bits |= GL11.GL_DEPTH_BUFFER_BIT;
        }

        GL11.glClear(bits);
    }

    public static void setTextureFilter(int filter) {
        // Acts on whichever GL_TEXTURE_2D is bound at call time, so the texture must be bound
        // first. The same value goes to minification and magnification.
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, filter);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, filter);
    }

    public static void setTextureClamp(int clamp) {
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, clamp);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, clamp);
    }

}
