/*
 * Server-side activity tracker that adds each task's COMMON reward icon to the base serialization,
 * so the client can draw the item for every task. The base tracker data is written first, then one
 * entry per task.
 */
package org.zalvetro.dailybonus.side.server.supply.activity;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.ByteBufUtils;

import org.zalvetro.dailybonus.common.supply.SupplyReward;
import org.zalvetro.dailybonus.common.supply.SupplyTask;
import org.zalvetro.dailybonus.common.supply.activity.ActivityTracker;

public class SActivityTracker extends ActivityTracker<SActivityTaskList> {

    public SActivityTracker(SActivityTaskList taskList) {
        super(taskList);
    }

    /**
     * One entry per task, as CActivityTracker.readTasks reads them: a boolean, then the COMMON
     * reward's item when there is one.
     */
    @Override
    public void writeTasks(ByteBuf buf) {
        // The base fields come first and the per-task entries follow in task-list order, so the
        // reader must decode them in the same sequence.
        super.writeTasks(buf);

        for (int i = 0; i < getTaskList().size(); i++) {
            SupplyReward reward = getTask(i).getRewards().get(SupplyTask.Socket.COMMON);
            // A missing reward and a reward with no icon both write false and nothing more, so the
            // reader takes one boolean before deciding whether an item follows.
            buf.writeBoolean(reward != null && reward.getIcon() != null);
            if (reward != null && reward.getIcon() != null) {
                ByteBufUtils.writeItemStack(buf, reward.getIcon());
            }
        }
    }
}
