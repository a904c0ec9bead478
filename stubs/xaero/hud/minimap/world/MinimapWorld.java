// Stand-in of Xaero's Minimap for building and running sc2mx outside the game: one minimap world with its waypoint set.
package xaero.hud.minimap.world;

import xaero.hud.minimap.waypoint.set.WaypointSet;
import xaero.hud.path.XaeroPath;

public class MinimapWorld {
    private final XaeroPath path;
    private final WaypointSet currentWaypointSet = new WaypointSet();

    public MinimapWorld(XaeroPath path) {
        this.path = path;
    }

    public XaeroPath getPath() {
        return path;
    }

    public WaypointSet getCurrentWaypointSet() {
        return currentWaypointSet;
    }
}
