/*
 * A reusable teleport item that is limited by a per-player item cooldown instead of being
 * consumed. Opening the menu is refused while the cooldown runs, and each teleport starts a new
 * cooldown whose length comes from config. Creative-mode players skip both checks.
 */
package com.briveza.sc2mx.item;

import com.briveza.sc2mx.Config;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class TeleportTomeItem extends AbstractTeleportScrollItem {

    public TeleportTomeItem(Item.Properties props) {
        super(props);
    }

    @Override
    public boolean canOpenMenu(Player player, ItemStack stack) {
        if (player.m_7500_()) return true;
        // The refusal message is sent here because the base class returns without sending anything
        // when this returns false.
        if (player.m_36335_().m_41519_(this)) {
            player.m_213846_(
                    Component.m_237115_("sc2mx.message.tome_on_cooldown").m_130940_(ChatFormatting.RED));
            return false;
        }
        return true;
    }

    @Override
    public void onTeleported(Player player, ItemStack stack) {
        if (!player.m_7500_()) {
            player.m_36335_().m_41524_(this, Config.TELEPORT_TOME_COOLDOWN_TICKS.get());
        }
    }
}
