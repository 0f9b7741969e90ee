/*
 * Packet handled on the client that names a transaction by UUID and gives its resulting
 * Request.Status. On the wire it is two longs followed by one ordinal byte, 17 bytes in all, and
 * on arrival it goes to NetworkManager.handleResponse.
 */
package org.zalvetro.dailybonus.common.network;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import org.zalvetro.dailybonus.common.supply.request.Request;

public class PacketTrackerResponse extends PacketTracker {


    private UUID transaction;
    private Request.Status status;

    /**
     * Used by the channel before fromBytes sets both fields.
     */
    public PacketTrackerResponse() {}

    public PacketTrackerResponse(UUID transaction, Request.Status status) {
        this.transaction = transaction;
        this.status = status;
    }

    public UUID getTransaction() {
        return transaction;
    }
    public Request.Status getStatus() {
        return status;
    }


    public void fromBytes(ByteBuf buf) {
        transaction = readUUID(buf);
        // The order must match toBytes: the UUID first, then the status ordinal.
        status = readEnum(buf, Request.Status.class);
    }
    public void toBytes(ByteBuf buf) {
        writeUUID(buf, transaction);
        writeEnum(buf, status);
    }


    public static class Handler extends PacketHandler<PacketTrackerResponse> {

        public Handler(NetworkManager networkManager) {
            super(networkManager);
        }

        @Override
        public IMessage onMessage(PacketTrackerResponse message, MessageContext ctx) {
            return getNetworkManager().handleResponse(message, ctx);
        }

    }


}
