/*
 * Describes something drawable into a rectangle: a tinted sprite, a nine-slice stretched sprite,
 * or a flat colored quad, created through the static factories. Each kind offers draw and buffer.
 * Draw binds its color and texture state, runs a complete tessellator batch through its own buffer
 * method, and rebinds white. Buffer only appends vertices, for a caller that has already set up
 * state and opened a buffer. StretchedIcon reuses SpriteIcon's draw and changes only the vertex
 * layout.
 */
package org.zalvetro.dailybonus.side.client.gui.texture;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

import org.lwjgl.opengl.GL11;
import org.zalvetro.dailybonus.side.client.gui.render.RenderContext;
import org.zalvetro.dailybonus.side.client.gui.render.RenderUtils;
import org.zalvetro.dailybonus.side.client.gui.util.Color;
import org.zalvetro.dailybonus.side.client.gui.util.Dimension;
import org.zalvetro.dailybonus.side.client.gui.util.Insets;

public abstract class Icon {

    public static Icon sprite(Sprite sprite) {
        return sprite(sprite, Color.WHITE);
    }

    /**
     * The color is set after construction because SpriteIcon's constructor takes only the sprite.
     */
    public static Icon sprite(Sprite sprite, Color color) {
        SpriteIcon icon = new SpriteIcon(sprite);
        icon.setColor(color);
        return icon;
    }

    public static Icon stretched(Sprite sprite, Dimension dim, Insets insets) {
        return stretched(sprite, dim, insets, Color.WHITE);
    }

    public static Icon stretched(Sprite sprite, Dimension dim, Insets insets, Color color) {
        StretchedIcon icon = new StretchedIcon(sprite, dim, insets);
        icon.setColor(color);
        return icon;
    }

    public static Icon rect(Color color) {
        return new RectIcon(color);
    }

    public abstract void draw(RenderContext context, int x, int y, int width, int height);

    public abstract void buffer(BufferBuilder buffer, int x, int y, int width, int height);

    public static class SpriteIcon extends Icon {
        private final Sprite sprite;
        private Color color = Color.WHITE;

        /**
         * Protected, so code outside the package reaches it through Icon.sprite or a subclass; the
         * tint stays white until setColor is called.
         */
        protected SpriteIcon(Sprite sprite) {
            this.sprite = sprite;
        }

        public Sprite getSprite() {
            return this.sprite;
        }

        public Color getColor() {
            return this.color;
        }

        public void setColor(Color color) {
            this.color = color;
        }

        @Override
        public void draw(RenderContext context, int x, int y, int width, int height) {
            // Binding must come before the batch is finished so the quads are drawn with this tint
            // and texture.
            this.color.bind();
            this.sprite.getTexture().bind(context);

            final Tessellator tess = Tessellator.func_178181_a();
            final BufferBuilder buffer = tess.func_178180_c();

            buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
            this.buffer(buffer, x, y, width, height);
            tess.func_78381_a();

            // Rebinds white so later drawing is not tinted by this icon's color.
            Color.WHITE.bind();
        }

        @Override
        public void buffer(BufferBuilder buffer, int x, int y, int width, int height) {
            RenderUtils.bufferSprite(buffer, this.sprite, x, y, width, height);
        }
    }

    /**
     * The constructor is private, so instances are made only by code inside Icon, such as the
     * stretched factories.
     */
    public static class StretchedIcon extends SpriteIcon {
        private final Dimension dim;
        private final Insets insets;

        private StretchedIcon(Sprite sprite, Dimension dim, Insets insets) {
            super(sprite);
            this.dim = dim;
            this.insets = insets;
        }

        public Dimension getDim() {
            return this.dim;
        }

        public Insets getInsets() {
            return this.insets;
        }

        /**
         * Only the vertex layout changes; draw is inherited, so binding and color handling match
         * SpriteIcon.
         */
        @Override
        public void buffer(BufferBuilder buffer, int x, int y, int width, int height) {
            RenderUtils.bufferTexturedStretchedRect(buffer, x, y, width, height, this.getSprite(), this.getDim(), this.getInsets());
        }
    }

    public static class RectIcon extends Icon {
        private Color color;

        public RectIcon() {
            this(Color.WHITE);
        }

        public RectIcon(Color color) {
            this.color = color;
        }

        public Color getColor() {
            return this.color;
        }

        public void setColor(Color color) {
            this.color = color;
        }

        @Override
        public void draw(RenderContext context, int x, int y, int width, int height) {
            // The batch is bracketed by two GlStateManager calls, the second made after white is
            // rebound; they must stay paired when this method is edited.
            GlStateManager.func_179090_x();
            this.color.bind();

            final Tessellator tess = Tessellator.func_178181_a();
            final BufferBuilder buffer = tess.func_178180_c();

            // Uses the same vertex format as RenderUtils.drawRect, matching bufferRect's
            // three-coordinate vertices with no UV pair.
            buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181705_e);
            this.buffer(buffer, x, y, width, height);
            tess.func_78381_a();

            Color.WHITE.bind();
            GlStateManager.func_179098_w();
        }

        @Override
        public void buffer(BufferBuilder buffer, int x, int y, int width, int height) {
            RenderUtils.bufferRect(buffer, x, y, width, height);
        }
    }


}
