package org.zalvetro.dailybonus.side.client.gui.texture;

import net.minecraft.client.renderer.Tessellator;

import org.lwjgl.opengl.GL11;
import org.zalvetro.dailybonus.side.client.gui.render.RenderContext;
import org.zalvetro.dailybonus.side.client.gui.render.RenderUtils;
import org.zalvetro.dailybonus.side.client.gui.util.Color;
import org.zalvetro.dailybonus.side.client.gui.util.Dimension;
import org.zalvetro.dailybonus.side.client.gui.util.Insets;

/**
 * Icon represents an image that can be drawn on screen. These are defined in terms of polygons at the lowest level, but
 * are typically based on a {@code Sprite} or flat color.
 * 
 */
public abstract class Icon {
    /**
     * Creates an icon in terms of a {@code Sprite}.
     * 
     * @param sprite the sprite
     * @return the icon
     */
    public static Icon sprite(Sprite sprite) {
        // Plain sprite icons use white, so the sprite is drawn untinted.
        return sprite(sprite, Color.WHITE);
    }

    /**
     * Creates an icon in terms of a {@code Sprite} and a {@code Color}.
     * 
     * @param sprite the sprite
     * @param color the color
     * @return the icon
     */
    public static Icon sprite(Sprite sprite, Color color) {
        // The constructor takes only the sprite, so the color is applied afterwards.
        SpriteIcon icon = new SpriteIcon(sprite);
        icon.setColor(color);
        return icon;
    }

    /**
     * Creates a stretched icon in terms of a {@code Sprite}.
     * 
     * @param sprite the sprite
     * @param dim the size
     * @param insets the insets
     * @return the stretched icon
     */
    public static Icon stretched(Sprite sprite, Dimension dim, Insets insets) {
        return stretched(sprite, dim, insets, Color.WHITE);
    }

    /**
     * Creates a stretched icon in terms of a {@code Sprite} and a {@code Color}.
     * 
     * @param sprite the sprite
     * @param dim the size
     * @param insets the insets
     * @param color the color
     * @return the stretched icon
     */
    public static Icon stretched(Sprite sprite, Dimension dim, Insets insets, Color color) {
        StretchedIcon icon = new StretchedIcon(sprite, dim, insets);
        icon.setColor(color);
        return icon;
    }

    /**
     * Creates a rectangle icon.
     * 
     * @param color the color
     * @return the rectangle icon
     */
    public static Icon rect(Color color) {
        return new RectIcon(color);
    }

    /**
     * Draws this icon using the {@code RenderContext} at the specified coordinates.
     * 
     * @param context the context
     * @param x the x coordinate
     * @param y the y coordinate
     * @param width the width
     * @param height the height
     */
    public abstract void draw(RenderContext context, int x, int y, int width, int height);

    /**
     * Tessellates the polygons of this icon onto the tessellator.
     * 
     * @param t the tessellator
     * @param x the x coordinate
     * @param y the y coordinate
     * @param width the width
     * @param height the height
     */
    public abstract void tessellate(Tessellator t, int x, int y, int width, int height);

    /**
     * Draws a whole sprite scaled to the given bounds, tinted by its color.
     */
    public static class SpriteIcon extends Icon {
        private final Sprite sprite;
        private Color color = Color.WHITE;

        /**
         * Creates a colored sprite icon.
         * 
         * @param sprite the sprite
         */
        protected SpriteIcon(Sprite sprite) {
            super();
            this.sprite = sprite;
        }

        /**
         * Gets the sprite of this icon.
         * 
         * @return the sprite
         */
        public Sprite getSprite() {
            return sprite;
        }

        /**
         * Gets the color of this icon.
         * 
         * @return the color
         */
        public Color getColor() {
            return color;
        }

        /**
         * Sets the color of this icon.
         * 
         * @param color the color to set
         */
        public void setColor(Color color) {
            this.color = color;
        }

        @Override
        public void draw(RenderContext context, int x, int y, int width, int height) {
            // The tint must be bound before the vertices are submitted, or the sprite is drawn
            // with whatever color was bound last.
            color.bind();
            sprite.getTexture().bind(context);

            Tessellator t = Tessellator.field_78398_a;
            t.func_78382_b();
            // tessellate only adds vertices; the two calls around it on t wrap the batch, so
            // several icons can be tessellated into one batch by calling tessellate directly.
            tessellate(t, x, y, width, height);
            t.func_78381_a();

            // Reset to white so later draws in the same frame are not tinted by this icon.
            Color.WHITE.bind();
        }

        @Override
        public void tessellate(Tessellator t, int x, int y, int width, int height) {
            RenderUtils.tessellateSprite(t, sprite, x, y, width, height);
        }
    }

    /**
     * Keeps the inherited draw, so binding and tint work as for SpriteIcon; only the vertex layout
     * differs, using the original size and insets.
     */
    public static class StretchedIcon extends SpriteIcon {
        private final Dimension dim;
        private final Insets insets;

        /**
         * Creates a colored, stretched sprite icon.
         * 
         * @param sprite the sprite
         * @param dim the original size
         * @param insets the insets
         */
        private StretchedIcon(Sprite sprite, Dimension dim, Insets insets) {
            // Private, so stretched icons are only made through Icon.stretched, which also sets
            // the color.
            super(sprite);
            this.dim = dim;
            this.insets = insets;
        }

        /**
         * Gets the original size.
         * 
         * @return the original size
         */
        public Dimension getDim() {
            return dim;
        }

        /**
         * Gets the insets.
         * 
         * @return the insets
         */
        public Insets getInsets() {
            return insets;
        }

        @Override
        public void tessellate(Tessellator t, int x, int y, int width, int height) {
            RenderUtils.tessellateTexturedStretchedRect(t, x, y, width, height, getSprite(), getDim(), getInsets());
        }
    }

    /**
     * A flat colored rectangle with no sprite.
     */
    public static class RectIcon extends Icon {
        private Color color;

        /**
         * Creates an icon with white color.
         */
        public RectIcon() {
            // White by default, so the rectangle shows in the plain bound color.
            this(Color.WHITE);
        }

        /**
         * Creates an icon with the specified color.
         * 
         * @param color the color
         */
        public RectIcon(Color color) {
            super();
            this.color = color;
        }

        /**
         * Gets the color of this icon.
         * 
         * @return the color
         */
        public Color getColor() {
            return color;
        }

        /**
         * Sets the color of this icon.
         * 
         * @param color the color to set
         */
        public void setColor(Color color) {
            this.color = color;
        }

        @Override
        public void draw(RenderContext context, int x, int y, int width, int height) {
            // Texturing is off so the quad is filled with the bound color alone instead of
            // sampling whatever texture was bound last.
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            color.bind();

            Tessellator t = Tessellator.field_78398_a;
            t.func_78382_b();
            tessellate(t, x, y, width, height);
            t.func_78381_a();

            // Color and texturing are restored in reverse order, so later textured draws behave as
            // before this call.
            Color.WHITE.bind();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
        }

        @Override
        public void tessellate(Tessellator t, int x, int y, int width, int height) {
            RenderUtils.tessellateRect(t, x, y, width, height);
        }
    }
}
