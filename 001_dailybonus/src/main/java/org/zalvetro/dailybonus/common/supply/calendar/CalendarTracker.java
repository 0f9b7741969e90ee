/*
 * Binds the shared supply tracker to the CALENDAR type and a list of calendar tasks, and hands
 * back indexed tasks already typed as CalendarTask.
 */
package org.zalvetro.dailybonus.common.supply.calendar;

import org.zalvetro.dailybonus.common.supply.SupplyTaskList;
import org.zalvetro.dailybonus.common.supply.SupplyTracker;
import org.zalvetro.dailybonus.common.supply.SupplyType;

public class CalendarTracker extends SupplyTracker<SupplyTaskList<? extends CalendarTask>> {
    public CalendarTracker(SupplyTaskList<? extends CalendarTask> taskList) {
        super(SupplyType.CALENDAR, taskList);
    }

    @Override
    public CalendarTask getTask(int index) {
        // The cast spares callers from narrowing the base tracker's result themselves.
        return (CalendarTask) super.getTask(index);
    }
}
