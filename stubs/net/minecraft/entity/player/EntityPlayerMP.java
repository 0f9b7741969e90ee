// Stand-in for Minecraft 1.12.2's server player: the connection it plays on.
package net.minecraft.entity.player;

import net.minecraft.network.NetHandlerPlayServer;

public class EntityPlayerMP extends EntityPlayer {
    public NetHandlerPlayServer connection;

    public EntityPlayerMP(String name) {
        super(name);
    }
}
