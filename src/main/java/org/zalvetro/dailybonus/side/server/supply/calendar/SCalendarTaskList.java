/*
 * Server-side calendar task list that sends each day to the client. Every day gets its COMMON
 * reward icon, followed by a boolean. Only when that boolean is true do the EXTRA reward's icon
 * and rarity follow.
 */
package org.zalvetro.dailybonus.side.server.supply.calendar;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.ByteBufUtils;

import org.zalvetro.dailybonus.common.network.PacketTracker;
import org.zalvetro.dailybonus.common.supply.SupplyReward;
import org.zalvetro.dailybonus.common.supply.SupplyTask;
import org.zalvetro.dailybonus.common.supply.SupplyType;
import org.zalvetro.dailybonus.side.server.supply.SSupplyTaskList;

public class SCalendarTaskList extends SSupplyTaskList<SupplyTask> {

    public SCalendarTaskList() {
        super(SupplyType.CALENDAR, SupplyTask.class);
    }

    /**
     * The COMMON item, a flag for an EXTRA reward, then its item and rarity, as
     * CCalendarTaskList reads them.
     */
    @Override
    protected void writeTaskToBuf(ByteBuf buf, SupplyTask task) {
        // The COMMON reward is used without a null check, so every calendar task must have one
        // before the list is sent.
        ByteBufUtils.writeItemStack(buf, task.getRewards().get(SupplyTask.Socket.COMMON).getIcon());

        SupplyReward extra = task.getRewards().get(SupplyTask.Socket.EXTRA);
        // The flag lets the reader skip the item and rarity on plain days. In PacketTest the first
        // day writes false; the second writes true, then the diamond icon, then the LEGEND rarity.
        buf.writeBoolean(extra != null);
        if (extra != null) {
            ByteBufUtils.writeItemStack(buf, extra.getIcon());
            PacketTracker.writeEnum(buf, extra.getRarity());
        }
    }
}
