/*
 * Keeps the client's copy of the server's waypoint list in a static insertion-ordered map keyed by
 * column and dimension. sync replaces the whole map, while add and removeByPosition change single
 * entries.
 */
package com.briveza.sc2mx.client;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClientWaypointCache {

    public record Entry(String name, String dim, int x, int z) {}

    /**
     * Keyed by "x,z:dim", with no Y. Two entries in the same column and dimension collide, and the
     * later one replaces the earlier.
     */
    private static final Map<String, Entry> cache = new LinkedHashMap<>();

    private static String key(int x, int z, String dim) {
        return x + "," + z + ":" + dim;
    }

    public static void sync(List<Entry> entries) {
        cache.clear();
        for (Entry e : entries) {
            cache.put(key(e.x(), e.z(), e.dim()), e);
        }
    }

    public static void add(Entry entry) {
        cache.put(key(entry.x(), entry.z(), entry.dim()), entry);
    }

    public static void removeByPosition(int x, int z, String dim) {
        cache.remove(key(x, z, dim));
    }

    /**
     * Returns the map's live values view. A caller that removes entries while looping must iterate
     * over a copy.
     */
    public static Collection<Entry> all() {
        return cache.values();
    }
}
