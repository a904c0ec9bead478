/*
 * Adds, removes or re-heights one minimap waypoint for a dimension, with every step going through
 * XaeroReflect. All three operations follow the same path: check that reflection is set up,
 * resolve the minimap world for the dimension, take its current waypoint set, then act on it. They
 * return quietly at the first null, and they save the world only when the set actually changed.
 * Waypoints are matched by x and z alone. Every exception is caught and logged, so callers never
 * see a failure.
 */
package com.briveza.sc2mx.client;

import com.briveza.sc2mx.SC2MX;
import com.briveza.sc2mx.util.CompassNames;

public class XaeroPersistentEmit {
    public static void emit(String name, int x, int y, int z, String dim, String color) {
        // isAvailable runs the reflection setup on first use, and XaeroReflect's handles are only
        // valid once this returns true.
        if (!XaeroReflect.isAvailable()) {
            SC2MX.LOGGER.warn("[SC2MX] Xaero's Minimap is not available for reflection.");
            return;
        }
        try {
            Object world = XaeroReflect.getMinimapWorldForDimension(dim);
            if (world == null) {
                SC2MX.LOGGER.warn("[SC2MX] Could not add waypoint: MinimapWorld unresolved for dim {}", dim);
                return;
            }
            Object waypointSet = XaeroReflect.getCurrentWaypointSet(world);
            if (waypointSet == null) {
                SC2MX.LOGGER.warn("[SC2MX] Could not add waypoint: WaypointSet is null");
                return;
            }
            // The duplicate check ignores y and the name, so any waypoint already at this x,z
            // blocks the add, even one with a different label.
            if (XaeroReflect.hasWaypoint(waypointSet, x, z)) {
                SC2MX.LOGGER.info("[SC2MX] Waypoint {} already exists. Skipping.", name);
                return;
            }
            // The initials become the short label passed to the waypoint constructor next to the
            // full name.
            String initials = CompassNames.initialsOf(name);
            Object waypoint = XaeroReflect.newWaypoint(x, y, z, name, initials, color);
            XaeroReflect.addWaypoint(waypointSet, waypoint);
            // Adding only changes the in-memory set, so the world is saved to make the waypoint
            // persist.
            XaeroReflect.saveWorld(world);
            SC2MX.LOGGER.info("[SC2MX] Added waypoint: {} at {},{},{} dim {}", name, x, y, z, dim);
        } catch (Exception e) {
            SC2MX.LOGGER.error("[SC2MX] Critical error in XaeroPersistentEmit:", e);
        }
    }

    public static void remove(int x, int z, String dim) {
        if (!XaeroReflect.isAvailable()) return;
        try {
            Object world = XaeroReflect.getMinimapWorldForDimension(dim);
            if (world == null) return;
            Object waypointSet = XaeroReflect.getCurrentWaypointSet(world);
            if (waypointSet == null) return;
            // Only the first waypoint found at this x,z is removed, and nothing is saved when none
            // matches.
            if (XaeroReflect.removeWaypoint(waypointSet, x, z)) {
                XaeroReflect.saveWorld(world);
                SC2MX.LOGGER.info("[SC2MX] Removed waypoint at {},{} dim {}", x, z, dim);
            }
        } catch (Exception e) {
            SC2MX.LOGGER.error("[SC2MX] Critical error removing waypoint:", e);
        }
    }

    public static void repair(int x, int y, int z, String dim) {
        if (!XaeroReflect.isAvailable()) return;
        try {
            Object world = XaeroReflect.getMinimapWorldForDimension(dim);
            if (world == null) return;
            Object waypointSet = XaeroReflect.getCurrentWaypointSet(world);
            if (waypointSet == null) return;
            // The y given here replaces the stored height of the first waypoint at x,z and marks y
            // as included.
            if (XaeroReflect.repairWaypointHeight(waypointSet, x, z, y)) {
                XaeroReflect.saveWorld(world);
                SC2MX.LOGGER.info("[SC2MX] Repaired waypoint height at {},{} dim {} -> Y {}", x, z, dim, y);
            }
        } catch (Exception e) {
            SC2MX.LOGGER.error("[SC2MX] Critical error repairing waypoint:", e);
        }
    }
}
