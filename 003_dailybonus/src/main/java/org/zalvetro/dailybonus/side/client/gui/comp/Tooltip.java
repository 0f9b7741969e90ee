/*
 * Lays out and draws a tooltip as a vertical stack of nodes at the mouse position. draw first
 * compiles each node to learn its size. It grows a rectangle to the widest node and the sum of all
 * node heights. A subclass then adjusts that rectangle in layout and paints the background, and
 * finally the nodes are drawn from top to bottom, each aligned horizontally inside the rectangle.
 * Nodes supply their own content size, and compile adds their insets to it.
 */
package org.zalvetro.dailybonus.side.client.gui.comp;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Dimension;
import org.lwjgl.util.Rectangle;
import org.zalvetro.dailybonus.side.client.gui.render.RenderContext;
import org.zalvetro.dailybonus.side.client.gui.util.Color;
import org.zalvetro.dailybonus.side.client.gui.util.Insets;
import org.zalvetro.dailybonus.side.client.gui.util.align.HorizontalAlignment;

public abstract class Tooltip {

  public void draw(RenderContext context, List<Node> nodes, int mouseX, int mouseY,
      float tickLength) {
    // Depth testing is off for the whole tooltip so it paints over whatever is already on screen,
    // and it is turned back on at the end.
    GL11.glDisable(GL11.GL_DEPTH_TEST);

    Rectangle rect = new Rectangle(mouseX, mouseY, 0, 0);
    for (Node node : nodes) {
      node.compile(context);
      // Width keeps the maximum and height keeps the sum: nodes of 40x9 and 60x9 give a 60x18
      // rectangle anchored at the mouse.
      rect.setSize(Math.max(rect.getWidth(), node.getSize().getWidth()), rect.getHeight()
          + node.getSize().getHeight());
    }

    // layout may change rect in place, and the background and nodes then use the adjusted bounds.
    this.layout(context, rect, tickLength);
    this.drawBackground(context, rect, tickLength);
    this.drawNodes(context, rect, nodes, tickLength);

    GL11.glEnable(GL11.GL_DEPTH_TEST);
  }

  protected abstract void layout(final RenderContext context, final Rectangle rect,
      final float tickLength);

  protected abstract void drawBackground(final RenderContext context, final Rectangle rect,
      final float tickLength);

  protected void drawNodes(RenderContext context, Rectangle rect, List<Node> nodes, float tickLength) {
    GL11.glPushMatrix();

    GL11.glTranslatef(rect.getX(), rect.getY(), 0.0F);
    for (Node node : nodes) {
      // The offset spreads the free width by the alignment's interpolate: with a rect width of 60,
      // a node width of 40 and an interpolate of 0.5, the node starts 10 in.
      int offset =
          Math.round(node.getAlignment().getInterpolate()
              * (rect.getWidth() - node.getSize().getWidth()));
      GL11.glTranslatef(offset, 0.0F, 0.0F);
      node.draw(context, tickLength);
      // Undoes the horizontal offset and moves down by the node's height, so the next node starts
      // below this one at the rectangle's left edge.
      GL11.glTranslatef(-offset, node.getSize().getHeight(), 0.0F);
    }
    GL11.glPopMatrix();
  }

  public static abstract class Node {
    private FontRenderer font = Minecraft.func_71410_x().field_71466_p;
    private Insets insets = Insets.empty();
    private HorizontalAlignment alignment = HorizontalAlignment.LEFT;
    private Color fontColor = Color.WHITE;
    /**
     * Stays null until compile runs, so getSize has no value before then.
     */
    private Dimension size = null;

    public FontRenderer getFont() {
      return this.font;
    }

    public void setFont(FontRenderer font) {
      this.font = font;
    }

    public Insets getInsets() {
      return this.insets;
    }

    public void setInsets(Insets insets) {
      this.insets = insets;
    }

    public HorizontalAlignment getAlignment() {
      return this.alignment;
    }

    public Node setAlignment(HorizontalAlignment alignment) {
      this.alignment = alignment;
      return this;
    }

    public Color getFontColor() {
      return this.fontColor;
    }

    public Node setFontColor(Color color) {
      this.fontColor = color;
      return this;
    }

    public Dimension getSize() {
      return this.size;
    }

    public final void compile(RenderContext context) {
      this.init(context);
      this.size = this.computeSize(context);
      // Insets are added onto the computed size: content of 40x9 with left and right insets of 2
      // and top and bottom insets of 1 becomes 44x11.
      this.size.setSize(
          this.size.getWidth() + (this.insets.getLeft() + this.insets.getRight()),
          this.size.getHeight() + (this.insets.getTop() + this.insets.getBottom()));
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
      // Size comes from the font, with width from func_78256_a of the text and height from
      // field_78288_b, before compile adds the insets.
      return new Dimension(this.getFont().func_78256_a(this.getText()), this.getFont().field_78288_b);
    }

    @Override
    public void draw(RenderContext context, float tickLength) {
      // Text is drawn at the top-left inset because drawNodes has already translated to the node's
      // origin.
      this.getFont().func_78276_b(this.text, this.getInsets().getLeft(),
          this.getInsets().getTop(), this.getFontColor().getARGB());
    }
  }

  public static abstract class SpaceNode extends Node {

    private int hgap;

    public int getHgap() {
      return this.hgap;
    }

    public void setHgap(int hgap) {
      this.hgap = hgap;
    }

    @Override
    protected Dimension computeSize(RenderContext context) {
      // Adds only vertical space, with zero width and hgap as the height, so it never widens the
      // tooltip.
      return new Dimension(0, this.hgap);
    }

    @Override
    public void draw(RenderContext context, float tickLength) {}
  }
}
