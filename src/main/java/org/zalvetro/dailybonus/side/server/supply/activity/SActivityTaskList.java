/*
 * Server-side list of activity tasks, which sends each task to the client as two ints: its
 * duration and then its cost.
 */
package org.zalvetro.dailybonus.side.server.supply.activity;

import io.netty.buffer.ByteBuf;

import org.zalvetro.dailybonus.common.supply.SupplyType;
import org.zalvetro.dailybonus.common.supply.activity.ActivityTask;
import org.zalvetro.dailybonus.side.server.supply.SSupplyTaskList;

public class SActivityTaskList extends SSupplyTaskList<ActivityTask> {

    public SActivityTaskList() {
        super(SupplyType.ACTIVITY, ActivityTask.class);
    }

    @Override
    protected void writeTaskToBuf(ByteBuf buf, ActivityTask task) {
        // The client must read duration before cost. PacketTest would catch a swapped order,
        // because it checks 60 and 4 after a round trip.
        buf.writeInt(task.getDuration());
        buf.writeInt(task.getCost());
    }
}
