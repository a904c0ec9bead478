// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: a block position, packed into a long as the game packs it (26 bits X, 26 bits Z, 12 bits Y).
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public static BlockPos m_122022_(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public long asLong() {
        return ((long) m_123341_() & 0x3FFFFFFL) << 38 | ((long) m_123343_() & 0x3FFFFFFL) << 12 | ((long) getY() & 0xFFFL);
    }
}
