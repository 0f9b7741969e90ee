// Stand-in for Forge's NetworkRegistry: the channels by name, and the client's link to its server.
package net.minecraftforge.fml.common.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.NetworkManager;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

public class NetworkRegistry {
    public static final NetworkRegistry INSTANCE = new NetworkRegistry();

    private final Map<String, SimpleNetworkWrapper> channels = new HashMap<>();
    private NetworkManager clientConnection;

    public SimpleNetworkWrapper newSimpleChannel(String name) {
        SimpleNetworkWrapper channel = new SimpleNetworkWrapper(name);
        // A repeated name replaces the earlier channel; Forge throws when the name is already
        // registered.
        channels.put(name, channel);
        return channel;
    }

    public NetworkManager getClientConnection() {
        return clientConnection;
    }

    public void setClientConnection(NetworkManager connection) {
        this.clientConnection = connection;
    }

    /** Hands a frame to the channel it names. */
    public void receive(NetworkManager from, byte[] frame, MessageContext ctx) throws ReflectiveOperationException {
        ByteBuf buf = Unpooled.wrappedBuffer(frame);
        String name = ByteBufUtils.readUTF8String(buf);
        SimpleNetworkWrapper channel = channels.get(name);
        if (channel == null) {
            throw new IllegalArgumentException("unknown channel " + name);
        }
        channel.receive(from, buf, ctx);
    }
}
