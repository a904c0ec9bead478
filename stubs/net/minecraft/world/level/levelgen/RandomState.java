// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: the world generator's noise state.
package net.minecraft.world.level.levelgen;

public class RandomState {
}
