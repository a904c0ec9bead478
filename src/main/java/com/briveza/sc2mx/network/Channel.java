/*
 * Owns the mod's one network channel. init() creates it and registers nine message types under
 * fixed numeric ids, and the static send helpers route each payload either to one player's
 * connection or to the server. Seven of the messages go from server to client and are run by
 * client handlers. The waypoint selection and the external-delete notice go from client to server
 * and are run by server handlers together with the sending player. Every handler defers its work
 * through enqueueWork and marks the packet handled. init() must run before any send call, because
 * INSTANCE is null until then.
 */
package com.briveza.sc2mx.network;

import com.briveza.sc2mx.client.ClientDiscoveryHandler;
import com.briveza.sc2mx.client.ClientWaypointDeleteHandler;
import com.briveza.sc2mx.client.ClientWaypointHeightFixedHandler;
import com.briveza.sc2mx.client.ClientWaypointMenuHandler;
import com.briveza.sc2mx.client.ClientWaypointRepairHandler;
import com.briveza.sc2mx.client.ClientWaypointStatusHandler;
import com.briveza.sc2mx.client.ClientWaypointSyncHandler;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class Channel {

    /**
     * Both sides must report the same protocol string, or the channel refuses the connection.
     * Change it whenever a payload's wire layout or id assignment changes.
     */
    private static final String PROTOCOL = "5";
    private static SimpleChannel INSTANCE;

    public static void init() {
        INSTANCE = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("sc2mx", "main"),
                () -> PROTOCOL,
                PROTOCOL::equals,
                PROTOCOL::equals
        );

        // Ids are the wire discriminators. They must match on client and server and must not be
        // reused for a different payload. Each registration also fixes the direction its message
        // may travel.
        INSTANCE.registerMessage(0, DiscoveryPayload.class,
                DiscoveryPayload::encode, DiscoveryPayload::decode,
                (msg, ctx) -> {
                    // enqueueWork moves the handler call off the network thread onto the receiving
                    // side's main thread, where game state is normally accessed. The packet is
                    // marked handled right away, without waiting for that work.
                    ctx.get().enqueueWork(() -> ClientDiscoveryHandler.handle(msg));
                    ctx.get().setPacketHandled(true);
                }, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        INSTANCE.registerMessage(1, OpenWaypointListPayload.class,
                OpenWaypointListPayload::encode, OpenWaypointListPayload::decode,
                (msg, ctx) -> {
                    ctx.get().enqueueWork(() -> ClientWaypointMenuHandler.handle(msg));
                    ctx.get().setPacketHandled(true);
                }, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        INSTANCE.registerMessage(2, SelectWaypointPayload.class,
                SelectWaypointPayload::encode, SelectWaypointPayload::decode,
                (msg, ctx) -> {
                    // A sender exists only for client-to-server packets. When it is null there is
                    // no player to act for, so the message is dropped but still marked handled.
                    ServerPlayer sender = ctx.get().getSender();
                    if (sender != null) {
                        ctx.get().enqueueWork(() -> ServerWaypointSelectionHandler.handle(msg, sender));
                    }
                    ctx.get().setPacketHandled(true);
                }, Optional.of(NetworkDirection.PLAY_TO_SERVER));

        INSTANCE.registerMessage(3, DeleteWaypointPayload.class,
                DeleteWaypointPayload::encode, DeleteWaypointPayload::decode,
                (msg, ctx) -> {
                    ctx.get().enqueueWork(() -> ClientWaypointDeleteHandler.handle(msg));
                    ctx.get().setPacketHandled(true);
                }, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        INSTANCE.registerMessage(4, RepairWaypointPayload.class,
                RepairWaypointPayload::encode, RepairWaypointPayload::decode,
                (msg, ctx) -> {
                    ctx.get().enqueueWork(() -> ClientWaypointRepairHandler.handle(msg));
                    ctx.get().setPacketHandled(true);
                }, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        INSTANCE.registerMessage(5, WaypointStatusPayload.class,
                WaypointStatusPayload::encode, WaypointStatusPayload::decode,
                (msg, ctx) -> {
                    ctx.get().enqueueWork(() -> ClientWaypointStatusHandler.handle(msg));
                    ctx.get().setPacketHandled(true);
                }, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        INSTANCE.registerMessage(6, WaypointHeightFixedPayload.class,
                WaypointHeightFixedPayload::encode, WaypointHeightFixedPayload::decode,
                (msg, ctx) -> {
                    ctx.get().enqueueWork(() -> ClientWaypointHeightFixedHandler.handle(msg));
                    ctx.get().setPacketHandled(true);
                }, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        INSTANCE.registerMessage(7, SyncWaypointListPayload.class,
                SyncWaypointListPayload::encode, SyncWaypointListPayload::decode,
                (msg, ctx) -> {
                    ctx.get().enqueueWork(() -> ClientWaypointSyncHandler.handle(msg));
                    ctx.get().setPacketHandled(true);
                }, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        // Same sender rule as id 2. The server learns about a removal made on the client and
        // updates the registry for the sending player.
        INSTANCE.registerMessage(8, WaypointExternallyDeletedPayload.class,
                WaypointExternallyDeletedPayload::encode, WaypointExternallyDeletedPayload::decode,
                (msg, ctx) -> {
                    ServerPlayer sender = ctx.get().getSender();
                    if (sender != null) {
                        ctx.get().enqueueWork(() -> ServerWaypointExternalDeleteHandler.handle(msg, sender));
                    }
                    ctx.get().setPacketHandled(true);
                }, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    public static void sendToPlayer(ServerPlayer player, DiscoveryPayload payload) {
        INSTANCE.sendTo(payload, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    /**
     * The seven sendToPlayer overloads differ only in payload type. Each writes to the given
     * player's own connection in the server-to-client direction, so reaching several players takes
     * one call per player.
     */
    public static void sendToPlayer(ServerPlayer player, OpenWaypointListPayload payload) {
        INSTANCE.sendTo(payload, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    public static void sendToPlayer(ServerPlayer player, DeleteWaypointPayload payload) {
        INSTANCE.sendTo(payload, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    public static void sendToPlayer(ServerPlayer player, RepairWaypointPayload payload) {
        INSTANCE.sendTo(payload, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    public static void sendToPlayer(ServerPlayer player, WaypointStatusPayload payload) {
        INSTANCE.sendTo(payload, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    public static void sendToPlayer(ServerPlayer player, WaypointHeightFixedPayload payload) {
        INSTANCE.sendTo(payload, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    public static void sendToPlayer(ServerPlayer player, SyncWaypointListPayload payload) {
        INSTANCE.sendTo(payload, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    /**
     * Called on the client. The server receives these through the handlers registered under ids 2
     * and 8.
     */
    public static void sendToServer(SelectWaypointPayload payload) {
        INSTANCE.sendToServer(payload);
    }

    public static void sendToServer(WaypointExternallyDeletedPayload payload) {
        INSTANCE.sendToServer(payload);
    }
}
