/*
 * Corrects the stored height of structure waypoints when the chunk holding them loads on the
 * server. Each load scans the shared waypoint registry for every online owner's waypoints that are
 * unconfirmed, in the same dimension and inside that chunk. Each match gets its height resolved
 * from the loaded chunk and is marked confirmed in the registry. The corrected position is then
 * sent to its owner, who is told through the action bar, chat or both.
 */
package com.briveza.sc2mx.event;

import com.briveza.sc2mx.Config;
import com.briveza.sc2mx.SC2MX;
import com.briveza.sc2mx.data.WaypointRegistry;
import com.briveza.sc2mx.network.Channel;
import com.briveza.sc2mx.network.RepairWaypointPayload;
import com.briveza.sc2mx.network.WaypointHeightFixedPayload;
import com.briveza.sc2mx.util.HeightResolver;
import com.briveza.sc2mx.util.PendingWaypoint;

import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Resolves a waypoint's true terrain height once the chunk containing it loads,
 * and sends the corrected height to the online owner.
 */
@Mod.EventBusSubscriber(modid = "sc2mx", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WaypointHeightCorrector {

    private WaypointHeightCorrector() {}

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!Config.ENABLED.get()) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!(event.getChunk() instanceof LevelChunk chunk)) return;

        String dim = level.m_46472_().m_135782_().toString();
        int chunkX = chunk.m_7697_().f_45578_;
        int chunkZ = chunk.m_7697_().f_45579_;

        WaypointRegistry registry = WaypointRegistry.get(level.m_7654_().m_129783_());
        for (Map.Entry<UUID, Map<String, PendingWaypoint>> playerEntry : registry.all().entrySet()) {
            ServerPlayer owner = level.m_7654_().m_6846_().m_11259_(playerEntry.getKey());
            // Waypoints of offline owners are skipped without being marked, so they stay
            // unconfirmed and are checked again on a later load of that chunk.
            if (owner == null) continue;
            for (PendingWaypoint wp : playerEntry.getValue().values()) {
                if (wp.heightConfirmed) continue;
                if (!wp.dim.equals(dim)) continue;
                // An arithmetic shift by 4 floor-divides block coordinates into chunk coordinates,
                // so negatives map correctly: x = -1 gives chunk -1, x = -17 gives -2, and x = 31
                // gives 1.
                if ((wp.x >> 4) != chunkX || (wp.z >> 4) != chunkZ) continue;

                int y = HeightResolver.resolveFromLoadedChunk(level, chunk, wp.x, wp.z, wp.structureId);
                registry.markHeightConfirmed(wp);
                Channel.sendToPlayer(owner, new RepairWaypointPayload(wp.x, y, wp.z, wp.dim));
                notify(owner, wp.name);
                SC2MX.LOGGER.info("[SC2MX] Corrected waypoint height for {} at {},{} -> Y {}",
                        wp.name, wp.x, wp.z, y);
            }
        }
    }

    /**
     * The action bar payload and the chat echo are switched by separate options, so either, both
     * or neither may be sent.
     */
    private static void notify(ServerPlayer player, String waypointName) {
        if (Config.ACTION_BAR_ENABLED.get()) {
            Channel.sendToPlayer(player, new WaypointHeightFixedPayload(waypointName));
        }
        if (Config.STATUS_CHAT_ECHO.get()) {
            player.m_213846_(
                    Component.m_237110_("sc2mx.message.height_fixed", waypointName)
                            .m_130940_(ChatFormatting.GREEN));
        }
    }
}
