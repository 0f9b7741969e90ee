/*
 * Client-side task list that fills itself from a length-prefixed block of the buffer, creating one
 * task per entry.
 */
package org.zalvetro.dailybonus.side.client.supply;

import io.netty.buffer.ByteBuf;

import org.zalvetro.dailybonus.common.supply.SupplyTask;
import org.zalvetro.dailybonus.common.supply.SupplyTaskList;
import org.zalvetro.dailybonus.common.supply.SupplyType;

public abstract class CSupplyTaskList<T extends SupplyTask> extends SupplyTaskList<T> {
    public CSupplyTaskList(SupplyType type, Class<T> clazz) {
        super(type, clazz);
    }

    @Override
    public void readFromBuf(ByteBuf buf) {
        // Reading the block by its length advances buf past every task byte, whatever
        // readTaskFromBuf consumes.
        final ByteBuf data = buf.readBytes(buf.readInt());
        // The count is a signed byte, so any value above 127 reads as negative and no tasks are
        // added.
        final int count = data.readByte();

        for (int i = 0; i < count; i++) {
            readTaskFromBuf(data, add());
        }
    }

    @Override
    public void writeToBuf(ByteBuf buf) {}

    protected abstract void readTaskFromBuf(ByteBuf buf, T task);
}
