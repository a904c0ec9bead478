/*
 * Base class for the teleport items. Using one on the server checks the global teleport switch and
 * the subclass's canOpenMenu gate, then sends the player's stored waypoints to their client so it
 * can show the selection menu. The teleport itself happens later, when the client replies with a
 * pick, and the subclass's onTeleported hook then applies its cost.
 */
package com.briveza.sc2mx.item;

import com.briveza.sc2mx.Config;
import com.briveza.sc2mx.data.WaypointRegistry;
import com.briveza.sc2mx.network.Channel;
import com.briveza.sc2mx.network.OpenWaypointListPayload;
import com.briveza.sc2mx.util.PendingWaypoint;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractTeleportScrollItem extends Item {

    public AbstractTeleportScrollItem(Properties props) {
        super(props);
    }

    /**
     * Applies the item's cost (consumption or cooldown) after a successful teleport.
     */
    public abstract void onTeleported(Player player, ItemStack stack);

    /**
     * Return false to block menu opening (e.g. cooldown active).
     * Default: always open.
     */
    public boolean canOpenMenu(Player player, ItemStack stack) {
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Only the server builds and sends the list, so the client returns here. This also keeps
        // the ServerPlayer cast below on the server side.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stack);
        }

        if (!Config.TELEPORT_ENABLED.get()) {
            player.m_213846_(
                    Component.m_237115_("sc2mx.message.teleport_disabled").m_130940_(ChatFormatting.RED));
            return InteractionResultHolder.m_19100_(stack);
        }

        // A subclass that refuses is expected to tell the player why, because nothing is sent from
        // here in that case.
        if (!canOpenMenu(player, stack)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // Waypoints are always read from the registry attached to the overworld, whatever
        // dimension the player is in, so all dimensions share one store.
        ServerLevel overworld = player.m_20194_().m_129783_();
        WaypointRegistry registry = WaypointRegistry.get(overworld);
        // An empty map still opens the menu, with no entries.
        List<PendingWaypoint> waypoints = new ArrayList<>(registry.getFor(player.m_20148_()).values());

        // The hand travels with the list so that the client's selection reply can point the server
        // back at the same stack.
        Channel.sendToPlayer((ServerPlayer) player, OpenWaypointListPayload.of(waypoints, hand));

        return InteractionResultHolder.m_19090_(stack);
    }
}
