// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: a world's save: each dimension's saved data and the game time, as the server last wrote them.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;

public class LevelStorage {
    public final Map<String, Map<String, CompoundTag>> dimensions = new HashMap<>();
    public long gameTime;
}
