// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /** Discovery done. */
    public static final SoundEvent f_215676_ = new SoundEvent(new ResourceLocation("discovery_done"));
    /** Teleport done. */
    public static final SoundEvent f_12275_ = new SoundEvent(new ResourceLocation("teleport_done"));
    /** Failed. */
    public static final SoundEvent f_11664_ = new SoundEvent(new ResourceLocation("failed"));
}
