/*
 * Serves as the root container for Window children and adds an optional full-size blackout, modal
 * focus and a queue of deferred tasks. An added modal window becomes the focused window. While one
 * is focused, events go only to it, and only it is marked focusable while drawing. Removing the
 * focused window hands focus to the topmost remaining modal window, if there is one. Tasks queued
 * through invokeLater run at the start of the next draw, before anything is painted.
 */
package org.zalvetro.dailybonus.side.client.gui.comp;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.GlStateManager;

import org.zalvetro.dailybonus.side.client.gui.event.Event;
import org.zalvetro.dailybonus.side.client.gui.render.RenderContext;
import org.zalvetro.dailybonus.side.client.gui.render.RenderUtils;
import org.zalvetro.dailybonus.side.client.gui.util.Color;
import org.zalvetro.dailybonus.side.client.gui.util.Point;

public class Screen extends Container<Window> {

    private Color blackout = null;
    /**
     * Null means no window holds focus, so events are dispatched through the normal container
     * path.
     */
    private Window focusedWindow = null;

    private final List<Runnable> schedules = new ArrayList<>();

    public Color getBlackout() {
        return blackout;
    }

    public void setBlackout(Color blackout) {
        this.blackout = blackout;
    }

    @Override
    public void addComponent(Window window) {
        super.addComponent(window);

        // The most recently added modal window takes focus, even when an earlier modal window is
        // still open.
        if (window.isModality()) focusedWindow = window;
    }

    @Override
    public void removeComponent(Window window) {
        super.removeComponent(window);

        if (focusedWindow == window) {
            focusedWindow = null;

            // focus the topmost remaining modal window
            for (int i = getCompCount() - 1; i >= 0; i--) {
                Window win = getComponent(i);

                if (win.isModality()) {
                    focusedWindow = win;
                    break;
                }
            }
        }
    }

    @Override
    public void draw(RenderContext context, int mouseX, int mouseY) {
        synchronized (schedules) {
            // The lock is reentrant, so a task that queues another task adds it to this same list,
            // and it runs in this same loop.
            while (!schedules.isEmpty()) {
                schedules.remove(0).run();
            }
        }

        GlStateManager.func_179094_E();
        if (blackout != null) {
            GlStateManager.func_179090_x();
            blackout.bind();
            RenderUtils.drawRect(0, 0, getSize().getWidth(), getSize().getHeight());
            GlStateManager.func_179131_c(1, 1, 1, 1);
            GlStateManager.func_179098_w();
        }

        super.draw(context, mouseX, mouseY);

        GlStateManager.func_179121_F();
    }

    @Override
    protected void drawTree(RenderContext context, int mouseX, int mouseY) {
        for (int i = 0; i < getCompCount(); i++) {
            Component comp = getComponent(i);
            Point location = comp.getLocation();

            // Unlike Container.drawTree, this loop draws every window and marks each one focusable
            // or not, so windows behind a modal one can tell they are inactive.
            context.setFocuseable(this.focusedWindow == null || this.focusedWindow == comp);
            GlStateManager.func_179109_b(location.getX(), location.getY(), 0);
            comp.draw(context, mouseX - location.getX(), mouseY - location.getY());
            GlStateManager.func_179109_b(-location.getX(), -location.getY(), 0);
        }
    }

    @Override
    public void dispatchEvent(Event event) {
        // With a focused window, the event skips this screen's own coordinate shift and its own
        // handling.
        if (focusedWindow == null) super.dispatchEvent(event);
        else focusedWindow.dispatchEvent(event);
    }

    public void invokeLater(Runnable schedule) {
        // Tasks may be queued from any thread. They run in the order they were added, on the
        // thread that calls draw.
        synchronized (schedules) {
            schedules.add(schedule);
        }
    }

}
