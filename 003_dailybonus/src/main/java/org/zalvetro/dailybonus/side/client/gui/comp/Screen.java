/*
 * Acts as the root container whose children are windows, and adds modal focus, a full-screen
 * dimming colour and a queue of tasks that run during drawing. The most recently added modal
 * window becomes the focused window. While a window is focused, only it receives events and only
 * it is drawn as focusable. Removing it hands focus to the last remaining modal window, if there
 * is one.
 */
package org.zalvetro.dailybonus.side.client.gui.comp;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;
import org.zalvetro.dailybonus.side.client.gui.event.Event;
import org.zalvetro.dailybonus.side.client.gui.render.RenderContext;
import org.zalvetro.dailybonus.side.client.gui.render.RenderUtils;
import org.zalvetro.dailybonus.side.client.gui.util.Color;
import org.zalvetro.dailybonus.side.client.gui.util.Point;

public class Screen extends Container<Window> {

  private Color blackout = null;
  private Window focusedWindow = null;
  /**
   * Every access synchronizes on the list itself, so tasks can be queued from any thread and then
   * run inside draw.
   */
  private final List<Runnable> schedules = new ArrayList<>();
  
  
  public Color getBlackout() {
    return this.blackout;
  }

  public void setBlackout(Color blackout) {
    this.blackout = blackout;
  }

  @Override
  public void addComponent(Window window) {
    super.addComponent(window);
    if (window.isModality())
      this.focusedWindow = window;
  }

  @Override
  public void removeComponent(Window window) {
    super.removeComponent(window);
    // When the focused window leaves, the search runs from the last child down, so the newest
    // remaining modal window takes focus; with none left, focus clears and events reach all
    // windows again.
    if (this.focusedWindow == window) {
      this.focusedWindow = null;
      for (int i = this.getCompCount() - 1; i >= 0; i--) {
        Window win = this.getComponent(i);
        if (win.isModality()) {
          this.focusedWindow = win;
          break;
        }
      }
    }
  }

  @Override
  public void draw(RenderContext context, int mouseX, int mouseY) {
    // Schedules
    synchronized (this.schedules) {
      // Queued tasks all run on the drawing thread before anything is painted, oldest first, while
      // the lock is held; because Java monitors are reentrant, a task that calls invokeLater from
      // here adds to the same list and runs in this same pass.
      while (!this.schedules.isEmpty())
        this.schedules.remove(0).run();
    }

    GL11.glPushMatrix();
    if (this.blackout != null) {
      GL11.glDisable(GL11.GL_TEXTURE_2D);
      this.blackout.bind();
      RenderUtils.drawRect(0.0F, 0.0F, this.getSize().getWidth(), this.getSize().getHeight());
      // Resetting the colour to opaque white and turning textures back on keeps the overlay colour
      // from tinting what the windows draw next.
      GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
      GL11.glEnable(GL11.GL_TEXTURE_2D);
    }
    super.draw(context, mouseX, mouseY);
    GL11.glPopMatrix();
  }

  @Override
  protected void drawTree(RenderContext context, int mouseX, int mouseY) {
    for (int i = 0; i < this.getCompCount(); i++) {
      Component comp = this.getComponent(i);
      Point location = comp.getLocation();

      // With no modal window every window is focusable; otherwise only the focused one is, and
      // components read this through isFocuseable for hover states and tooltip ownership.
      context.setFocuseable(this.focusedWindow == null || this.focusedWindow == comp);
      GL11.glTranslatef(location.getX(), location.getY(), 0.0F);
      comp.draw(context, mouseX - location.getX(), mouseY - location.getY());
      GL11.glTranslatef(-location.getX(), -location.getY(), 0.0F);
    }
  }

  @Override
  public void dispatchEvent(Event event) {
    if (this.focusedWindow == null)
      super.dispatchEvent(event);
    else
      this.focusedWindow.dispatchEvent(event);
  }

  public void invokeLater(Runnable schedule) {
    synchronized (this.schedules) {
      this.schedules.add(schedule);
    }
  }
}
