// Stand-in of Xaero's Minimap for building and running sc2mx outside the game: keeps one minimap world per path.
package xaero.hud.minimap.world;

import java.util.HashMap;
import java.util.Map;
import xaero.hud.path.XaeroPath;

public class MinimapWorldManager {
    private final Map<XaeroPath, MinimapWorld> worlds = new HashMap<>();

    public MinimapWorld getWorld(XaeroPath path) {
        return worlds.computeIfAbsent(path, MinimapWorld::new);
    }
}
