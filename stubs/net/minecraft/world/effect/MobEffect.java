// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: an effect type.
package net.minecraft.world.effect;

public record MobEffect(String name) {
}
