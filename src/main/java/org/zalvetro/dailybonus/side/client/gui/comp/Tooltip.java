/*
 * Lays out and paints a tooltip built from a vertical list of nodes placed near the mouse. On
 * every draw, each node is compiled to a size that includes its insets. The nodes are then stacked
 * into one rectangle as wide as the widest node and as tall as all their heights together. A
 * subclass moves that rectangle with layout and paints its background. The nodes are finally drawn
 * top to bottom inside it, each shifted sideways according to its alignment. TextNode takes its
 * size from its font and string, and SpaceNode only adds vertical space.
 */
package org.zalvetro.dailybonus.side.client.gui.comp;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.GlStateManager;

import org.lwjgl.util.Dimension;
import org.lwjgl.util.Rectangle;
import org.zalvetro.dailybonus.side.client.gui.render.RenderContext;
import org.zalvetro.dailybonus.side.client.gui.util.Color;
import org.zalvetro.dailybonus.side.client.gui.util.Insets;
import org.zalvetro.dailybonus.side.client.gui.util.align.HorizontalAlignment;

public abstract class Tooltip {

    public abstract static class Node {
        private FontRenderer font = Minecraft.func_71410_x().field_71466_p;
        private Insets insets = Insets.empty();
        private HorizontalAlignment alignment = HorizontalAlignment.LEFT;
        private Color fontColor = Color.WHITE;

        /**
         * Stays null until compile runs, so getSize may only be read after compile.
         */
        private Dimension size = null;

        public FontRenderer getFont() {
            return font;
        }

        public void setFont(FontRenderer font) {
            this.font = font;
        }

        public Insets getInsets() {
            return insets;
        }

        public void setInsets(Insets insets) {
            this.insets = insets;
        }

        public HorizontalAlignment getAlignment() {
            return alignment;
        }

        public Node setAlignment(HorizontalAlignment alignment) {
            this.alignment = alignment;
            return this;
        }

        public Color getFontColor() {
            return fontColor;
        }

        public Node setFontColor(Color color) {
            this.fontColor = color;
            return this;
        }

        public Dimension getSize() {
            return size;
        }

        public final void compile(RenderContext context) {
            init(context);
            // init runs first so a subclass can prepare before its size is measured. The returned
            // Dimension is then enlarged in place by the insets.
            this.size = computeSize(context);
            // Example: a measured size of 40x9 with insets left 2, right 2, top 1 and bottom 1
            // becomes 44x11.
            this.size.setSize(size.getWidth() + (insets.getLeft() + insets.getRight()), size.getHeight() + (insets.getTop() + insets.getBottom()));
        }

        protected abstract void init(RenderContext context);
        protected abstract Dimension computeSize(RenderContext context);
        public abstract void draw(RenderContext context, float tickLength);

    }
    public static abstract class TextNode extends Node {

        private final String text;

        public TextNode(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        @Override
        protected Dimension computeSize(RenderContext context) {
            // The width comes from the font's measure of the text and the height from a font
            // field, with no insets added here.
            return new Dimension(getFont().func_78256_a(getText()), getFont().field_78288_b);
        }

        @Override
        public void draw(RenderContext context, float tickLength) {
            // Text is drawn at the top-left inset, so the inset space added in compile stays empty
            // around it.
            getFont().func_78276_b(text, getInsets().getLeft(), getInsets().getTop(), getFontColor().getARGB());
        }

    }
    public static abstract class SpaceNode extends Node {
        private int hgap;

        public int getHgap() {
            return hgap;
        }

        public void setHgap(int hgap) {
            this.hgap = hgap;
        }

        @Override
        protected Dimension computeSize(RenderContext context) {
            // Has zero width, so it never widens the tooltip; it only adds hgap to the height.
            return new Dimension(0, hgap);
        }

        @Override
        public void draw(RenderContext context, float tickLength) {

        }

    }

    public void draw(RenderContext context, List<Node> nodes, int mouseX, int mouseY, float tickLength) {
        GlStateManager.func_179097_i();

        // Starts as an empty rectangle at the mouse position; layout later moves it.
        Rectangle rect = new Rectangle(mouseX, mouseY, 0, 0);
        for (Node node : nodes) {
            node.compile(context);
            // Widths take the maximum and heights add up. Example: nodes of 44x11 and 30x9 give a
            // 44x20 rectangle.
            rect.setSize(Math.max(rect.getWidth(), node.getSize().getWidth()), rect.getHeight() + node.getSize().getHeight());
        }

        // layout must run before drawBackground and drawNodes, because both read the position it
        // sets on rect.
        layout(context, rect, tickLength);
        drawBackground(context, rect, tickLength);
        drawNodes(context, rect, nodes, tickLength);

        GlStateManager.func_179126_j();
    }

    protected abstract void layout(RenderContext context, Rectangle rect, float tickLength);
    protected abstract void drawBackground(RenderContext context, Rectangle rect, float tickLength);

    protected void drawNodes(RenderContext context, Rectangle rect, List<Node> nodes, float tickLength) {
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(rect.getX(), rect.getY(), 0);
        for (Node node : nodes) {
            // Example: in a 44 wide rectangle, a 30 wide node with an interpolate of 0.5 gets an
            // offset of round(0.5 * 14) = 7.
            int offset = Math.round(node.getAlignment().getInterpolate() * (rect.getWidth() - node.getSize().getWidth()));
            GlStateManager.func_179109_b(offset, 0, 0);
            node.draw(context, tickLength);
            // The sideways offset is undone and the origin moves down by the node's height, so the
            // next node starts flush left just below this one.
            GlStateManager.func_179109_b(-offset, node.getSize().getHeight(), 0);
        }
        GlStateManager.func_179121_F();
    }

}
