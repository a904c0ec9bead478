// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: a registry of entries by id.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    @Nullable
    public T m_7745_(ResourceLocation id) { return entries.get(id); }

    public T register(ResourceLocation id, T value) {
        entries.put(id, value);
        return value;
    }

    @Nullable
    public ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> e : entries.entrySet()) {
            if (e.getValue() == value) return e.getKey();
        }
        return null;
    }

    @Override
    public Iterator<T> iterator() { return entries.values().iterator(); }
}
