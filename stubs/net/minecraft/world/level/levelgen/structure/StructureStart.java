// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: a placed structure: its type and pieces.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

public class StructureStart {
    private final Structure structure;
    private final List<StructurePiece> pieces;

    public StructureStart(Structure structure, List<StructurePiece> pieces) {
        this.structure = structure;
        this.pieces = pieces;
    }

    public Structure getStructure() { return structure; }

    public List<StructurePiece> m_73602_() { return pieces; }
}
