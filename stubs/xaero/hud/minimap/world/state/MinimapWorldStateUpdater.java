// Stand-in of Xaero's Minimap for building and running sc2mx outside the game: picks the world node inside a dimension folder.
package xaero.hud.minimap.world.state;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class MinimapWorldStateUpdater {
    public String getPotentialWorldNode(ResourceKey<Level> dim, boolean ignored) {
        return "mw$default";
    }
}
