package org.zalvetro.dailybonus.side.client.gui.event;

/**
 * An event dispatched through the component tree. A cancelled event stops at the component that
 * cancelled it.
 */
public class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

}
