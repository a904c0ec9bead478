// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: the effects the mod grants.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19591_ = new MobEffect("slow_falling");
    public static final MobEffect f_19607_ = new MobEffect("fire_resistance");
}
