/*
 * Base of the GUI tree. It holds a location relative to the parent, a size, a visibility flag and
 * the parent link, and it defines the draw, layout, update and event hooks that containers call on
 * their children. Mouse coordinates reach a component relative to its parent. draw and
 * dispatchEvent then work in the component's own space, where inside tests against the box from
 * zero up to the size.
 */
package org.zalvetro.dailybonus.side.client.gui.comp;

import org.zalvetro.dailybonus.side.client.gui.event.Event;
import org.zalvetro.dailybonus.side.client.gui.event.InputEvent;
import org.zalvetro.dailybonus.side.client.gui.render.RenderContext;
import org.zalvetro.dailybonus.side.client.gui.util.Dimension;
import org.zalvetro.dailybonus.side.client.gui.util.Point;
import org.zalvetro.dailybonus.side.client.gui.util.Rectangle;

public class Component {

  public static Screen getScreen(Component component) {
    Component comp = component;
    // Walks up the parent links until it finds a Screen; a component that is not attached under a
    // Screen gives null.
    while (comp != null && !(comp instanceof Screen))
      comp = comp.getParent();
    return (comp == null) ? null : (Screen) comp;
  }
  
  /**
   * 해당 컴포넌트의 위치
   */
  private Point location = new Point(0, 0);

  /**
   * 해당 컴포넌트의 크기
   */
  private Dimension size = new Dimension(0, 0);

  /**
   * 해당 컴포넌트의 부모 컨테이너
   */
  protected Container parent;

  /**
   * 해당 컴포넌트의 가시성
   */
  private boolean visible = true;

  public Container getParent() {
    return parent;
  }

  public boolean isVisible() {
    return this.visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public Point getLocation() {
    return this.location;
  }

  public void setLocation(Point location) {
    this.location = location;
  }

  public Dimension getSize() {
    return this.size;
  }

  public void setSize(Dimension size) {
    this.size = size;
  }

  public Rectangle getBounds() {
    return new Rectangle(this.location.getX(), this.location.getY(), this.size.getWidth(),
        this.size.getHeight());
  }

  public void setBounds(Rectangle rectangle) {
    this.setBounds(rectangle.getLocation(), rectangle.getSize());
  }

  public void setBounds(Point location, Dimension size) {
    this.setLocation(location);
    this.setSize(size);
  }

  public Rectangle getViewRect() {
    Rectangle view = this.getBounds();
    Component comp = this;
    // Each step moves the view into the grandparent's space by adding the parent's location, then
    // clips it to the parent's bounds: a 10x10 child at (5,5) in a 12x12 parent at (100,100)
    // becomes (105,105) clipped to 7x7. Any step with no overlap returns null, meaning the
    // component is fully cut off.
    while ((comp = comp.getParent()) != null) {
      Rectangle rect = comp.getBounds();
      view = new Rectangle(rect.getX() + view.getX(), rect.getY() + view.getY(), view.getWidth(),
          view.getHeight());
      if (!rect.isIntersects(view))
        return null;
      view = rect.getIntersection(view);
    }
    return view;
  }

  public void update() {}

  public void layout() {}

  public boolean inside(int x, int y) {
    // Upper bounds are exclusive, so a 20-wide component accepts x from 0 to 19.
    return (x >= 0 && x < this.getSize().getWidth() && y >= 0 && y < this.getSize().getHeight());
  }

  /**
   * 컴포넌트를 그리기 위한 그리기 메소드
   */
  public void draw(RenderContext context, int mouseX, int mouseY) {
    // Hovering makes this component the tooltip owner only when the context is focusable, so
    // components outside a focused modal window do not claim it.
    if (context.isFocuseable() && this.inside(mouseX, mouseY))
      context.setTooltipOwner(this);
    this.drawSelf(context, mouseX, mouseY);
  }

  /**
   * 컴포넌트에 대한 자세한 그리기 옵션을 사용하기 위해 따로 만든 그리기 메소드
   */
  protected void drawSelf(RenderContext context, int mouseX, int mouseY) {
  }

  public void drawTooltip(RenderContext context, int mouseX, int mouseY, float tickLength) {
  }
  
  public void dispatchEvent(Event event) {
    if(event instanceof InputEvent.MouseInputEvent) {
      InputEvent.MouseInputEvent mouseInputEvent = (InputEvent.MouseInputEvent)event;
      Point location = this.getLocation();
      // The location is subtracted for the mouseEvent call and added back afterwards, so the
      // caller and later siblings see the event in the parent's coordinates again.
      mouseInputEvent.located(mouseInputEvent.getX() - location.getX(), mouseInputEvent.getY() - location.getY());
      this.mouseEvent(mouseInputEvent);
      mouseInputEvent.located(mouseInputEvent.getX() + location.getX(), mouseInputEvent.getY() + location.getY());
    }else if(event instanceof InputEvent.KeyboardInputEvent)
      this.keyboardEvent((InputEvent.KeyboardInputEvent)event);
  }
  
  public void mouseEvent(InputEvent.MouseInputEvent event) {
  }
  
  public void keyboardEvent(InputEvent.KeyboardInputEvent event) {
  }
}
