// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: one level's saved data, loaded from and saved to the world's store by name.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    /** The world's store on disk: the tags written when the server last stopped. */
    private final Map<String, CompoundTag> store;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Map<String, CompoundTag> store) {
        this.store = store;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> store.containsKey(n) ? load.apply(store.get(n)) : create.get());
    }

    /** Writes every dirty entry with m_7176_, as the game does when it saves. */
    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                store.put(name, data.m_7176_(new CompoundTag()));
                data.setDirty(false);
            }
        });
    }
}
