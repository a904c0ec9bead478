// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: a saved-data value.
package net.minecraft.nbt;

public interface Tag {
    /** 10 for a compound, 9 for a list, 0 for a plain value. */
    byte getId();
}
