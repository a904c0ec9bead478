// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: the client's copy of the level it is in.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private long gameTime;

    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess, long gameTime) {
        super(dimension, registryAccess, true);
        this.gameTime = gameTime;
    }

    @Override
    public long m_46467_() { return gameTime; }

    public void setGameTime(long gameTime) { this.gameTime = gameTime; }
}
