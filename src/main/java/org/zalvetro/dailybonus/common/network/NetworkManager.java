/*
 * Opens one Forge simple channel named after the mod id and registers a handler for each packet
 * type that forwards back to this object's handleSync, handleRequest or handleResponse. Those
 * three return null here, which means no reply packet, and a subclass can override them.
 */
package org.zalvetro.dailybonus.common.network;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

import org.zalvetro.dailybonus.DailyBonusMod;

public class NetworkManager {


    protected SimpleNetworkWrapper channel;


    public void initialize() {
        // Until initialize runs, channel is null and getChannel returns null.
        channel = NetworkRegistry.INSTANCE.newSimpleChannel(DailyBonusMod.MODID);
        // Sync uses discriminator 0 and is registered for both sides, so either end can receive
        // it; request (1) is handled only on the server and response (2) only on the client.
        channel.registerMessage(new PacketTrackerSync.Handler(this), PacketTrackerSync.class, 0, Side.CLIENT);
        channel.registerMessage(new PacketTrackerSync.Handler(this), PacketTrackerSync.class, 0, Side.SERVER);
        channel.registerMessage(new PacketTrackerRequest.Handler(this), PacketTrackerRequest.class, 1, Side.SERVER);
        channel.registerMessage(new PacketTrackerResponse.Handler(this), PacketTrackerResponse.class, 2, Side.CLIENT);
    }


    public SimpleNetworkWrapper getChannel() {
        return channel;
    }


    public IMessage handleSync(PacketTrackerSync message, MessageContext ctx) {
        return null;
    }


    public IMessage handleRequest(PacketTrackerRequest message, MessageContext ctx) {
        return null;
    }


    public IMessage handleResponse(PacketTrackerResponse message, MessageContext ctx) {
        return null;
    }


}
