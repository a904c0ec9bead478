/*
 * Registers an "sc2mx" command tree whose "tp", "list", "remove" and "repair" branches each act on
 * the calling player's waypoints, as returned by WaypointRegistry.getFor for that player's UUID.
 * Lookups match the waypoint name ignoring case, can be narrowed by an exact structure id, and
 * among several matches pick the one with the largest discoveredAt. "tp" hands the chosen waypoint
 * to TeleportHelper. "remove" deletes it from the registry and then sends a DeleteWaypointPayload
 * to the player. "repair" resolves each waypoint's height through HeightResolver and sends a
 * RepairWaypointPayload with the found y.
 */
package com.briveza.sc2mx.command;

import com.briveza.sc2mx.Config;
import com.briveza.sc2mx.SC2MX;
import com.briveza.sc2mx.data.WaypointRegistry;
import com.briveza.sc2mx.network.Channel;
import com.briveza.sc2mx.network.DeleteWaypointPayload;
import com.briveza.sc2mx.network.RepairWaypointPayload;
import com.briveza.sc2mx.util.HeightResolver;
import com.briveza.sc2mx.util.PendingWaypoint;
import com.briveza.sc2mx.util.TeleportHelper;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Comparator;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class Sc2mxCommands {

    /**
     * Offers each distinct waypoint name once, wrapped in double quotes, because the "name"
     * argument is StringArgumentType.string(), which accepts spaces and other special characters
     * only inside quotes; a player with no waypoints gets no suggestions.
     */
    private static final SuggestionProvider<CommandSourceStack> SUGGEST_NAMES = (ctx, builder) -> {
        ServerPlayer player = ctx.getSource().m_81375_();
        Map<String, PendingWaypoint> waypoints = WaypointRegistry.get(player.m_20194_().m_129783_())
            .getFor(player.m_20148_());
        return SharedSuggestionProvider.m_82981_(
            waypoints.values().stream()
                .map(w -> quote(w.name))
                .distinct(),
            builder
        );
    };

    /**
     * Reads the already parsed "name" argument and suggests only the structure ids of waypoints
     * with that name, ignoring case, so typing "base" lists the ids of every waypoint named
     * "Base"; ids are quoted for the same parsing reason as names.
     */
    private static final SuggestionProvider<CommandSourceStack> SUGGEST_STRUCTURE_IDS = (ctx, builder) -> {
        ServerPlayer player = ctx.getSource().m_81375_();
        String name = StringArgumentType.getString(ctx, "name");
        Map<String, PendingWaypoint> waypoints = WaypointRegistry.get(player.m_20194_().m_129783_())
            .getFor(player.m_20148_());
        return SharedSuggestionProvider.m_82981_(
            waypoints.values().stream()
                .filter(w -> w.name.equalsIgnoreCase(name))
                .map(w -> quote(w.structureId))
                .distinct(),
            builder
        );
    };

    private static String quote(String s) {
        return "\"" + s + "\"";
    }

    /**
     * Forwards the event's dispatcher to register, so the tree exists only on an instance
     * subscribed to the event bus.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The bare name forwards a null method, while the "direct" and "slowfall" literals force
        // one; an optional "structure_name" narrows the match, and the "tp" branch is shown only
        // while Config.TELEPORT_ENABLED returns true when its requirement is checked.
        dispatcher.register(
            Commands.m_82127_("sc2mx")
                .then(Commands.m_82127_("tp")
                    .requires(src -> Config.TELEPORT_ENABLED.get())
                    .then(Commands.m_82129_("name", StringArgumentType.string())
                        .suggests(SUGGEST_NAMES)
                        .executes(ctx -> teleport(ctx, null, null))
                        .then(Commands.m_82127_("direct")
                            .executes(ctx -> teleport(ctx, null, Config.TeleportMethod.DIRECT)))
                        .then(Commands.m_82127_("slowfall")
                            .executes(ctx -> teleport(ctx, null, Config.TeleportMethod.SLOW_FALL)))
                        .then(Commands.m_82129_("structure_name", StringArgumentType.string())
                            .suggests(SUGGEST_STRUCTURE_IDS)
                            .executes(ctx -> teleport(ctx, StringArgumentType.getString(ctx, "structure_name"), null))
                            .then(Commands.m_82127_("direct")
                                .executes(ctx -> teleport(ctx, StringArgumentType.getString(ctx, "structure_name"), Config.TeleportMethod.DIRECT)))
                            .then(Commands.m_82127_("slowfall")
                                .executes(ctx -> teleport(ctx, StringArgumentType.getString(ctx, "structure_name"), Config.TeleportMethod.SLOW_FALL))))))
                .then(Commands.m_82127_("list")
                    .executes(ctx -> list(ctx.getSource())))
                .then(Commands.m_82127_("remove")
                    .then(Commands.m_82129_("name", StringArgumentType.string())
                        .suggests(SUGGEST_NAMES)
                        .executes(ctx -> remove(ctx, null))
                        .then(Commands.m_82129_("structure_name", StringArgumentType.string())
                            .suggests(SUGGEST_STRUCTURE_IDS)
                            .executes(ctx -> remove(ctx, StringArgumentType.getString(ctx, "structure_name"))))))
                .then(Commands.m_82127_("repair")
                    .executes(ctx -> repair(ctx.getSource())))
        );
    }

    /**
     * Both conditions must hold: the name compares case-insensitively and the structure id
     * exactly, with a null id matching any; e.g. two "Mine" waypoints discovered at 100 and 250
     * yield the one at 250, and no match yields an empty Optional.
     */
    private static Optional<PendingWaypoint> find(Map<String, PendingWaypoint> waypoints, String name, String structureId) {
        return waypoints.values().stream()
            .filter(w -> w.name.equalsIgnoreCase(name)
                && (structureId == null || w.structureId.equals(structureId)))
            .max(Comparator.comparingLong(w -> w.discoveredAt));
    }

    /**
     * Returns 0 with a red message when nothing matches, otherwise 1 after passing forcedMethod,
     * possibly null, and a null last argument to TeleportHelper.teleportTo.
     */
    private int teleport(CommandContext<CommandSourceStack> ctx, String structureId,
                         Config.TeleportMethod forcedMethod) throws CommandSyntaxException {
        CommandSourceStack source = ctx.getSource();
        ServerPlayer player = source.m_81375_();
        String name = StringArgumentType.getString(ctx, "name");

        Map<String, PendingWaypoint> waypoints = WaypointRegistry
            .get(player.m_20194_().m_129783_())
            .getFor(player.m_20148_());

        Optional<PendingWaypoint> target = find(waypoints, name, structureId);

        if (target.isEmpty()) {
            source.m_81352_(Component.m_237110_("sc2mx.message.no_waypoint_tp", name)
                .m_130940_(ChatFormatting.RED));
            return 0;
        }

        TeleportHelper.teleportTo(player, target.get(), forcedMethod, null);
        return 1;
    }

    private int remove(CommandContext<CommandSourceStack> ctx, String structureId)
            throws CommandSyntaxException {
        CommandSourceStack source = ctx.getSource();
        ServerPlayer player = source.m_81375_();
        String name = StringArgumentType.getString(ctx, "name");

        WaypointRegistry registry = WaypointRegistry.get(player.m_20194_().m_129783_());
        Map<String, PendingWaypoint> waypoints = registry.getFor(player.m_20148_());

        // Repeats find's filter and its newest-first choice, but over entries, because deleting
        // needs the map key rather than just the waypoint.
        Optional<Map.Entry<String, PendingWaypoint>> target = waypoints.entrySet().stream()
            .filter(e -> e.getValue().name.equalsIgnoreCase(name)
                && (structureId == null || e.getValue().structureId.equals(structureId)))
            .max(Comparator.comparingLong(e -> e.getValue().discoveredAt));

        if (target.isEmpty()) {
            source.m_81352_(Component.m_237110_("sc2mx.message.no_waypoint_remove", name)
                .m_130940_(ChatFormatting.RED));
            return 0;
        }

        // The waypoint is kept before removal so the payload and the feedback can still read its
        // fields afterwards.
        PendingWaypoint wp = target.get().getValue();
        registry.remove(player.m_20148_(), target.get().getKey());
        // The client is told which waypoint to drop by x, z and dimension, not by the registry
        // key.
        Channel.sendToPlayer(player, new DeleteWaypointPayload(wp.x, wp.z, wp.dim));

        source.m_288197_(() -> Component.m_237110_("sc2mx.message.removed", wp.name)
            .m_130940_(ChatFormatting.YELLOW), false);
        return 1;
    }

    /**
     * Returns the number of waypoints handed to HeightResolver, or 0 with a message when the
     * player has none.
     */
    private int repair(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();

        WaypointRegistry registry = WaypointRegistry.get(player.m_20194_().m_129783_());
        Map<String, PendingWaypoint> waypoints = registry.getFor(player.m_20148_());

        if (waypoints.isEmpty()) {
            source.m_288197_(() -> Component.m_237115_("sc2mx.message.no_waypoints_to_repair"), false);
            return 0;
        }

        int queued = 0;
        int skipped = 0;
        for (PendingWaypoint wp : waypoints.values()) {
            ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_,
                new ResourceLocation(wp.dim));
            // A dimension string that this server resolves to no level counts as skipped and is
            // not handed to HeightResolver.
            ServerLevel level = player.m_20194_().m_129880_(dimKey);
            if (level == null) {
                skipped++;
                continue;
            }
            // Counts hand-offs, not confirmed heights: the failure callback only logs, so a
            // waypoint whose height is never found still counts as queued.
            queued++;

            // The callback looks the player up again by UUID instead of using the captured object,
            // so the payload goes out only if the player list still returns someone for that UUID.
            UUID uuid = player.m_20148_();
            HeightResolver.resolve(level, wp.x, wp.z,
                y -> {
                    // wp is the same object stored in the registry map, so this flag change is
                    // what gets saved.
                    registry.markHeightConfirmed(wp);
                    ServerPlayer stillOnline = player.m_20194_().m_6846_().m_11259_(uuid);
                    if (stillOnline != null) {
                        Channel.sendToPlayer(stillOnline, new RepairWaypointPayload(wp.x, y, wp.z, wp.dim));
                    }
                },
                () -> SC2MX.LOGGER.warn("[SC2MX] Repair: couldn't resolve height for {} at {},{}",
                    wp.name, wp.x, wp.z));
        }

        // Copies into effectively final locals because the feedback lambda cannot read the loop
        // counters.
        int finalQueued = queued;
        int finalSkipped = skipped;
        source.m_288197_(() -> {
            MutableComponent msg =
                Component.m_237110_("sc2mx.message.repairing", finalQueued);
            // E.g. five waypoints with one in an unknown dimension give queued 4 and skipped 1, so
            // the message reports 4 plus the skipped suffix with 1, and the command returns 4.
            if (finalSkipped > 0) msg.m_7220_(Component.m_237110_("sc2mx.message.repairing_skipped_suffix", finalSkipped));
            return msg.m_130940_(ChatFormatting.YELLOW);
        }, false);
        return queued;
    }

    /**
     * Prints a header with the count, then one line per waypoint, newest first; returns the count,
     * or 0 with a message when there are none.
     */
    private int list(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        Map<String, PendingWaypoint> waypoints = WaypointRegistry
            .get(player.m_20194_().m_129783_())
            .getFor(player.m_20148_());

        if (waypoints.isEmpty()) {
            source.m_288197_(() -> Component.m_237115_("sc2mx.message.no_waypoints_yet"), false);
            return 0;
        }

        source.m_288197_(() -> Component.m_237110_("sc2mx.message.known_waypoints_header", waypoints.size())
            .m_130940_(ChatFormatting.GOLD), false);

        // Reversed ordering puts the largest discoveredAt first, so times 50, 300 and 120 print as
        // 300, 120, 50.
        waypoints.values().stream()
            .sorted(Comparator.<PendingWaypoint>comparingLong(w -> w.discoveredAt).reversed())
            .forEach(wp -> source.m_288197_(
                () -> Component.m_237110_("sc2mx.message.waypoint_list_line",
                    quote(wp.name), wp.structureId, wp.x, wp.z, wp.dim),
                false
            ));

        return waypoints.size();
    }
}
