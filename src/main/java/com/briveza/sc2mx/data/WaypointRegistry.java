/*
 * Stores every player's waypoints as saved data, keyed first by player UUID and then by a dedupe
 * key chosen by the caller. get obtains the single instance used for a level, and each method that
 * changes a waypoint or a map then calls m_77762_. load and m_7176_ convert between the maps and a
 * "Players" list in which each entry holds a "Uuid" and a "Waypoints" list. Inner maps are
 * LinkedHashMaps, and both directions walk them in order, so a player's waypoints keep their
 * insertion order across a save and reload.
 */
package com.briveza.sc2mx.data;

import com.briveza.sc2mx.util.PendingWaypoint;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class WaypointRegistry extends SavedData {

    /**
     * Name under which get looks the data up; changing it leaves data already saved under the old
     * name unread.
     */
    private static final String DATA_NAME = "sc2mx_waypoints";

    /**
     * Players sit in a HashMap, so their order in the saved list is not fixed, while each player's
     * waypoints keep insertion order.
     */
    private final Map<UUID, Map<String, PendingWaypoint>> byPlayer = new HashMap<>();

    /**
     * Hands the storage both load, for a stored copy, and the no-argument constructor, for an
     * empty registry; callers pass it the level whose storage holds the data.
     */
    public static WaypointRegistry get(ServerLevel overworld) {
        return overworld.m_8895_().m_164861_(
            WaypointRegistry::load,
            WaypointRegistry::new,
            DATA_NAME
        );
    }

    /**
     * Reusing a dedupeKey replaces the earlier waypoint; the LinkedHashMap keeps the key in its
     * first position.
     */
    public void record(UUID player, String dedupeKey, PendingWaypoint waypoint) {
        byPlayer.computeIfAbsent(player, k -> new LinkedHashMap<>()).put(dedupeKey, waypoint);
        m_77762_();
    }

    /**
     * Returns the live inner map, so callers see later changes; an unknown player gets an
     * immutable empty map.
     */
    public Map<String, PendingWaypoint> getFor(UUID player) {
        return byPlayer.getOrDefault(player, Collections.emptyMap());
    }

    public Map<UUID, Map<String, PendingWaypoint>> all() {
        return byPlayer;
    }

    /**
     * Changes the object in place, which only affects stored data when that object is in one of
     * the maps.
     */
    public void markHeightConfirmed(PendingWaypoint waypoint) {
        waypoint.heightConfirmed = true;
        m_77762_();
    }

    /**
     * Returns null when the player or key is unknown, and calls m_77762_ only when something was
     * actually removed.
     */
    public PendingWaypoint remove(UUID player, String dedupeKey) {
        Map<String, PendingWaypoint> map = byPlayer.get(player);
        if (map == null) return null;
        PendingWaypoint removed = map.remove(dedupeKey);
        if (removed != null) m_77762_();
        return removed;
    }

    /**
     * Scans in insertion order and removes only the first waypoint with equal x, z and dimension,
     * so of two such entries the earlier one goes.
     */
    public PendingWaypoint removeByPosition(UUID player, int x, int z, String dim) {
        Map<String, PendingWaypoint> map = byPlayer.get(player);
        if (map == null) return null;
        String foundKey = null;
        for (Map.Entry<String, PendingWaypoint> e : map.entrySet()) {
            PendingWaypoint wp = e.getValue();
            if (wp.x == x && wp.z == z && wp.dim.equals(dim)) {
                foundKey = e.getKey();
                break;
            }
        }
        if (foundKey == null) return null;
        PendingWaypoint removed = map.remove(foundKey);
        m_77762_();
        return removed;
    }

    /**
     * Compares ids exactly and case-sensitively; an unknown player yields 0.
     */
    public int countByStructureId(UUID player, String structureId) {
        int count = 0;
        for (PendingWaypoint wp : getFor(player).values()) {
            if (wp.structureId.equals(structureId)) count++;
        }
        return count;
    }

    public static WaypointRegistry load(CompoundTag tag) {
        WaypointRegistry registry = new WaypointRegistry();
        // 10 = compound tag type
        ListTag players = tag.m_128437_("Players", 10);

        for (int i = 0; i < players.size(); i++) {
            CompoundTag playerTag = players.m_128728_(i);
            // If two entries carry the same Uuid, the later map replaces the earlier one when put
            // below.
            UUID uuid = playerTag.m_128342_("Uuid");
            Map<String, PendingWaypoint> map = new LinkedHashMap<>();

            ListTag waypoints = playerTag.m_128437_("Waypoints", 10);
            for (int j = 0; j < waypoints.size(); j++) {
                CompoundTag wpTag = waypoints.m_128728_(j);
                String key = wpTag.m_128461_("Key");
                PendingWaypoint wp = new PendingWaypoint(
                    wpTag.m_128461_("Name"),
                    wpTag.m_128461_("StructureId"),
                    wpTag.m_128451_("X"),
                    wpTag.m_128451_("Z"),
                    wpTag.m_128461_("Dim"),
                    wpTag.m_128454_("DiscoveredAt"),
                    wpTag.m_128471_("HeightConfirmed")
                );
                // Entries are put in list order, restoring the order m_7176_ wrote; a repeated Key
                // keeps only the last waypoint.
                map.put(key, wp);
            }
            registry.byPlayer.put(uuid, map);
        }

        return registry;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Writes every player, including one whose map is now empty, as an entry with an empty
        // Waypoints list.
        ListTag players = new ListTag();

        for (Map.Entry<UUID, Map<String, PendingWaypoint>> playerEntry : byPlayer.entrySet()) {
            CompoundTag playerTag = new CompoundTag();
            playerTag.m_128362_("Uuid", playerEntry.getKey());

            ListTag waypoints = new ListTag();
            for (Map.Entry<String, PendingWaypoint> wpEntry : playerEntry.getValue().entrySet()) {
                PendingWaypoint wp = wpEntry.getValue();
                CompoundTag wpTag = new CompoundTag();
                wpTag.m_128359_("Key", wpEntry.getKey());
                wpTag.m_128359_("Name", wp.name);
                wpTag.m_128359_("StructureId", wp.structureId);
                wpTag.m_128405_("X", wp.x);
                wpTag.m_128405_("Z", wp.z);
                wpTag.m_128359_("Dim", wp.dim);
                wpTag.m_128356_("DiscoveredAt", wp.discoveredAt);
                wpTag.m_128379_("HeightConfirmed", wp.heightConfirmed);
                waypoints.add(wpTag);
            }
            playerTag.m_128365_("Waypoints", waypoints);
            players.add(playerTag);
        }

        tag.m_128365_("Players", players);
        return tag;
    }
}
