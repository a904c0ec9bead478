// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: an entity with an id, a name, a level and a position.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final UUID uuid;
    private final String name;
    protected Level level;
    public double x;
    public double y;
    public double z;
    public float yRot;
    public float xRot;

    protected Entity(Level level, UUID uuid, String name) {
        this.level = level;
        this.uuid = uuid;
        this.name = name;
    }

    public UUID m_20148_() { return uuid; }

    public MinecraftServer m_20194_() { return level instanceof ServerLevel s ? s.m_7654_() : null; }

    public Component m_7755_() { return Component.m_237113_(name); }

    public Level m_9236_() { return level; }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }
}
