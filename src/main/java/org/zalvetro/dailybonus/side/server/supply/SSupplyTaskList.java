package org.zalvetro.dailybonus.side.server.supply;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.zalvetro.dailybonus.common.supply.SupplyTask;
import org.zalvetro.dailybonus.common.supply.SupplyTaskList;
import org.zalvetro.dailybonus.common.supply.SupplyType;

/**
 * The server only writes task lists, in the block CSupplyTaskList reads: an int byte length, then
 * one byte count, then each task.
 */
public abstract class SSupplyTaskList<T extends SupplyTask> extends SupplyTaskList<T> {
    public SSupplyTaskList(SupplyType type, Class<T> clazz) {
        super(type, clazz);
    }

    @Override
    public void writeToBuf(ByteBuf buf) {
        ByteBuf data = Unpooled.buffer();
        data.writeByte(size());
        for (int i = 0; i < size(); i++) {
            writeTaskToBuf(data, get(i));
        }
        buf.writeInt(data.readableBytes());
        buf.writeBytes(data);
    }

    @Override
    public void readFromBuf(ByteBuf buf) {}

    protected abstract void writeTaskToBuf(ByteBuf buf, T task);
}
