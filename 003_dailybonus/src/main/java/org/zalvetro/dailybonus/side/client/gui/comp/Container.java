/*
 * Holds an ordered list of child components and passes drawing, layout, updates and events on to
 * them. Children are drawn in insertion order, each under a GL translation to its location, so
 * later children paint over earlier ones. Events travel the other way, from the last child to the
 * first, so the topmost child can cancel an event before anything beneath it sees it. Each
 * component has at most one parent, and addComponent and removeComponent keep that parent link in
 * step with this list.
 */
package org.zalvetro.dailybonus.side.client.gui.comp;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;
import org.zalvetro.dailybonus.side.client.gui.event.Event;
import org.zalvetro.dailybonus.side.client.gui.event.InputEvent;
import org.zalvetro.dailybonus.side.client.gui.render.RenderContext;
import org.zalvetro.dailybonus.side.client.gui.util.Point;

public class Container<T extends Component> extends Component {

  /**
   * Insertion order is both the paint order and the reverse of the event order.
   */
  private final List<T> childs = new ArrayList<T>();

  public int getCompCount() {
    return this.childs.size();
  }

  public T getComponent(int index) {
    return this.childs.get(index);
  }

  public void addComponent(T component) {
    // Adding a component that already belongs here does nothing, so the list never holds
    // duplicates; a component owned by another container is first detached from it.
    if (component != null && component.getParent() != this) {
      if (component.getParent() != null)
        component.getParent().removeComponent(component);
      this.childs.add(component);
      component.parent = this;
      // Layout runs after the parent link is set, so the child lays itself out already attached.
      component.layout();
    }
  }

  public void removeComponent(T component) {
    if (component != null && component.getParent() == this) {
      if (this.childs.remove(component))
        component.parent = null;
    }
  }

  @Override
  public void draw(RenderContext context, int mouseX, int mouseY) {
    super.draw(context, mouseX, mouseY);
    this.drawTree(context, mouseX, mouseY);
  }

  @Override
  protected void drawSelf(RenderContext context, int mouseX, int mouseY) {}

  protected void drawTree(RenderContext context, int mouseX, int mouseY) {
    for (T child : this.childs) {
      if (child.isVisible()) {
        Point location = child.getLocation();
        // Mouse coordinates are shifted by the same offset as the transform, so the child gets
        // them in its own space: mouse (50,40) over a child at (10,10) arrives as (40,30). The
        // reverse translate restores the matrix for the next sibling.
        GL11.glTranslatef(location.getX(), location.getY(), 0.0F);
        child.draw(context, mouseX - location.getX(), mouseY - location.getY());
        GL11.glTranslatef(-location.getX(), -location.getY(), 0.0F);
      }
    }

  }

  @Override
  public void layout() {
    this.layoutSelf();
    this.layoutTree();
  }

  protected void layoutSelf() {
    super.layout();
  }

  protected void layoutTree() {
    for (T child : this.childs)
      child.layout();
  }

  @Override
  public void update() {
    this.updateSelf();
    this.updateTree();
  }

  protected void updateSelf() {
    super.update();
  }

  protected void updateTree() {
    for (T child : this.childs)
      child.update();
  }
  
  @Override
  public void dispatchEvent(Event event) {
    InputEvent.MouseInputEvent mouseInputEvent = event instanceof InputEvent.MouseInputEvent ? (InputEvent.MouseInputEvent)event : null;
    Point location = null;
    if(mouseInputEvent != null) {
      location = this.getLocation();
      // Mouse coordinates are made relative to this container before any child sees them; each
      // child then subtracts its own location in its dispatchEvent.
      mouseInputEvent.located(mouseInputEvent.getX() - location.getX(), mouseInputEvent.getY() - location.getY());
    }
    for(int i = this.getCompCount() - 1; i >= 0; i--) {
      Component comp = this.getComponent(i);
      if(comp.isVisible()) {
        comp.dispatchEvent(event);
        if(event.isCancelled())
          return;
      }
    }
    
    // Shifting back puts the event in the parent's space again, so super.dispatchEvent can
    // subtract this container's location once for its own mouseEvent.
    if(mouseInputEvent != null)
      mouseInputEvent.located(mouseInputEvent.getX() + location.getX(), mouseInputEvent.getY() + location.getY());
    
    super.dispatchEvent(event);
  }
}
