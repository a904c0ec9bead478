package com.briveza.sc2mx.network;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Server -> Client.
 * Names the waypoint whose height was fixed.
 */
public record WaypointHeightFixedPayload(String name) {

    /**
     * Only the name travels, so the client has to find the waypoint by name alone.
     */
    public static WaypointHeightFixedPayload decode(FriendlyByteBuf buf) {
        return new WaypointHeightFixedPayload(buf.m_130277_());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(name);
    }
}
