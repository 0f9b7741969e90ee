/*
 * Holds an ordered list of child components and passes drawing, layout, updates and input events
 * down the tree. Drawing walks the children from first to last, giving each one mouse coordinates
 * relative to its own location. Events walk from last to first, so the most recently added child
 * gets the first chance to cancel them. For the children, mouse events are moved into this
 * container's own coordinates, and they are moved back before the container's own handling. Adding
 * a child detaches it from any previous container first.
 */
package org.zalvetro.dailybonus.side.client.gui.comp;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.GlStateManager;

import org.zalvetro.dailybonus.side.client.gui.event.Event;
import org.zalvetro.dailybonus.side.client.gui.event.InputEvent;
import org.zalvetro.dailybonus.side.client.gui.render.RenderContext;
import org.zalvetro.dailybonus.side.client.gui.util.Point;

public class Container<T extends Component> extends Component {

    /**
     * Index 0 is drawn first and receives events last, so later children sit on top of earlier
     * ones.
     */
    private final List<T> childs = new ArrayList<>();

    public int getCompCount() {
        return childs.size();
    }

    public T getComponent(int index) {
        return childs.get(index);
    }

    public void addComponent(T component) {
        // Adding a null component, or one already held here, does nothing; this also keeps
        // duplicates out of the list.
        if (component == null || component.getParent() == this) return;
        if (component.getParent() != null) component.getParent().removeComponent(component);
        childs.add(component);
        component.parent = this;
        // The parent is set before layout runs, so a child's layout can already reach this
        // container.
        component.layout();
    }

    public void removeComponent(T component) {
        if (component == null || component.getParent() != this) return;

        // The parent link is cleared only when the list really held the component.
        if (childs.remove(component)) {
            component.parent = null;
        }
    }

    @Override
    public void draw(RenderContext context, int mouseX, int mouseY) {
        super.draw(context, mouseX, mouseY);

        drawTree(context, mouseX, mouseY);
    }

    @Override
    protected void drawSelf(RenderContext context, int mouseX, int mouseY) {

    }

    protected void drawTree(RenderContext context, int mouseX, int mouseY) {
        for (T child : childs) {
            if (!child.isVisible()) continue;
            Point location = child.getLocation();

            // The GlStateManager call with the child's location is undone by the same call with
            // the negated location, so the next sibling starts from this container's origin again.
            GlStateManager.func_179109_b(location.getX(), location.getY(), 0);
            child.draw(context, mouseX - location.getX(), mouseY - location.getY());
            GlStateManager.func_179109_b(-location.getX(), -location.getY(), 0);
        }
    }

    @Override
    public void layout() {
        // This container's own layout runs before its children's, so the children see its updated
        // state.
        layoutSelf();
        layoutTree();
    }

    protected void layoutSelf() {
        super.layout();
    }

    protected void layoutTree() {
        for (T child : childs) {
            child.layout();
        }
    }

    @Override
    public void update() {
        updateSelf();
        updateTree();
    }

    protected void updateSelf() {
        super.update();
    }

    protected void updateTree() {
        for (T child : childs) {
            child.update();
        }
    }

    @Override
    public void dispatchEvent(Event event) {
        InputEvent.MouseInputEvent mouseInputEvent = event instanceof InputEvent.MouseInputEvent ? (InputEvent.MouseInputEvent) event : null;
        Point location = null;

        if (mouseInputEvent != null) {
            location = getLocation();
            // Example: a click at (50, 30) on a container located at (10, 5) reaches the children
            // as (40, 25).
            mouseInputEvent.located(mouseInputEvent.getX() - location.getX(), mouseInputEvent.getY() - location.getY());
        }

        for (int i = getCompCount() - 1; i >= 0; i--) {
            Component comp = getComponent(i);

            if (comp.isVisible()) {
                // A cancelled event stops here, and neither the remaining children nor this
                // container itself receive it.
                comp.dispatchEvent(event);
                if (event.isCancelled()) return;
            }
        }

        if (mouseInputEvent != null) {
            // The coordinates are restored to the parent's frame, here (50, 30) again, for this
            // container's own handling.
            mouseInputEvent.located(mouseInputEvent.getX() + location.getX(), mouseInputEvent.getY() + location.getY());
        }
        super.dispatchEvent(event);
    }

}
