package com.briveza.sc2mx.network;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Client -> Server.
 * Sent when the player deleted a waypoint via Xaero's own UI. The server removes it from
 * WaypointRegistry so the registry stays in sync with the client.
 * Identified by position, like DeleteWaypointPayload.
 */
public record WaypointExternallyDeletedPayload(int x, int z, String dim) {

    /**
     * Same x, z, dim layout as DeleteWaypointPayload. Read order must match encode.
     */
    public static WaypointExternallyDeletedPayload decode(FriendlyByteBuf buf) {
        return new WaypointExternallyDeletedPayload(buf.readInt(), buf.readInt(), buf.m_130277_());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(x);
        buf.writeInt(z);
        buf.m_130070_(dim);
    }
}
