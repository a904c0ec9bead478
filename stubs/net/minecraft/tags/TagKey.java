// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: a named tag.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {
}
