/*
 * Packet that carries one Request and is handled only on the server. Its wire format is left
 * entirely to Request's own fromBytes and toBytes, and on arrival it goes to
 * NetworkManager.handleRequest.
 */
package org.zalvetro.dailybonus.common.network;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import org.zalvetro.dailybonus.common.supply.request.Request;

public class PacketTrackerRequest extends PacketTracker {


    private Request request;

    /**
     * The channel builds an empty packet with this constructor and then fills it through
     * fromBytes.
     */
    public PacketTrackerRequest() {}

    public PacketTrackerRequest(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }


    public void fromBytes(ByteBuf buf) {
        request = new Request();
        request.fromBytes(buf);
    }
    /**
     * Needs a request set through the other constructor.
     */
    public void toBytes(ByteBuf buf) {
        request.toBytes(buf);
    }


    public static class Handler extends PacketHandler<PacketTrackerRequest> {

        public Handler(NetworkManager networkManager) {
            super(networkManager);
        }

        @Override
        public IMessage onMessage(PacketTrackerRequest message, MessageContext ctx) {
            return getNetworkManager().handleRequest(message, ctx);
        }

    }


}
