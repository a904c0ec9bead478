package com.briveza.sc2mx.network;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Server -> Client.
 * Carries a waypoint's corrected height, matched on the client by position (x, z, dim).
 */
public record RepairWaypointPayload(int x, int y, int z, String dim) {

    /**
     * Read order is x, y, z, then dim, matching encode.
     */
    public static RepairWaypointPayload decode(FriendlyByteBuf buf) {
        return new RepairWaypointPayload(
                buf.readInt(),
                buf.readInt(),
                buf.readInt(),
                buf.m_130277_()
        );
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(x);
        buf.writeInt(y);
        buf.writeInt(z);
        buf.m_130070_(dim);
    }
}
