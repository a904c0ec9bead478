// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: a server level with a plain terrain the host sets: a top block Y per column (with a default),
// lava at chosen blocks, placed structures, and chunks that fail to load.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final StructureManager structureManager = new StructureManager(this);
    private final Map<Long, Integer> topBlocks = new HashMap<>();
    private final Set<BlockPos> lava = new HashSet<>();
    private final List<StructureStart> structureStarts = new ArrayList<>();
    private final Set<Long> badChunks = new HashSet<>();
    /**
     * Chunks stay here once loaded, and no ChunkEvent.Unload is ever posted, unlike the game,
     * which unloads chunks that no player keeps in range.
     */
    private final Map<Long, LevelChunk> loadedChunks = new HashMap<>();
    private int defaultTopBlockY = 63;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionDataStorage dataStorage) {
        super(dimension, server.registryAccess(), false);
        this.server = server;
        this.dataStorage = dataStorage;
    }

    public MinecraftServer m_7654_() { return server; }

    public ServerChunkCache m_7726_() { return chunkSource; }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    public StructureManager m_215010_() { return structureManager; }

    @Override
    public long m_46467_() { return server.getGameTime(); }

    /**
     * Gives lava only at positions set through setLava and the empty fluid everywhere else; the
     * game reads the fluid of the block actually at pos, water included.
     */
    @Override
    public FluidState m_6425_(BlockPos pos) {
        return lava.contains(pos) ? new FluidState(FluidTags.f_13132_) : FluidState.EMPTY;
    }

    public int defaultTopBlockY() { return defaultTopBlockY; }

    public void setDefaultTopBlockY(int y) { defaultTopBlockY = y; }

    public int topBlockY(int x, int z) { return topBlocks.getOrDefault(new ChunkPos(x, z).toLong(), defaultTopBlockY); }

    public void setTopBlockY(int x, int z, int y) { topBlocks.put(new ChunkPos(x, z).toLong(), y); }

    public void setLava(BlockPos pos) { lava.add(pos); }

    public List<StructureStart> structureStarts() { return structureStarts; }

    /** Places a one-piece structure; its id joins the STRUCTURE registry. */
    public void placeStructure(String id, BoundingBox box) {
        Registry<Structure> registry = m_9598_().m_175515_(Registries.f_256944_);
        ResourceLocation location = new ResourceLocation(id);
        Structure structure = registry.m_7745_(location) != null ? registry.m_7745_(location) : registry.register(location, new Structure());
        structureStarts.add(new StructureStart(structure, List.of(new StructurePiece(box))));
    }

    public void failChunk(int chunkX, int chunkZ) { badChunks.add(new ChunkPos(chunkX, chunkZ).toLong()); }

    /** Loads a chunk, posting ChunkEvent.Load the first time; null for a chunk that fails to load. */
    @Nullable
    public LevelChunk getChunk(int chunkX, int chunkZ) {
        ChunkPos pos = new ChunkPos(chunkX, chunkZ);
        if (badChunks.contains(pos.toLong())) return null;
        LevelChunk chunk = loadedChunks.get(pos.toLong());
        if (chunk == null) {
            chunk = new LevelChunk(this, pos);
            loadedChunks.put(pos.toLong(), chunk);
            MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, this));
        }
        return chunk;
    }
}
