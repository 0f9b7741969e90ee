/*
 * Static helpers that the tracker packets use to write and read dates, UUIDs and enum values on a
 * Netty buffer. Each read must take the fields in the same order and size as the matching write.
 */
package org.zalvetro.dailybonus.common.network;

import io.netty.buffer.ByteBuf;

import java.util.Date;
import java.util.UUID;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public abstract class PacketTracker implements IMessage {

    /**
     * Layout is an int year counted from 1900, then one byte each for month (0 to 11), day, hours,
     * minutes and seconds. Milliseconds are dropped, and the fields are read back in the reader's
     * default time zone.
     */
    public static Date readDate(ByteBuf buf) {
        Date date = new Date(0);
        date.setYear(buf.readInt());
        date.setMonth(buf.readByte());
        date.setDate(buf.readByte());
        date.setHours(buf.readByte());
        date.setMinutes(buf.readByte());
        date.setSeconds(buf.readByte());
        return date;
    }

    public static void writeDate(ByteBuf buf, Date date) {
        buf.writeInt(date.getYear());
        buf.writeByte(date.getMonth());
        buf.writeByte(date.getDate());
        buf.writeByte(date.getHours());
        buf.writeByte(date.getMinutes());
        buf.writeByte(date.getSeconds());
    }

    public static UUID readUUID(ByteBuf buf) {
        return new UUID(buf.readLong(), buf.readLong());
    }

    public static void writeUUID(ByteBuf buf, UUID uuid) {
        buf.writeLong(uuid.getMostSignificantBits());
        buf.writeLong(uuid.getLeastSignificantBits());
    }

    /**
     * The ordinal travels as one signed byte, so only the first 128 constants can be sent; an
     * out-of-range value throws instead of indexing past the array, e.g. 3 for an enum of three
     * constants.
     */
    public static <T extends Enum> T readEnum(ByteBuf buf, Class<T> clazz) {
        T[] constants = clazz.getEnumConstants();
        int ordinal = buf.readByte();
        if (ordinal < 0 || ordinal >= constants.length)
            throw new IllegalArgumentException("Invalid ordinal " + ordinal + " for " + clazz.getSimpleName());
        return constants[ordinal];
    }

    public static <T extends Enum> void writeEnum(ByteBuf buf, T value) {
        buf.writeByte(value.ordinal());
    }

}
