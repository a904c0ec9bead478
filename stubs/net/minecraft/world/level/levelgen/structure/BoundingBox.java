// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: a box of blocks, bounds inclusive.
package net.minecraft.world.level.levelgen.structure;

public record BoundingBox(int m_162395_, int m_162396_, int m_162398_, int m_162399_, int m_162400_, int m_162401_) {
}
