// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: the world generator.
package net.minecraft.world.level.chunk;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

public class ChunkGenerator {
    /** A cheap estimate from the generator alone: the level's plain terrain, blind to what was set per column. */
    public int m_214096_(int x, int z, Heightmap.Types type, Level level, RandomState random) {
        return ((ServerLevel) level).defaultTopBlockY() + 1;
    }
}
