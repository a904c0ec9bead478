/*
 * The consumable teleport item: after a successful teleport it removes one item from the stack
 * that was used, except for creative-mode players.
 */
package com.briveza.sc2mx.item;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class TeleportScrollItem extends AbstractTeleportScrollItem {

    public TeleportScrollItem(Item.Properties props) {
        super(props);
    }

    @Override
    public void onTeleported(Player player, ItemStack stack) {
        if (!player.m_7500_()) {
            stack.m_41774_(1);
        }
    }
}
