// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: a sound.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {
}
