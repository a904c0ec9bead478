// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: named saved-data values; a missing or mistyped name reads as the type's empty value.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public byte getId() { return 10; }

    public boolean contains(String key) { return values.containsKey(key); }

    private <T> T read(String key, Class<T> type, T empty) {
        Object v = values.get(key);
        return type.isInstance(v) ? type.cast(v) : empty;
    }

    public String m_128461_(String key) { return read(key, String.class, ""); }

    public boolean m_128471_(String key) { return read(key, Boolean.class, false); }

    public long m_128454_(String key) { return read(key, Long.class, 0L); }

    /**
     * Only int entries count; the game also reads other numbers, such as a long.
     */
    public int m_128451_(String key) { return read(key, Integer.class, 0); }

    /**
     * A missing or mistyped entry yields a fixed UUID; the game throws.
     */
    public UUID m_128342_(String key) { return read(key, UUID.class, new UUID(0, 0)); }

    public ListTag m_128437_(String key, int elementType) {
        ListTag list = read(key, ListTag.class, new ListTag());
        return list.stream().allMatch(t -> t.getId() == elementType) ? list : new ListTag();
    }

    public void m_128359_(String key, String value) { values.put(key, value); }

    public void m_128379_(String key, boolean value) { values.put(key, value); }

    public void m_128356_(String key, long value) { values.put(key, value); }

    public void m_128405_(String key, int value) { values.put(key, value); }

    public void m_128362_(String key, UUID value) { values.put(key, value); }

    public Tag m_128365_(String key, Tag value) { return (Tag) values.put(key, value); }

    @Override
    public String toString() { return values.toString(); }
}
