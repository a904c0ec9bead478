// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: a fluid type.
package net.minecraft.world.level.material;

public class Fluid {
}
