/*
 * Base for each packet's nested handler: it keeps the NetworkManager it was built with so that
 * onMessage can forward to it, and allows any IMessage as a reply.
 */
package org.zalvetro.dailybonus.common.network;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;

public abstract class PacketHandler<REQ extends IMessage> implements IMessageHandler<REQ, IMessage> {

    private final NetworkManager networkManager;

    public PacketHandler(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    public NetworkManager getNetworkManager() {
        return networkManager;
    }

}
