/*
 * Converts the server's full waypoint list into cache entries and replaces ClientWaypointCache
 * with them, all on the client thread.
 */
package com.briveza.sc2mx.client;

import com.briveza.sc2mx.network.SyncWaypointListPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class ClientWaypointSyncHandler {

    public static void handle(SyncWaypointListPayload payload) {
        Minecraft.m_91087_().execute(() -> {
            List<ClientWaypointCache.Entry> entries = new ArrayList<>(payload.entries().size());
            for (SyncWaypointListPayload.Entry e : payload.entries()) {
                entries.add(new ClientWaypointCache.Entry(e.name(), e.dim(), e.x(), e.z()));
            }
            ClientWaypointCache.sync(entries);
            // Restarts the deletion watcher's 200-tick wait, so the fresh list is not compared
            // against the client's waypoint sets right away.
            XaeroDeletionWatcher.resetGracePeriod();
        });
    }
}
