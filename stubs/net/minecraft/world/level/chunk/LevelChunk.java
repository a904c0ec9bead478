// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: a loaded chunk of a server level.
package net.minecraft.world.level.chunk;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;

public class LevelChunk extends ChunkAccess {
    private final ServerLevel level;

    public LevelChunk(ServerLevel level, ChunkPos pos) {
        super(pos);
        this.level = level;
    }

    @Override
    public int m_5885_(Heightmap.Types type, int x, int z) {
        return level.topBlockY(m_7697_().f_45578_ * 16 + (x & 15), m_7697_().f_45579_ * 16 + (z & 15));
    }
}
