// Stand-in of the host (Forge 47) for building and running sc2mx outside the game: a game registry by id.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;

public class IForgeRegistry<T> extends Registry<T> {
}
