// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: heightmaps.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { MOTION_BLOCKING_NO_LEAVES }
}
