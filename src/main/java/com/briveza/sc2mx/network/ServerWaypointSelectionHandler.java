/*
 * Server side of a waypoint pick. It checks the teleport switch again, confirms that the hand
 * named in the payload still holds a teleport item, and looks up the chosen waypoint among the
 * player's registry entries. It then hands the teleport to TeleportHelper, with the item's
 * onTeleported hook as the callback for the teleported player.
 */
package com.briveza.sc2mx.network;

import com.briveza.sc2mx.Config;
import com.briveza.sc2mx.data.WaypointRegistry;
import com.briveza.sc2mx.item.AbstractTeleportScrollItem;
import com.briveza.sc2mx.util.PendingWaypoint;
import com.briveza.sc2mx.util.TeleportHelper;

import java.util.Comparator;
import java.util.Map;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ServerWaypointSelectionHandler {

    public static void handle(SelectWaypointPayload payload, ServerPlayer player) {
        if (!Config.TELEPORT_ENABLED.get()) return;

        // payload.hand() tells us which hand holds the item - no searching needed.
        ItemStack stack = player.m_21120_(payload.hand());
        // Returns silently if the player switched items after the menu opened, so a stale pick
        // cannot use a different item.
        if (!(stack.m_41720_() instanceof AbstractTeleportScrollItem item)) return;

        ServerLevel overworld = player.m_20194_().m_129783_();
        WaypointRegistry registry = WaypointRegistry.get(overworld);
        Map<String, PendingWaypoint> waypoints = registry.getFor(player.m_20148_());

        // Names match ignoring case, while the structure id must match exactly. If several entries
        // match, the largest discoveredAt wins; for example, times 100 and 250 pick the second.
        // With no match, nothing happens.
        Optional<PendingWaypoint> target = waypoints.values().stream()
                .filter(w -> w.name.equalsIgnoreCase(payload.name())
                          && w.structureId.equals(payload.structureId()))
                .max(Comparator.comparingLong(w -> w.discoveredAt));

        target.ifPresent(wp -> TeleportHelper.teleportTo(
                player,
                wp,
                null,
                teleported -> item.onTeleported(teleported, teleported.m_21120_(payload.hand()))
        ));
    }
}
