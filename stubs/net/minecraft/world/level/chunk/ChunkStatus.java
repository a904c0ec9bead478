// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: how far a chunk is generated.
package net.minecraft.world.level.chunk;

public class ChunkStatus {
    public static final ChunkStatus f_62326_ = new ChunkStatus();
}
