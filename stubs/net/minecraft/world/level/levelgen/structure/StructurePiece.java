// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: one piece of a placed structure.
package net.minecraft.world.level.levelgen.structure;

public class StructurePiece {
    private final BoundingBox box;

    public StructurePiece(BoundingBox box) {
        this.box = box;
    }

    public BoundingBox m_73547_() { return box; }
}
