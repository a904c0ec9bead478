// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: a player: inventory, cooldowns, creative flag and the chat lines received.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns(() -> m_9236_().m_46467_());
    public final List<Component> chat = new ArrayList<>();
    public boolean creative;

    protected Player(Level level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    public Inventory m_150109_() { return inventory; }

    public ItemCooldowns m_36335_() { return cooldowns; }

    public boolean m_7500_() { return creative; }

    public void m_213846_(Component message) { chat.add(message); }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        // Any selected value is read unchecked; the game gives an empty stack unless selected is a
        // hotbar slot, 0 to 8.
        return hand == InteractionHand.MAIN_HAND ? inventory.f_35974_.get(inventory.selected) : inventory.f_35976_.get(0);
    }
}
