// Stand-in of Xaero's Minimap for building and running sc2mx outside the game: one waypoint.
package xaero.common.minimap.waypoints;

import xaero.hud.minimap.waypoint.WaypointColor;
import xaero.hud.minimap.waypoint.WaypointPurpose;

/**
 * Drops the purpose and temporary constructor arguments, which Xaero's Minimap keeps; the other
 * values are stored as given.
 */
public class Waypoint {
    private final int x;
    private int y;
    private final int z;
    private final String name;
    private final String initials;
    private final WaypointColor color;
    private boolean yIncluded;

    public Waypoint(int x, int y, int z, String name, String initials, WaypointColor color,
            WaypointPurpose purpose, boolean temporary, boolean yIncluded) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.name = name;
        this.initials = initials;
        this.color = color;
        this.yIncluded = yIncluded;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public String getName() {
        return name;
    }

    public String getInitials() {
        return initials;
    }

    public WaypointColor getColor() {
        return color;
    }

    public boolean isYIncluded() {
        return yIncluded;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setYIncluded(boolean yIncluded) {
        this.yIncluded = yIncluded;
    }
}
