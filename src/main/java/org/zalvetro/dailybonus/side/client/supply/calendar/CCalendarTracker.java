/*
 * Client-side calendar tracker that returns its task list as the client CCalendarTaskList type,
 * sparing callers a cast.
 */
package org.zalvetro.dailybonus.side.client.supply.calendar;

import org.zalvetro.dailybonus.common.supply.calendar.CalendarTracker;

public class CCalendarTracker extends CalendarTracker {
    public CCalendarTracker(CCalendarTaskList taskList) {
        super(taskList);
    }

    @Override
    public CCalendarTaskList getTaskList() {
        // The cast relies on the constructor accepting only a CCalendarTaskList.
        return (CCalendarTaskList) super.getTaskList();
    }
}
