/*
 * A component that draws one line of text in a single colour, placed inside its bounds by
 * horizontal and vertical alignment. A null title is stored as an empty string, so drawing never
 * meets null and simply skips empty text.
 */
package org.zalvetro.dailybonus.side.client.gui.comp;

import org.zalvetro.dailybonus.side.client.gui.render.RenderContext;
import org.zalvetro.dailybonus.side.client.gui.util.Color;
import org.zalvetro.dailybonus.side.client.gui.util.align.HorizontalAlignment;
import org.zalvetro.dailybonus.side.client.gui.util.align.VerticalAlignment;

public class Label extends Component {

  private String title;
  private Color color = Color.WHITE;
  private HorizontalAlignment hAlign = HorizontalAlignment.LEFT;
  private VerticalAlignment vAlign = VerticalAlignment.CENTER;

  public Label(String title) {
    this.setTitle(title);
  }

  public String getTitle() {
    return this.title;
  }

  public void setTitle(String title) {
    this.title = (title == null) ? "" : title;
  }

  public Color getColor() {
    return this.color;
  }

  public void setColor(Color color) {
    this.color = color;
  }

  public HorizontalAlignment getHorizontalAlignment() {
    return this.hAlign;
  }

  public void setHorizontalAlignment(HorizontalAlignment horizontalAlignment) {
    this.hAlign = horizontalAlignment;
  }

  public VerticalAlignment getVerticalAlignment() {
    return this.vAlign;
  }

  public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
    this.vAlign = verticalAlignment;
  }

  @Override
  protected void drawSelf(RenderContext context, int mouseX, int mouseY) {
    super.drawSelf(context, mouseX, mouseY);
    this.drawTitle(context, mouseX, mouseY);
  }

  protected void drawTitle(RenderContext context, int mouseX, int mouseY) {
    if (!this.title.isEmpty()) {
      // Position is the free space times the alignment's interpolate, truncated by the int cast: a
      // width of 100, func_78256_a giving 40 and an interpolate of 0.5 yield x = 30. Text wider
      // than the label gives a negative offset.
      int x = (int) (this.hAlign.getInterpolate()
          * (this.getSize().getWidth() - context.getFontRenderer().func_78256_a(this.title)));
      int y = (int) (this.vAlign.getInterpolate()
          * (this.getSize().getHeight() - context.getFontRenderer().field_78288_b));
      // Centred text is nudged down one pixel.
      if (this.vAlign == VerticalAlignment.CENTER)
        y++;
      context.getFontRenderer().func_78276_b(this.title, x, y, this.color.getARGB());
    }
  }
}
