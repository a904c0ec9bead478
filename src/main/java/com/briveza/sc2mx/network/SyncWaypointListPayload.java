/*
 * Turns registry waypoints into a compact list for the client and writes it as a varint count
 * followed by each entry's fields. decode rebuilds the list by reading the same fields in the same
 * order, so both sides must change together.
 */
package com.briveza.sc2mx.network;

import com.briveza.sc2mx.util.PendingWaypoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Server -> Client.
 * Carries the player's known waypoints (name, dimension and position).
 */
public record SyncWaypointListPayload(List<Entry> entries) {

    public record Entry(String name, String dim, int x, int z) {}

    public static SyncWaypointListPayload of(Collection<PendingWaypoint> waypoints) {
        // Only name, dimension and x/z are copied, so the other waypoint fields are not sent.
        List<Entry> entries = new ArrayList<>(waypoints.size());
        for (PendingWaypoint wp : waypoints) {
            entries.add(new Entry(wp.name, wp.dim, wp.x, wp.z));
        }
        return new SyncWaypointListPayload(entries);
    }

    public static SyncWaypointListPayload decode(FriendlyByteBuf buf) {
        // The count sizes the list and bounds the loop. A count of zero gives an empty list.
        int count = buf.m_130242_();
        List<Entry> entries = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // The Entry arguments are evaluated left to right, which matches encode's write order:
            // name, dim, x, z.
            entries.add(new Entry(buf.m_130277_(), buf.m_130277_(), buf.readInt(), buf.readInt()));
        }
        return new SyncWaypointListPayload(entries);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entries.size());
        for (Entry e : entries) {
            buf.m_130070_(e.name());
            buf.m_130070_(e.dim());
            buf.writeInt(e.x());
            buf.writeInt(e.z());
        }
    }
}
