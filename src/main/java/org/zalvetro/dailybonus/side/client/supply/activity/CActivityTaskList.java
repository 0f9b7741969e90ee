/*
 * A client-side list of ACTIVITY tasks that fills each task from the server's stream; this class
 * defines only reading.
 */
package org.zalvetro.dailybonus.side.client.supply.activity;

import io.netty.buffer.ByteBuf;

import org.zalvetro.dailybonus.common.supply.SupplyType;
import org.zalvetro.dailybonus.common.supply.activity.ActivityTask;
import org.zalvetro.dailybonus.side.client.supply.CSupplyTaskList;

public class CActivityTaskList extends CSupplyTaskList<ActivityTask> {

    public CActivityTaskList() {
        super(SupplyType.ACTIVITY, ActivityTask.class);
    }

    /**
     * Each task is its duration in minutes, then its unlock cost.
     */
    @Override
    protected void readTaskFromBuf(ByteBuf buf, ActivityTask task) {
        // setDuration returns the task, so setCost is chained onto the same object. The two ints
        // are consumed in this order.
        task.setDuration(buf.readInt()).setCost(buf.readInt());
    }
}
