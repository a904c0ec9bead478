// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: a structure type.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
