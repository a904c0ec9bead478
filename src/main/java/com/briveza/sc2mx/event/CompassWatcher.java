package com.briveza.sc2mx.event;

import com.google.common.collect.Iterables;
import com.briveza.sc2mx.Config;
import com.briveza.sc2mx.SC2MX;
import com.briveza.sc2mx.client.ClientDiscoveryHandler;
import com.briveza.sc2mx.data.WaypointRegistry;
import com.briveza.sc2mx.network.Channel;
import com.briveza.sc2mx.network.DiscoveryPayload;
import com.briveza.sc2mx.network.SyncWaypointListPayload;
import com.briveza.sc2mx.util.CompassNames;
import com.briveza.sc2mx.util.HeightResolver;
import com.briveza.sc2mx.util.PendingWaypoint;
import com.briveza.sc2mx.util.WaypointColors;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Scans structure compasses in each server player's inventory every tick. A found structure
 * becomes a waypoint only after the same key has held for the debounce ticks, and each key is
 * dispatched at most once per player.
 */
public class CompassWatcher {

    /** Discovery keys ("x,z:structure") already seen per player, to avoid duplicate waypoints */
    private final Map<UUID, Set<String>> seen = new HashMap<>();

    /** Anti-flicker candidates before accepting a discovery */
    private final Map<UUID, Candidate> pending = new HashMap<>();

    /**
     * Holds one candidate per player. A compass reporting a different key waits until the candidate
     * is recorded or no compass reports it any more.
     */
    private record Candidate(String key, long firstSeenTick) {}

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer serverPlayer)) return;
        UUID uuid = serverPlayer.m_20148_();
        Map<String, PendingWaypoint> waypoints = WaypointRegistry.get(serverPlayer.m_20194_().m_129783_()).getFor(uuid);
        Set<String> keys = seen.computeIfAbsent(uuid, k -> new HashSet<>());
        // Seeds the seen set from stored waypoints, so structures recorded in earlier sessions are
        // not rediscovered after relogging.
        keys.addAll(waypoints.keySet());
        // Sends the full stored list so the client can rebuild its waypoints.
        Channel.sendToPlayer(serverPlayer, SyncWaypointListPayload.of(waypoints.values()));
    }

    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID uuid = event.getEntity().m_20148_();
        pending.remove(uuid);
        // Per-player state is dropped here and rebuilt from the registry on the next login.
        seen.remove(uuid);
        WaypointStatusManager.onLogout(uuid);
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The tick event fires in two phases; this handler works only once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer serverPlayer)) return;
        if (!Config.ENABLED.get() || !Config.STRUCTURE_COMPASS_ENABLED.get()) return;

        UUID uuid = serverPlayer.m_20148_();
        Set<String> seenForPlayer = seen.computeIfAbsent(uuid, k -> new HashSet<>());
        long now = serverPlayer.m_9236_().m_46467_();
        boolean candidateHeld = false;
        String waiting = null;

        for (ItemStack stack : Iterables.concat(serverPlayer.m_150109_().f_35974_, serverPlayer.m_150109_().f_35976_)) {
            if (stack.m_41619_()) continue;
            // An item with no registry key maps to "" and fails the id check below.
            String itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_()) != null
                    ? ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString() : "";
            if (!itemId.equals("structurecompass:structure_compass")) continue;

            CompoundTag tag = stack.m_41783_();
            if (tag == null) continue;

            String structureName = tag.m_128461_("structurecompass:structureName");
            boolean found = tag.m_128471_("structurecompass:structureFound");
            // A compass not in the found state leaves a candidate started by another compass alone.
            if (!found) continue;
            if (structureName.isEmpty()) continue;

            BlockPos pos = BlockPos.m_122022_(tag.m_128454_("structurecompass:structurePosition"));
            // The key ignores Y, e.g. "120,-48:name", so the same structure name at the same X/Z
            // is seen only once.
            String key = pos.m_123341_() + "," + pos.m_123343_() + ":" + structureName;

            // The key is already known; another compass's candidate is left to resolve.
            if (seenForPlayer.contains(key)) continue;

            Candidate candidate = pending.get(uuid);
            // A first sighting starts the timer, so a debounce of 0 dispatches on that same tick.
            if (candidate == null) {
                candidate = new Candidate(key, now);
                pending.put(uuid, candidate);
            } else if (!candidate.key().equals(key)) {
                if (waiting == null) waiting = key;
                continue;
            }
            candidateHeld = true;

            int debounce = Config.DISCOVERY_DEBOUNCE_TICKS.get();
            // With a debounce of 20 and a first sighting at 1000, the key is accepted at game time
            // 1020 or later.
            if (now - candidate.firstSeenTick() < debounce) continue;

            pending.remove(uuid);
            // The key is marked seen before dispatching, so later stacks and later ticks skip it.
            seenForPlayer.add(key);
            dispatch(serverPlayer, uuid, pos, structureName, key);
        }
        // A candidate that no compass reported this tick gives way to the first key that waited, or
        // is dropped, so its wait restarts.
        if (!candidateHeld) {
            if (waiting != null) pending.put(uuid, new Candidate(waiting, now));
            else pending.remove(uuid);
        }
    }

    private void dispatch(ServerPlayer serverPlayer, UUID uuid, BlockPos pos, String structureName, String key) {
        String currentDim = serverPlayer.m_9236_().m_46472_().m_135782_().toString();
        String structureFriendly = CompassNames.friendlyName(structureName);
        String dimensionFriendly = CompassNames.friendlyDimension(currentDim);
        String baseName = CompassNames.applyNameTemplate(structureFriendly, dimensionFriendly);
        String color = WaypointColors.pickColor(structureName);

        WaypointRegistry registry = WaypointRegistry.get(serverPlayer.m_20194_().m_129783_());
        // Counted before recording: with two stored waypoints for this structure, the name ends in
        // " - 3".
        int occurrence = registry.countByStructureId(uuid, structureName) + 1;
        String waypointName = baseName + " - " + occurrence;

        long now = serverPlayer.m_9236_().m_46467_();
        // The record carries no Y. Height is sent separately and is confirmed later by
        // WaypointHeightCorrector.
        registry.record(uuid, key, new PendingWaypoint(
                waypointName, structureName,
                pos.m_123341_(), pos.m_123343_(),
                currentDim, now));

        // The outcome is set at once, but the session has just begun on START, so DONE appears
        // only after onServerTick has shown START and PROGRESS for their minimum times.
        WaypointStatusManager.begin(serverPlayer, WaypointStatusManager.Kind.DISCOVERY);
        ServerLevel level = serverPlayer.m_284548_();
        int y = HeightResolver.resolveApprox(level, pos.m_123341_(), pos.m_123343_());
        WaypointStatusManager.succeed(serverPlayer, WaypointStatusManager.Kind.DISCOVERY);

        DiscoveryPayload payload = new DiscoveryPayload(
                waypointName, pos.m_123341_(), y, pos.m_123343_(), currentDim, color);
        // The payload goes over the channel to the discovering player or, for the host's own player
        // in single player, is queued to ClientDiscoveryHandler through execute instead of being
        // handled inside the server tick.
        if (serverPlayer.m_20194_().m_6982_() || Minecraft.m_91087_().f_91074_ == null
                || !uuid.equals(Minecraft.m_91087_().f_91074_.m_20148_())) {
            Channel.sendToPlayer(serverPlayer, payload);
        } else {
            Minecraft.m_91087_().execute(() -> ClientDiscoveryHandler.handle(payload));
        }

        SC2MX.LOGGER.info("[SC2MX] Dispatched waypoint for {} ({}) at Y {} in dim {}",
                waypointName, color, y, currentDim);
    }
}
