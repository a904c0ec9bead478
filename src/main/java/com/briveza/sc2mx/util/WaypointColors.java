package com.briveza.sc2mx.util;

import com.briveza.sc2mx.Config;
import com.briveza.sc2mx.SC2MX;

import java.util.Random;

import javax.annotation.Nullable;

/**
 * Picks a waypoint marker color based on server configuration.
 *
 * <p>Priority: structure-specific override &gt; configured mode.
 * Override colors are validated against {@code Config#VALID_COLORS}.
 */
public class WaypointColors {

    private static final Random RANDOM = new Random();

    private WaypointColors() {}

    /**
     * Returns the color name to use for this structure's waypoint.
     */
    public static String pickColor(String structureId) {
        // Structure-specific override always wins
        String override = findOverride(structureId);
        if (override != null) return override;

        return switch (Config.COLOR_MODE.get()) {
            // This is not deterministic, so the same structure can get a different color on each
            // call.
            case RANDOM          -> Config.VALID_COLORS.get(RANDOM.nextInt(Config.VALID_COLORS.size()));
            case BY_STRUCTURE_HASH -> byStructureHash(structureId);
            case FIXED           -> Config.FIXED_COLOR.get().name();
        };
    }

    /** Deterministic hash-based color — same structure ID always picks the same color. */
    private static String byStructureHash(String structureId) {
        // floorMod keeps the index non-negative even when hashCode is negative. For example, a
        // hash of -7 with 16 colors gives 9.
        int idx = Math.floorMod(structureId.hashCode(), Config.VALID_COLORS.size());
        return Config.VALID_COLORS.get(idx);
    }

    /**
     * Checks STRUCTURE_COLOR_OVERRIDES for a "structureId=COLOR" match.
     * Returns null if no match (caller should fall through to the configured mode).
     */
    @Nullable
    private static String findOverride(String structureId) {
        for (String entry : Config.STRUCTURE_COLOR_OVERRIDES.get()) {
            int eq = entry.indexOf('=');
            // Skips entries with no '=' and entries with nothing before it, such as "=RED".
            if (eq <= 0) continue;
            String id = entry.substring(0, eq).trim();
            // The id match is exact and case-sensitive after trimming, and the first matching
            // entry wins.
            if (!id.equals(structureId)) continue;

            // The color is upper-cased so "red" matches "RED".
            String color = entry.substring(eq + 1).trim().toUpperCase();
            return validOrFallback(color);
        }
        return null;
    }

    private static String validOrFallback(String color) {
        if (Config.VALID_COLORS.contains(color)) return color;
        String fallback = Config.FIXED_COLOR.get().name();
        SC2MX.LOGGER.warn("[SC2MX] Invalid waypoint color '{}', falling back to {}.", color, fallback);
        // The warning repeats on every lookup.
        return fallback;
    }
}
