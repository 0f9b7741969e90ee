/*
 * Server side of the request protocol. A client's tracker request is applied to the sender's
 * progress through the SupplyManager, and the reply carries the request's transaction id with the
 * resulting status.
 */
package org.zalvetro.dailybonus.side.server.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import org.zalvetro.dailybonus.common.network.NetworkManager;
import org.zalvetro.dailybonus.common.network.PacketTrackerRequest;
import org.zalvetro.dailybonus.common.network.PacketTrackerResponse;
import org.zalvetro.dailybonus.common.network.PacketTrackerSync;
import org.zalvetro.dailybonus.common.supply.request.Request;
import org.zalvetro.dailybonus.side.server.proxy.SProxy;
import org.zalvetro.dailybonus.side.server.supply.SupplyManager;

public class SNetworkManager extends NetworkManager {

    /**
     * Applies the request for the player who sent it. A changed tracker goes out as SYNC_ALL
     * before the response.
     */
    @Override
    public IMessage handleRequest(PacketTrackerRequest message, MessageContext ctx) {
        // The player comes from the connection, not from the message, so a request only ever acts
        // on the trackers of the player who sent it.
        EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
        Request request = message.getRequest();
        SupplyManager manager = SProxy.getSupplyManager();

        Request.Status status = manager.apply(player, request);
        if (status == Request.Status.SUCCESS) {
            // The sync packet is sent directly, while the response is returned for the channel to
            // deliver as the reply.
            getChannel().sendTo(new PacketTrackerSync(manager.getTracker(player, request.getTrackerType()), PacketTrackerSync.Mode.SYNC_ALL), player);
        }

        return new PacketTrackerResponse(request.getTransaction(), status);
    }
}
