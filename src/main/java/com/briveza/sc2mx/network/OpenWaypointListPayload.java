package com.briveza.sc2mx.network;

import com.briveza.sc2mx.util.PendingWaypoint;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;

/**
 * Sent by the server to tell the client to open the waypoint menu
 * for the given list of discovered waypoints.
 * Also carries the InteractionHand so the item in the hand that opened
 * the list is the one used.
 */
public record OpenWaypointListPayload(List<Entry> entries, InteractionHand hand) {

    /**
     * Only x and z are sent, so no height travels with the list.
     */
    public record Entry(String name, String structureId, String dim, int x, int z) {}

    /**
     * Entries keep the order of the given list. An empty list still yields a valid payload with
     * zero entries.
     */
    public static OpenWaypointListPayload of(List<PendingWaypoint> waypoints, InteractionHand hand) {
        List<Entry> entries = new ArrayList<>(waypoints.size());
        for (PendingWaypoint wp : waypoints) {
            entries.add(new Entry(wp.name, wp.structureId, wp.dim, wp.x, wp.z));
        }
        return new OpenWaypointListPayload(entries, hand);
    }

    public static OpenWaypointListPayload decode(FriendlyByteBuf buf) {
        // A var-int count comes first, then each entry field by field in the order encode writes
        // them.
        int count = buf.m_130242_();
        List<Entry> entries = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            entries.add(new Entry(buf.m_130277_(), buf.m_130277_(), buf.m_130277_(), buf.readInt(), buf.readInt()));
        }
        // The hand is a single boolean: true means OFF_HAND, and anything else decodes as
        // MAIN_HAND.
        InteractionHand hand = buf.readBoolean() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        return new OpenWaypointListPayload(entries, hand);
    }

    /**
     * Layout: var-int count, then name, structureId, dim, x, z per entry, then the hand flag.
     */
    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entries.size());
        for (Entry e : entries) {
            buf.m_130070_(e.name());
            buf.m_130070_(e.structureId());
            buf.m_130070_(e.dim());
            buf.writeInt(e.x());
            buf.writeInt(e.z());
        }
        buf.writeBoolean(hand == InteractionHand.OFF_HAND);
    }
}
