/*
 * Carries one discovered waypoint from server to client: its name, x/y/z position and two strings
 * for dimension and color. decode must read the fields in exactly the order encode writes them
 * (name, x, y, z, dim, color), because the buffer carries no field tags.
 */
package com.briveza.sc2mx.network;

import net.minecraft.network.FriendlyByteBuf;

public record DiscoveryPayload(String name, int x, int y, int z, String dim, String color) {

    public static DiscoveryPayload decode(FriendlyByteBuf buf) {
        return new DiscoveryPayload(
                buf.m_130277_(),
                buf.readInt(),
                buf.readInt(),
                buf.readInt(),
                buf.m_130277_(),
                buf.m_130277_()
        );
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(name);
        buf.writeInt(x);
        buf.writeInt(y);
        buf.writeInt(z);
        buf.m_130070_(dim);
        buf.m_130070_(color);
    }
}
