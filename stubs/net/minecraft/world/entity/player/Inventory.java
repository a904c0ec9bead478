// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: a player's 36 item slots, the selected one, and the offhand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public final List<ItemStack> f_35976_ = new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));
    public int selected;

    /** Puts the stack into the first empty slot. */
    public void add(ItemStack stack) {
        for (int slot = 0; slot < f_35974_.size(); slot++) {
            if (f_35974_.get(slot).m_41619_()) {
                f_35974_.set(slot, stack);
                return;
            }
        }
    }
}
