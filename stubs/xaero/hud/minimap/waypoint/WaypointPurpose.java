// Stand-in of Xaero's Minimap for building and running sc2mx outside the game: what a waypoint is for.
package xaero.hud.minimap.waypoint;

public enum WaypointPurpose {
    NORMAL
}
