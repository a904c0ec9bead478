/*
 * A server-to-client status message made of two strings and two varint numbers. decode reads kind,
 * stage, dots and durationTicks in the same order that encode writes them.
 */
package com.briveza.sc2mx.network;

import net.minecraft.network.FriendlyByteBuf;

public record WaypointStatusPayload(String kind, String stage, int dots, int durationTicks) {
    public static WaypointStatusPayload decode(FriendlyByteBuf buf) {
        return new WaypointStatusPayload(buf.m_130277_(), buf.m_130277_(), buf.m_130242_(), buf.m_130242_());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(kind);
        buf.m_130070_(stage);
        buf.m_130130_(dots);
        buf.m_130130_(durationTicks);
    }
}
