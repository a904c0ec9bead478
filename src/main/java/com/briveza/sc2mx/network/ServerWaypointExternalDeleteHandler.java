package com.briveza.sc2mx.network;

import com.briveza.sc2mx.SC2MX;
import com.briveza.sc2mx.data.WaypointRegistry;
import com.briveza.sc2mx.util.PendingWaypoint;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * When a client sends WaypointExternallyDeletedPayload (because the player deleted
 * a waypoint via Xaero's own UI), the server removes it from WaypointRegistry.
 * This keeps the server registry in sync with what actually exists on the client.
 */
public class ServerWaypointExternalDeleteHandler {

    public static void handle(WaypointExternallyDeletedPayload payload, ServerPlayer player) {
        // The registry is looked up from the same level as in the selection handler, so every
        // dimension shares one registry keyed per player.
        ServerLevel overworld = player.m_20194_().m_129783_();
        WaypointRegistry registry = WaypointRegistry.get(overworld);
        // Matches by x, z and dim only. A position with no waypoint returns null and is ignored
        // without logging.
        PendingWaypoint removed = registry.removeByPosition(player.m_20148_(),
                payload.x(), payload.z(), payload.dim());
        if (removed != null) {
            SC2MX.LOGGER.info("[SC2MX] {} deleted waypoint {} via Xaero's own UI - registry synced.",
                    player.m_7755_().getString(), removed.name);
        }
    }
}
