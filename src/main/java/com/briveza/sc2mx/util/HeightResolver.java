package com.briveza.sc2mx.util;

import com.briveza.sc2mx.Config;

import java.util.function.IntConsumer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/**
 * Resolves a landing Y level at a given (x, z) from the
 * {@code MOTION_BLOCKING_NO_LEAVES} heightmap.
 *
 * <ul>
 *   <li>{@link #resolveApprox(ServerLevel, int, int)} returns the generator's
 *       base height synchronously without loading any chunk.</li>
 *   <li>{@link #resolve(ServerLevel, int, int, IntConsumer, Runnable)} loads the
 *       chunk asynchronously and delivers the Y back on the server thread.</li>
 * </ul>
 */
public class HeightResolver {

    private HeightResolver() {}

    /**
     * Asynchronously resolves the landing Y (one block above the top
     * non-leaf motion-blocking block). The chunk is loaded to full status;
     * the callback fires on the server thread.
     */
    public static void resolve(ServerLevel level, int x, int z,
                               IntConsumer onResolved, Runnable onFailure) {
        // Shifting by 4 floors toward negative infinity, so x = -1 gives chunk -1, where x / 16
        // would give 0.
        int chunkX = x >> 4;
        int chunkZ = z >> 4;
        level.m_7726_().m_8431_(chunkX, chunkZ, ChunkStatus.f_62326_, true)
                .thenAcceptAsync(result -> {
                    // The left side of the result holds the chunk; an empty left means the load
                    // failed.
                    ChunkAccess chunk = result.left().orElse(null);
                    if (chunk == null) {
                        // onFailure may be null, but onResolved is called unchecked and must not
                        // be.
                        if (onFailure != null) onFailure.run();
                        return;
                    }
                    int topBlockY = chunk.m_5885_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                    // The heightmap query gives the top block's own Y, so +1 is the first free
                    // block to stand in.
                    onResolved.accept(topBlockY + 1);
                }, level.m_7654_());
    }

    /**
     * Cheap generator-heightmap estimate. Returns the base terrain height
     * without touching any chunks.
     */
    public static int resolveApprox(ServerLevel level, int x, int z) {
        var gen = level.m_7726_().m_8481_();
        var randomState = level.m_7726_().m_214994_();
        return gen.m_214096_(x, z, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                level, randomState);
    }

    /**
     * Resolves a landing Y for an already-loaded chunk, applying the configured
     * {@link Config.HeightCorrectionMode} using the structure's bounding boxes.
     * The structure-based Y is used only when it is below the heightmap Y.
     *
     * <p>{@code structureId} looks up the structure in the registry; if null or
     * unknown, falls back to the raw heightmap.
     */
    public static int resolveFromLoadedChunk(ServerLevel level, ChunkAccess chunk,
                                             int x, int z, String structureId) {
        int topSolidY = chunk.m_5885_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        int heightmapY = topSolidY + 1;

        Integer bboxY = findStructureY(level, x, z, structureId);
        // The lower of the two wins. For example, a structure Y of 40 against heightmap Y 70 gives
        // 40, while a structure Y of 80 is ignored.
        if (bboxY != null && bboxY < heightmapY) return bboxY;
        return heightmapY;
    }

    @Nullable
    private static Integer findStructureY(ServerLevel level, int x, int z, @Nullable String structureId) {
        if (structureId == null) return null;
        try {
            // An id that ResourceLocation rejects throws here, and the catch below turns that into
            // the heightmap fallback.
            Registry<Structure> registry = level.m_9598_().m_175515_(Registries.f_256944_);
            Structure structure = registry.m_7745_(new ResourceLocation(structureId));
            if (structure == null) return null;

            boolean ceiling = Config.STRUCTURE_HEIGHT_CORRECTION_MODE.get()
                    == Config.HeightCorrectionMode.CEILING;

            SectionPos sectionPos = SectionPos.m_123199_(new BlockPos(x, level.m_141937_(), z));
            Integer bestY = null;

            for (StructureStart start : level.m_215010_().m_220504_(sectionPos, structure)) {
                for (StructurePiece piece : start.m_73602_()) {
                    BoundingBox bb = piece.m_73547_();
                    // Only consider pieces whose footprint covers this XZ
                    if (x < bb.m_162395_() || x > bb.m_162399_() || z < bb.m_162398_() || z > bb.m_162401_()) continue;
                    // In CEILING mode this is one above the box top, otherwise the box bottom. For
                    // pieces spanning Y 10–20 and 15–30, CEILING gives 31 and the other mode gives
                    // 10.
                    int y = ceiling ? bb.m_162400_() + 1 : bb.m_162396_();
                    bestY = (bestY == null) ? y : (ceiling ? Math.max(bestY, y) : Math.min(bestY, y));
                }
            }
            // Stays null when no piece covers this column, so the caller uses the heightmap.
            return bestY;
        } catch (Exception e) {
            return null;
        }
    }
}
