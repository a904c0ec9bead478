package com.briveza.sc2mx.util;

/**
 * A discovered structure position awaiting use as a waypoint.
 */
public class PendingWaypoint {

    public final String name;
    public final String structureId;  // registry ID
    public final int    x;
    public final int    z;
    /**
     * Dimension id, parsed into a ResourceLocation at teleport time.
     */
    public final String dim;
    public final long   discoveredAt;

    /** Whether the landing height for this waypoint has been confirmed. */
    public boolean heightConfirmed;

    public PendingWaypoint(String name, String structureId, int x, int z,
                           String dim, long discoveredAt) {
        // New waypoints start with their height unconfirmed.
        this(name, structureId, x, z, dim, discoveredAt, false);
    }

    public PendingWaypoint(String name, String structureId, int x, int z,
                           String dim, long discoveredAt, boolean heightConfirmed) {
        this.name            = name;
        this.structureId     = structureId;
        this.x               = x;
        this.z               = z;
        this.dim             = dim;
        this.discoveredAt    = discoveredAt;
        this.heightConfirmed = heightConfirmed;
    }
}
