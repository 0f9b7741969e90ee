/*
 * Client activity tracker that adds reward icons on top of the base task data. While reading, each
 * task gets an optional icon stack stored on its COMMON reward. While syncing from another
 * tracker, those icons are copied across by task index.
 */
package org.zalvetro.dailybonus.side.client.supply.activity;

import io.netty.buffer.ByteBuf;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.ByteBufUtils;

import org.zalvetro.dailybonus.common.supply.SupplyReward;
import org.zalvetro.dailybonus.common.supply.SupplyTask;
import org.zalvetro.dailybonus.common.supply.SupplyTaskList;
import org.zalvetro.dailybonus.common.supply.SupplyTracker;
import org.zalvetro.dailybonus.common.supply.activity.ActivityTask;
import org.zalvetro.dailybonus.common.supply.activity.ActivityTracker;

public class CActivityTracker extends ActivityTracker<CActivityTaskList> {

    public CActivityTracker(CActivityTaskList taskList) {
        super(taskList);
    }

    @Override
    public void readTasks(ByteBuf buf) {
        // Base task data is read first, then one entry per task in list order: a presence flag,
        // followed by an item stack only when the flag is true.
        super.readTasks(buf);
        
        CActivityTaskList tasks = getTaskList();

        for (int i = 0; i < tasks.size(); i++) {
            ItemStack stack = buf.readBoolean() ? ByteBufUtils.readItemStack(buf) : null;
            ActivityTask task = tasks.get(i);
            SupplyReward reward = task.getRewards().get(SupplyTask.Socket.COMMON);

            // A missing COMMON reward is created so the icon has a place; a false flag leaves the
            // icon null.
            if (reward == null) {
                task.getRewards().set(SupplyTask.Socket.COMMON, reward = new SupplyReward());
            }
            
            reward.setIcon(stack);
        }
    }

    @Override
    public void syncTasks(SupplyTracker tracker) {
        super.syncTasks(tracker);
        
        SupplyTaskList tasks = tracker.getTaskList();
        // Only indices present in both lists are copied, so lists of different length do not go
        // out of range.
        int count = Math.min(getTaskList().size(), tasks.size());

        for (int i = 0; i < count; i++) {
            SupplyReward reward = tasks.get(i).getRewards().get(SupplyTask.Socket.COMMON);

            // The local COMMON icon is overwritten with the other tracker's icon, or set to null
            // when that task has no COMMON reward.
            getTask(i).getRewards().get(SupplyTask.Socket.COMMON).setIcon(
                reward == null ? null : reward.getIcon()
            );
        }
    }
}
