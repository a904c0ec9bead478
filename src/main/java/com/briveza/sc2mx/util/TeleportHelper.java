package com.briveza.sc2mx.util;

import com.briveza.sc2mx.Config;
import com.briveza.sc2mx.event.WaypointStatusManager;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;

/**
 * Async teleport pipeline. The target chunk is loaded off-thread, then the player
 * is teleported on the server thread.
 *
 * <p>The {@code onSuccess} callback runs only if the teleport actually lands. It does
 * <b>not</b> run when the player is offline, the dimension is not loaded or the
 * chunk fails to load.
 */
public class TeleportHelper {

    private TeleportHelper() {}

    /** Runs only on successful teleport, on the server thread. */
    @FunctionalInterface
    public interface OnSuccess {
        void run(ServerPlayer player);
    }

    /**
     * Teleport using {@code forcedMethod} if non-null, otherwise the configured default.
     */
    public static void teleportTo(ServerPlayer player, PendingWaypoint wp,
                                  @Nullable Config.TeleportMethod forcedMethod,
                                  @Nullable OnSuccess onSuccess) {
        WaypointStatusManager.begin(player, WaypointStatusManager.Kind.TELEPORT);

        // wp.dim must be a valid resource location or this throws before any status is reported.
        ResourceKey<Level> dimKey = ResourceKey.m_135785_(
                Registries.f_256858_, new ResourceLocation(wp.dim));

        ServerLevel level = player.m_20194_().m_129880_(dimKey);
        if (level == null) {
            WaypointStatusManager.fail(player, WaypointStatusManager.Kind.TELEPORT);
            fail(player, Component.m_237110_("sc2mx.message.dimension_not_loaded", wp.dim));
            return;
        }

        HeightResolver.resolve(level, wp.x, wp.z, landY -> {
            // Player may have disconnected during the async gap — re-fetch to avoid NPE.
            ServerPlayer online = player.m_20194_().m_6846_().m_11259_(player.m_20148_());
            // An offline player gets no message, and onSuccess is not run.
            if (online == null) return;

            Config.TeleportMethod method = forcedMethod != null
                    ? forcedMethod
                    : Config.TELEPORT_METHOD.get();
            if (method == Config.TeleportMethod.SLOW_FALL) {
                // Lands 9 blocks above the resolved Y and adds a 100-tick effect (5 seconds at 20
                // ticks per second) for the drop.
                online.m_8999_(level, wp.x + 0.5, landY + 9, wp.z + 0.5,
                        online.m_146908_(), online.m_146909_());
                online.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 100, 0, false, true));
            } else {
                online.m_8999_(level, wp.x + 0.5, landY, wp.z + 0.5,
                        online.m_146908_(), online.m_146909_());
            }

            // Checks the resolved landing Y rather than the spawn height, so both modes test the
            // same block.
            grantLavaSafetyIfNeeded(online, level, wp.x, landY, wp.z);

            WaypointStatusManager.succeed(online, WaypointStatusManager.Kind.TELEPORT);
            online.m_213846_(Component.m_237110_("sc2mx.message.teleported", wp.name)
                    .m_130940_(ChatFormatting.GREEN));

            if (onSuccess != null) onSuccess.run(online);
        }, () -> {
            // Uses the reference captured before the async load, not a re-fetched player.
            WaypointStatusManager.fail(player, WaypointStatusManager.Kind.TELEPORT);
            fail(player, Component.m_237110_("sc2mx.message.chunk_load_failed", wp.x, wp.z));
        });
    }

    /** Applies fire resistance if the fluid at {@code landY-1} in {@code level} is lava.
     *  No-op if fire-resistance ticks are 0 or less. */
    private static void grantLavaSafetyIfNeeded(ServerPlayer player, ServerLevel level,
                                                int x, int landY, int z) {
        int ticks = Config.TELEPORT_LAVA_FIRE_RESISTANCE_TICKS.get();
        if (ticks <= 0) return;
        BlockPos below = new BlockPos(x, landY - 1, z);
        if (level.m_6425_(below).m_205070_(FluidTags.f_13132_)) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, ticks, 0, false, true));
        }
    }

    private static void fail(ServerPlayer player, MutableComponent message) {
        player.m_213846_(message.m_130940_(ChatFormatting.RED));
    }
}
