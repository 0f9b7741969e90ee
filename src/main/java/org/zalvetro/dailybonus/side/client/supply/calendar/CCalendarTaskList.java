/*
 * Client task list for the calendar supply type. For each task it reads reward data from the
 * buffer: a COMMON reward icon, and optionally an EXTRA reward with an icon and a rarity.
 */
package org.zalvetro.dailybonus.side.client.supply.calendar;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.ByteBufUtils;

import org.zalvetro.dailybonus.common.network.PacketTracker;
import org.zalvetro.dailybonus.common.supply.SupplyReward;
import org.zalvetro.dailybonus.common.supply.SupplyTask;
import org.zalvetro.dailybonus.common.supply.SupplyType;
import org.zalvetro.dailybonus.side.client.supply.CSupplyTaskList;

public class CCalendarTaskList extends CSupplyTaskList {

    public CCalendarTaskList() {
        super(SupplyType.CALENDAR, SupplyTask.class);
    }

    @Override
    protected void readTaskFromBuf(ByteBuf buf, SupplyTask task) {
        // The COMMON icon is read unconditionally, with no presence flag in front of it.
        task.getRewards().set(
            SupplyTask.Socket.COMMON, new SupplyReward().setIcon(
                ByteBufUtils.readItemStack(buf)
        ));

        // A true flag is followed by the EXTRA icon and then its rarity enum, in that order; a
        // false flag leaves the task's EXTRA socket untouched.
        if (buf.readBoolean()) {
            task.getRewards().set(
                SupplyTask.Socket.EXTRA, new SupplyReward().setIcon(
                    ByteBufUtils.readItemStack(buf)
                ).setRarity(PacketTracker.readEnum(buf, SupplyReward.Rarity.class))
            );
        }
    }
}
