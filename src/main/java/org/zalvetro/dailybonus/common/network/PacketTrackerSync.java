/*
 * Sends a SupplyTracker and its task list in one of three modes, and can be received on either
 * side. INIT sends the full task list, the season date and the sender's current clock, then the
 * tracker state. SYNC_ALL sends only the task count and then the tracker state, and SYNC_LEVEL
 * sends the count and only the level. The tracker UUID always comes last. The receiver rebuilds
 * the task list and tracker through their createInstance factories for the type that was sent.
 */
package org.zalvetro.dailybonus.common.network;

import io.netty.buffer.ByteBuf;

import java.util.Date;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import org.zalvetro.dailybonus.common.supply.SupplyTaskList;
import org.zalvetro.dailybonus.common.supply.SupplyTracker;
import org.zalvetro.dailybonus.common.supply.SupplyType;

public class PacketTrackerSync extends PacketTracker {


    public enum Mode { INIT, SYNC_ALL, SYNC_LEVEL }


    protected SupplyTracker tracker;
    private Mode mode;

    public PacketTrackerSync() {}

    public PacketTrackerSync(SupplyTracker tracker, Mode mode) {
        this.tracker = tracker;
        this.mode = mode;
    }

    public SupplyTracker getTracker() {
        return tracker;
    }
    public Mode getMode() {
        return mode;
    }


    public void fromBytes(ByteBuf buf) {

        SupplyType type = readEnum(buf, SupplyType.class);
        mode = readEnum(buf, Mode.class);

        SupplyTaskList tasks = SupplyTaskList.createInstance(type);
        if (mode == Mode.INIT) {
            tasks.readFromBuf(buf);
        } else {
            // Outside INIT only the count is sent, so the receiver makes that many fresh tasks
            // with add(); a size above 127 is written as a negative byte and yields no tasks.
            int count = buf.readByte();
            for (int i = 0; i < count; i++)
                tasks.add();
        }

        tracker = SupplyTracker.createInstance(type, tasks);
        if (mode == Mode.SYNC_LEVEL) {
            tracker.readLevel(buf);
        } else {
            if (mode == Mode.INIT) {
                tracker.setSeason(readDate(buf));
                // The timezone value is the sender's clock minus the local one. For example, a
                // sender at 12:00:05 and a receiver at 12:00:00 gives 5000 ms; the sender's side
                // carries no milliseconds, so the result is only accurate to about a second.
                Date currentDate = new Date(System.currentTimeMillis());
                Date serverDate = readDate(buf);
                tracker.setTimezone(serverDate.getTime() - currentDate.getTime());
            }
            tracker.readFromBuf(buf);
        }

        tracker.setId(readUUID(buf));
    }
    public void toBytes(ByteBuf buf) {

        writeEnum(buf, tracker.getType());
        writeEnum(buf, mode);

        // Every branch here must mirror fromBytes: type and mode, then tasks or count, then either
        // the level or season, clock and state, and the UUID last.
        if (mode == Mode.INIT) {
            tracker.getTaskList().writeToBuf(buf);
        } else {
            buf.writeByte(tracker.getTaskList().size());
        }

        if (mode == Mode.SYNC_LEVEL) {
            tracker.writeLevel(buf);
        } else {
            if (mode == Mode.INIT) {
                writeDate(buf, tracker.getSeason());
                writeDate(buf, new Date(System.currentTimeMillis()));
            }
            tracker.writeToBuf(buf);
        }

        writeUUID(buf, tracker.getId());
    }


    public static class Handler extends PacketHandler<PacketTrackerSync> {

        public Handler(NetworkManager networkManager) {
            super(networkManager);
        }

        @Override
        public IMessage onMessage(PacketTrackerSync message, MessageContext ctx) {
            return getNetworkManager().handleSync(message, ctx);
        }

    }


}
