// Stand-in of Xaero's Minimap for building and running sc2mx outside the game: a live list of waypoints.
package xaero.hud.minimap.waypoint.set;

import java.util.ArrayList;
import java.util.List;
import xaero.common.minimap.waypoints.Waypoint;

public class WaypointSet {
    private final List<Waypoint> waypoints = new ArrayList<>();

    public List<Waypoint> getWaypoints() {
        return waypoints;
    }

    public void add(Waypoint w, boolean unused) {
        waypoints.add(w);
    }

    public void remove(Waypoint w) {
        waypoints.remove(w);
    }
}
