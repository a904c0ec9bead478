/*
 * Applies a discovery payload on the client: emits a waypoint through XaeroPersistentEmit, then
 * caches its name, dimension and x/z in ClientWaypointCache.
 */
package com.briveza.sc2mx.client;

import com.briveza.sc2mx.network.DiscoveryPayload;

import net.minecraft.client.Minecraft;

public class ClientDiscoveryHandler {

    public static void handle(DiscoveryPayload payload) {
        // Queued rather than run now; the client runs queued tasks at the start of its next tick.
        Minecraft.m_91087_().execute(() -> {
            XaeroPersistentEmit.emit(payload.name(), payload.x(), payload.y(), payload.z(),
                    payload.dim(), payload.color());
            // The cached entry keeps no height.
            ClientWaypointCache.add(new ClientWaypointCache.Entry(payload.name(), payload.dim(),
                    payload.x(), payload.z()));
        });
    }
}
