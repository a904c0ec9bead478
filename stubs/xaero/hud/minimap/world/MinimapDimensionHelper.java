// Stand-in of Xaero's Minimap for building and running sc2mx outside the game: maps a dimension to its folder name.
package xaero.hud.minimap.world;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class MinimapDimensionHelper {
    public String getDimensionDirectoryName(ResourceKey<Level> dim) {
        return "dim%" + dim.m_135782_().toString().replace(':', '$').replace('/', '%');
    }
}
