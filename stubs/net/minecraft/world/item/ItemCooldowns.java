// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: item cooldowns, measured in game time.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.LongSupplier;

public class ItemCooldowns {
    private final Map<Item, Long> endTimes = new HashMap<>();
    private final LongSupplier gameTime;

    public ItemCooldowns(LongSupplier gameTime) {
        this.gameTime = gameTime;
    }

    public boolean m_41519_(Item item) { return gameTime.getAsLong() < endTimes.getOrDefault(item, Long.MIN_VALUE); }

    public void m_41524_(Item item, int ticks) { endTimes.put(item, gameTime.getAsLong() + ticks); }
}
