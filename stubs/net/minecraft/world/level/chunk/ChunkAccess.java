// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: a chunk of a level.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class ChunkAccess {
    private final ChunkPos pos;

    protected ChunkAccess(ChunkPos pos) {
        this.pos = pos;
    }

    /** Y of the top block of column x, z of this chunk (only the low four bits of x and z count). */
    public abstract int m_5885_(Heightmap.Types type, int x, int z);

    public ChunkPos m_7697_() { return pos; }
}
