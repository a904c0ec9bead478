// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: a stack of items with an optional tag.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;

public class ItemStack {
    /** What an empty stack holds, as the game's air item. */
    private static final Item AIR = new Item(new Item.Properties());
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item m_41720_() { return m_41619_() ? AIR : item; }

    public boolean m_41619_() { return item == null || count <= 0; }

    @Nullable
    public CompoundTag m_41783_() { return tag; }

    public void setTag(CompoundTag tag) { this.tag = tag; }

    public int getCount() { return count; }

    public void m_41774_(int amount) { count -= amount; }
}
