// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: the 16-block section holding a block.
package net.minecraft.core;

public class SectionPos extends Vec3i {
    private SectionPos(int x, int y, int z) {
        super(x, y, z);
    }

    public static SectionPos m_123199_(BlockPos pos) {
        return new SectionPos(pos.m_123341_() >> 4, pos.getY() >> 4, pos.m_123343_() >> 4);
    }
}
