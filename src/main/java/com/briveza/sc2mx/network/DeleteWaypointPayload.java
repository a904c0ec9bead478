package com.briveza.sc2mx.network;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Server -> Client.
 * Tells the client to remove the waypoint at the given position.
 *
 * Matched by position (x, z, dim).
 */
public record DeleteWaypointPayload(int x, int z, String dim) {

    /**
     * Fields are read in exactly the order encode writes them: x, z, then dim. No y is sent, so
     * matching ignores height.
     */
    public static DeleteWaypointPayload decode(FriendlyByteBuf buf) {
        return new DeleteWaypointPayload(
                buf.readInt(),
                buf.readInt(),
                buf.m_130277_()
        );
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(x);
        buf.writeInt(z);
        buf.m_130070_(dim);
    }
}
