// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: an effect given for some ticks.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
}
