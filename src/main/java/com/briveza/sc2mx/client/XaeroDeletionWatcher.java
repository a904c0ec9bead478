/*
 * Once a second on the client, checks whether each cached waypoint still exists in the current
 * waypoint set for its dimension, read through XaeroReflect. A missing waypoint is dropped from
 * ClientWaypointCache and reported to the server with a WaypointExternallyDeletedPayload. Checks
 * start only after a 200-tick grace period, which resetGracePeriod restarts after each full list
 * sync. Ticks that return early (mod disabled, XaeroReflect unavailable, or no player or level) do
 * not count toward the countdown.
 */
package com.briveza.sc2mx.client;

import com.briveza.sc2mx.Config;
import com.briveza.sc2mx.SC2MX;
import com.briveza.sc2mx.network.Channel;
import com.briveza.sc2mx.network.WaypointExternallyDeletedPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sc2mx", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class XaeroDeletionWatcher {

    private static final int CHECK_INTERVAL_TICKS = 20;
    private static final int GRACE_TICKS_AFTER_SYNC = 200;

    /**
     * Starts at the grace value, so with pre-decrement the first check runs on the 200th counted
     * tick.
     */
    private static int ticksUntilCheck = GRACE_TICKS_AFTER_SYNC;

    private XaeroDeletionWatcher() {}

    public static void resetGracePeriod() {
        ticksUntilCheck = GRACE_TICKS_AFTER_SYNC;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!Config.ENABLED.get()) return;
        if (!XaeroReflect.isAvailable()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        if (--ticksUntilCheck > 0) return;
        // Reloading the counter before check runs means the next check comes 20 counted ticks
        // later, even if this one throws.
        ticksUntilCheck = CHECK_INTERVAL_TICKS;

        check();
    }

    private static void check() {
        // Cache per-dim waypoint sets so we don't re-resolve for every tracked waypoint.
        Map<String, Object> waypointSetsByDim = new HashMap<>();

        // Iterates over a copy, because removeByPosition changes the map whose live view all()
        // returns, and doing that mid-loop would break iteration.
        for (ClientWaypointCache.Entry entry : new ArrayList<>(ClientWaypointCache.all())) {
            try {
                // HashMap.computeIfAbsent does not store a null result, so a dimension with no
                // waypoint set is looked up again for each of its entries.
                Object waypointSet = waypointSetsByDim.computeIfAbsent(
                        entry.dim(), XaeroDeletionWatcher::resolveWaypointSet);
                if (waypointSet == null) continue; // Xaero world not loaded for that dim - can't tell

                if (!XaeroReflect.hasWaypoint(waypointSet, entry.x(), entry.z())) {
                    ClientWaypointCache.removeByPosition(entry.x(), entry.z(), entry.dim());
                    Channel.sendToServer(new WaypointExternallyDeletedPayload(entry.x(), entry.z(), entry.dim()));
                    SC2MX.LOGGER.info("[SC2MX] Detected external deletion of {} at {},{} dim {}, syncing to server.",
                            entry.name(), entry.x(), entry.z(), entry.dim());
                }
            } catch (Exception ignored) {
                // Never let a watcher failure disrupt gameplay.
            }
        }
    }

    /**
     * Returns null when no minimap world exists for the dimension or when any lookup step throws,
     * and check treats null as "cannot tell" and leaves the entry alone.
     */
    private static Object resolveWaypointSet(String dim) {
        try {
            Object world = XaeroReflect.getMinimapWorldForDimension(dim);
            return world == null ? null : XaeroReflect.getCurrentWaypointSet(world);
        } catch (Exception e) {
            return null;
        }
    }
}
