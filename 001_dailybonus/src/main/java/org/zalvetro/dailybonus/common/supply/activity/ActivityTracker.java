/*
 * Binds the shared supply tracker to the ACTIVITY type and a list of activity tasks, and hands
 * back indexed tasks already typed as ActivityTask.
 */
package org.zalvetro.dailybonus.common.supply.activity;

import org.zalvetro.dailybonus.common.supply.SupplyTaskList;
import org.zalvetro.dailybonus.common.supply.SupplyTracker;
import org.zalvetro.dailybonus.common.supply.SupplyType;

public class ActivityTracker extends SupplyTracker<SupplyTaskList<? extends ActivityTask>> {
    public ActivityTracker(SupplyTaskList<? extends ActivityTask> taskList) {
        super(SupplyType.ACTIVITY, taskList);
    }

    @Override
    public ActivityTask getTask(int index) {
        // The cast spares callers from narrowing the base tracker's result themselves.
        return (ActivityTask) super.getTask(index);
    }
}
