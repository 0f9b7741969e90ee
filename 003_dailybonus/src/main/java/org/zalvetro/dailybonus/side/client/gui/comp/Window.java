/*
 * A container that can be modal, which Screen uses to route focus. It can also dim the whole area
 * of its parent beneath itself before drawing its children. close detaches it from its parent.
 */
package org.zalvetro.dailybonus.side.client.gui.comp;

import org.lwjgl.opengl.GL11;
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
    return this.modality;
  }
  
  public Color getBlackout() {
    return this.blackout;
  }

  public void setBlackout(Color blackout) {
    this.blackout = blackout;
  }

  @Override
  public void draw(RenderContext context, int mouseX, int mouseY) {
    if (this.blackout != null) {
      GL11.glDisable(GL11.GL_TEXTURE_2D);

      Component screen = this.parent;
      this.blackout.bind();
      // The current transform sits at this window's origin, so starting at the negated location
      // and using the parent's size covers the parent from its top-left corner.
      RenderUtils.drawRect(-this.getLocation().getX(), -this.getLocation().getY(), screen.getSize()
          .getWidth(), screen.getSize().getHeight());
      GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
      GL11.glEnable(GL11.GL_TEXTURE_2D);
    }
    super.draw(context, mouseX, mouseY);
  }

  public void close() {
    this.getParent().removeComponent(this);
  }
}
