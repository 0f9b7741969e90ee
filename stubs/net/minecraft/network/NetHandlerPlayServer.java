// Stand-in for Minecraft 1.12.2's server-side play handler: a player and its connection.
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;

public class NetHandlerPlayServer {
    public final EntityPlayerMP field_147369_b;
    public final NetworkManager netManager;

    public NetHandlerPlayServer(EntityPlayerMP player, NetworkManager netManager) {
        this.field_147369_b = player;
        this.netManager = netManager;
        player.connection = this;
    }
}
