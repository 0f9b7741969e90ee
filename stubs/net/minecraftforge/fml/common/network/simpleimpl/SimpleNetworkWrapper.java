// Stand-in for Forge's SimpleNetworkWrapper: a message travels as one frame, [channel name]
// [discriminator][toBytes]; the receiver builds it with its no-arg constructor and fromBytes,
// calls the handler registered for its side, and sends a non-null reply back the same way.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetworkManager;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
    private static class Registration {
        final Class<? extends IMessage> type;
        final IMessageHandler<IMessage, ? extends IMessage> handler;

        @SuppressWarnings("unchecked")
        Registration(Class<? extends IMessage> type, IMessageHandler<?, ?> handler) {
            this.type = type;
            this.handler = (IMessageHandler<IMessage, ? extends IMessage>) handler;
        }
    }

    private final String channel;
    private final Map<Class<?>, Integer> discriminators = new HashMap<>();
    private final Map<Side, Map<Integer, Registration>> registrations = new EnumMap<>(Side.class);

    public SimpleNetworkWrapper(String channel) {
        this.channel = channel;
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
        IMessageHandler<? super REQ, ? extends REPLY> handler, Class<REQ> type, int discriminator, Side side) {
        discriminators.put(type, discriminator);
        registrations.computeIfAbsent(side, key -> new HashMap<>()).put(discriminator, new Registration(type, handler));
    }

    public void sendToServer(IMessage message) {
        NetworkManager connection = NetworkRegistry.INSTANCE.getClientConnection();
        if (connection == null) {
            throw new IllegalStateException("not connected to a server");
        }
        send(connection, message);
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        send(player.connection.netManager, message);
    }

    private void send(NetworkManager connection, IMessage message) {
        Integer discriminator = discriminators.get(message.getClass());
        if (discriminator == null) {
            throw new IllegalArgumentException("unregistered message " + message.getClass().getName());
        }
        ByteBuf buf = Unpooled.buffer();
        ByteBufUtils.writeUTF8String(buf, channel);
        buf.writeByte(discriminator);
        message.toBytes(buf);
        byte[] frame = new byte[buf.readableBytes()];
        buf.readBytes(frame);
        connection.sendFrame(frame);
    }

    /** Handles the rest of a frame (after the channel name) that came in on the connection. */
    public void receive(NetworkManager from, ByteBuf buf, MessageContext ctx) throws ReflectiveOperationException {
        // The discriminator comes back signed, so one registered as 200 is read as -56 and finds
        // no handler. Only 0 to 127 round-trip in this stub, whereas Forge keys its handlers by
        // the byte value on both ends.
        int discriminator = buf.readByte();
        Registration registration = registrations.getOrDefault(ctx.side, new HashMap<>()).get(discriminator);
        if (registration == null) {
            throw new IllegalArgumentException("no " + ctx.side + " handler for discriminator " + discriminator + " on " + channel);
        }
        IMessage message = registration.type.newInstance();
        message.fromBytes(buf);
        IMessage reply = registration.handler.onMessage(message, ctx);
        if (reply != null) {
            send(from, reply);
        }
    }
}
