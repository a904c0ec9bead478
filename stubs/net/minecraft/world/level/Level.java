// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: a level (dimension), on the server or the client side.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.material.FluidState;

public abstract class Level {
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, boolean clientSide) {
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.f_46443_ = clientSide;
    }

    public abstract long m_46467_();

    public ResourceKey<Level> m_46472_() { return dimension; }

    public FluidState m_6425_(BlockPos pos) { return FluidState.EMPTY; }

    public int m_141937_() { return -64; }

    public RegistryAccess m_9598_() { return registryAccess; }
}
