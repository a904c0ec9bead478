// Stand-in of the host (Forge 47) for building and running sc2mx outside the game: a channel of numbered messages. Each message is encoded into bytes, with its
// number first, and decoded from them on the other side before its handler runs.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        Message<M> message = new Message<>(index, encoder, decoder, handler, direction);
        if (byIndex.putIfAbsent(index, message) != null) throw new IllegalArgumentException("Duplicate message id " + index);
        byClass.put(type, message);
    }

    /** Sends a message to the client at the other end of a player's connection; one on another machine keeps it. */
    public <M> void sendTo(M message, Connection connection, NetworkDirection direction) {
        if (connection != Minecraft.m_91087_().connection) connection.received.add(message);
        else deliver(message, direction, null);
    }

    /** Sends a message from this process's client to the server, arriving with the client's player as sender. */
    public <M> void sendToServer(M message) {
        Connection connection = Minecraft.m_91087_().connection;
        if (connection != null) deliver(message, NetworkDirection.PLAY_TO_SERVER, connection.player);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> sent = (Message<M>) byClass.get(message.getClass());
        if (sent == null) throw new IllegalArgumentException("Unregistered message " + message.getClass());
        if (sent.direction().isPresent() && sent.direction().get() != direction) {
            throw new IllegalStateException(message.getClass().getSimpleName() + " cannot go " + direction);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(sent.index());
        sent.encoder().accept(message, buf);

        Message<Object> received = (Message<Object>) byIndex.get((int) buf.readUnsignedByte());
        Object decoded = received.decoder().apply(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException("Message " + received.index() + " left bytes unread");
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        received.handler().accept(decoded, () -> context);
    }
}
