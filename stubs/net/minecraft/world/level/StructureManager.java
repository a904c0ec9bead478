// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: finds a level's placed structures.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final ServerLevel level;

    public StructureManager(ServerLevel level) {
        this.level = level;
    }

    /** Starts of that structure with a piece reaching into the section's chunk column. */
    public List<StructureStart> m_220504_(SectionPos section, Structure structure) {
        int minX = section.m_123341_() * 16;
        int minZ = section.m_123343_() * 16;
        return level.structureStarts().stream()
                .filter(s -> s.getStructure() == structure)
                .filter(s -> s.m_73602_().stream().map(p -> p.m_73547_()).anyMatch((BoundingBox b) ->
                        b.m_162395_() <= minX + 15 && b.m_162399_() >= minX && b.m_162398_() <= minZ + 15 && b.m_162401_() >= minZ))
                .toList();
    }
}
