// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: loads a server level's chunks; a load completes through the server's task queue.
package net.minecraft.server.level;

import com.mojang.datafixers.util.Either;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.RandomState;

public class ServerChunkCache {
    private final ServerLevel level;
    private final ChunkGenerator generator = new ChunkGenerator();
    private final RandomState randomState = new RandomState();

    ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    /** The right side holds why the chunk failed to load. */
    public CompletableFuture<Either<ChunkAccess, String>> m_8431_(int chunkX, int chunkZ, ChunkStatus status, boolean load) {
        CompletableFuture<Either<ChunkAccess, String>> future = new CompletableFuture<>();
        level.m_7654_().execute(() -> {
            ChunkAccess chunk = level.getChunk(chunkX, chunkZ);
            future.complete(chunk != null ? Either.left(chunk) : Either.right("chunk " + chunkX + ", " + chunkZ + " failed to load"));
        });
        return future;
    }

    public ChunkGenerator m_8481_() { return generator; }

    public RandomState m_214994_() { return randomState; }
}
