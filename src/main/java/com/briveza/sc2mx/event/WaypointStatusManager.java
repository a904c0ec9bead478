package com.briveza.sc2mx.event;

import com.briveza.sc2mx.Config;
import com.briveza.sc2mx.network.Channel;
import com.briveza.sc2mx.network.WaypointStatusPayload;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Single source of truth for the discovery / teleport status.
 *
 * <p>Sends status stages to the client's action bar and optionally mirrors them to chat.
 *
 * <p>Stages:
 * <ul>
 *   <li>DISCOVERY: {@code START} for {@code STATUS_START_DISPLAY_TICKS}, then {@code PROGRESS}
 *       with one to three dots re-sent every 4 ticks, for at least {@code STATUS_PROGRESS_MIN_TICKS},
 *       then {@code DONE} or {@code FAILED}.</li>
 *   <li>TELEPORT: starts directly on {@code PROGRESS}; same rules, then {@code DONE}/{@code FAILED}.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "sc2mx", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WaypointStatusManager {

    /**
     * Dots advance once per this many ticks of PROGRESS.
     */
    private static final int DOT_ANIM_TICKS = 4;

    public enum Kind {
        DISCOVERY(true, SoundEvents.f_215676_),
        TELEPORT(false, SoundEvents.f_12275_);

        private final boolean hasStartStage;
        private final SoundEvent doneSound;

        Kind(boolean hasStartStage, SoundEvent doneSound) {
            this.hasStartStage = hasStartStage;
            this.doneSound = doneSound;
        }
    }

    private enum Outcome { NONE, SUCCESS, FAILURE }

    /**
     * count is the number of merged begin() calls. since is the game time of the first one.
     * pendingOutcome waits here until it can be shown.
     */
    private static final class Session {
        int count = 1;
        final long since;
        String lastStage;
        Outcome pendingOutcome = Outcome.NONE;
        Session(long since, String lastStage) { this.since = since; this.lastStage = lastStage; }
    }

    /**
     * Keyed by player, then by kind. Entries leave on logout, when the player is no longer found,
     * or when the last merged session ends.
     */
    private static final Map<UUID, Map<Kind, Session>> sessions = new HashMap<>();

    private static final float TELEPORT_DONE_SOUND_VOLUME = 6.0f;
    private static final float FAILED_SOUND_VOLUME = 6.0f;

    private WaypointStatusManager() {}

    /** Begin (or merge into) a session. Sends the {@code START} stage if applicable. */
    public static void begin(ServerPlayer player, Kind kind) {
        UUID uuid = player.m_20148_();
        long now = player.m_9236_().m_46467_();
        String stage = kind.hasStartStage ? "START" : "PROGRESS";

        Map<Kind, Session> byKind = sessions.computeIfAbsent(uuid, k -> new EnumMap<>(Kind.class));
        Session existing = byKind.get(kind);
        // A repeat begin() merges into the running session: no new START, and the original since
        // is kept.
        if (existing != null) {
            existing.count++;
            return;
        }
        Session session = new Session(now, stage);
        byKind.put(kind, session);
        // START is sent with no dots and PROGRESS with one. Both are echoed to chat.
        announce(player, kind, stage, kind.hasStartStage ? 0 : 1, true);
    }

    /** Mark the in-flight progress as resolved successfully. Safe to call without begin(). */
    public static void succeed(ServerPlayer player, Kind kind) { setOutcome(player, kind, Outcome.SUCCESS); }

    /** Mark the in-flight progress as resolved as failure. Safe to call without begin(). */
    public static void fail(ServerPlayer player, Kind kind) { setOutcome(player, kind, Outcome.FAILURE); }

    private static void setOutcome(ServerPlayer player, Kind kind, Outcome outcome) {
        Session session = sessionOf(player.m_20148_(), kind);
        if (session == null) {
            // No prior begin(): back-date a session that already satisfies both the
            // start-display and progress-min times, so the outcome resolves at once.
            long fakeStart = player.m_9236_().m_46467_()
                    - Config.STATUS_START_DISPLAY_TICKS.get()
                    - Config.STATUS_PROGRESS_MIN_TICKS.get();
            // With time 500, start display 20 and progress minimum 30, since becomes 450, so a
            // DISCOVERY session shows 30 ticks of PROGRESS and resolves at once.
            session = new Session(fakeStart, "PROGRESS");
            sessions.computeIfAbsent(player.m_20148_(), k -> new EnumMap<>(Kind.class)).put(kind, session);
        }
        // A later outcome overwrites an unresolved one; the last call wins, and the merged caller
        // whose outcome it replaces ends with it, so the session is not left waiting for it.
        if (session.pendingOutcome != Outcome.NONE && session.count > 1) session.count--;
        session.pendingOutcome = outcome;
        // Otherwise the stored outcome is delivered by onServerTick.
        if (canResolve(player, kind, session)) {
            resolve(player, kind, session, () -> endSession(player.m_20148_(), kind));
        }
    }

    /** Ticks since the PROGRESS stage began; negative if still in the START stage. */
    private static long progressElapsed(ServerPlayer player, Kind kind, Session session) {
        long elapsed = player.m_9236_().m_46467_() - session.since;
        // With since 100 and start display 20, time 110 gives -10 (START showing) and time 130
        // gives 10.
        return kind.hasStartStage ? elapsed - Config.STATUS_START_DISPLAY_TICKS.get() : elapsed;
    }

    /** True when PROGRESS has been shown long enough to allow a result. */
    private static boolean canResolve(ServerPlayer player, Kind kind, Session session) {
        // Time alone is not enough: PROGRESS must already have been announced, which for DISCOVERY
        // only onServerTick does.
        return progressElapsed(player, kind, session) >= Config.STATUS_PROGRESS_MIN_TICKS.get()
                && "PROGRESS".equals(session.lastStage);
    }

    /** Shows DONE/FAILED, plays the matching sound, and runs {@code cleanup}. */
    private static void resolve(ServerPlayer player, Kind kind, Session session, Runnable cleanup) {
        // Any outcome other than SUCCESS is shown as FAILED.
        boolean success = session.pendingOutcome == Outcome.SUCCESS;
        announce(player, kind, success ? "DONE" : "FAILED", 0, true);
        if (success) {
            // Only the discovery volume is configurable; teleport uses the fixed constant.
            float volume = (kind == Kind.DISCOVERY)
                    ? Config.DISCOVERY_DONE_SOUND_VOLUME.get()
                    : TELEPORT_DONE_SOUND_VOLUME;
            player.m_6330_(kind.doneSound, SoundSource.PLAYERS, volume, 1.0f);
        } else {
            player.m_6330_(SoundEvents.f_11664_, SoundSource.PLAYERS, FAILED_SOUND_VOLUME, 1.0f);
        }
        cleanup.run();
    }

    public static void onLogout(UUID uuid) { sessions.remove(uuid); }

    private static Session sessionOf(UUID uuid, Kind kind) {
        Map<Kind, Session> byKind = sessions.get(uuid);
        return byKind == null ? null : byKind.get(kind);
    }

    /** Decrements; fully ends when the count hits 0 (merging safe). */
    private static void endSession(UUID uuid, Kind kind) {
        Map<Kind, Session> byKind = sessions.get(uuid);
        if (byKind == null) return;
        Session session = byKind.get(kind);
        if (session == null) return;
        // With merged callers, the outcome is reset so the remaining callers each need their own.
        // since and lastStage stay, so the next outcome can resolve at once.
        if (session.count <= 1) {
            byKind.remove(kind);
            if (byKind.isEmpty()) sessions.remove(uuid);
        } else {
            session.count--;
            session.pendingOutcome = Outcome.NONE;
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (sessions.isEmpty()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        Iterator<Map.Entry<UUID, Map<Kind, Session>>> playerIt = sessions.entrySet().iterator();
        while (playerIt.hasNext()) {
            Map.Entry<UUID, Map<Kind, Session>> playerEntry = playerIt.next();
            ServerPlayer player = server.m_6846_().m_11259_(playerEntry.getKey());
            // The player is gone, so all of that player's sessions are dropped.
            if (player == null) {
                playerIt.remove();
                continue;
            }

            Map<Kind, Session> byKind = playerEntry.getValue();
            Iterator<Map.Entry<Kind, Session>> kindIt = byKind.entrySet().iterator();
            while (kindIt.hasNext()) {
                Map.Entry<Kind, Session> kindEntry = kindIt.next();
                Kind kind = kindEntry.getKey();
                Session session = kindEntry.getValue();

                long progressElapsed = progressElapsed(player, kind, session);
                if (progressElapsed < 0) continue; // START stage still showing

                boolean progressShown = "PROGRESS".equals(session.lastStage);

                // The resolution is delivered as soon as PROGRESS has lasted PROGRESS_MIN.
                if (progressShown && session.pendingOutcome != Outcome.NONE
                        && progressElapsed >= Config.STATUS_PROGRESS_MIN_TICKS.get()) {
                    // Cleanup goes through the iterators rather than endSession, which could
                    // remove from sessions while it is being iterated.
                    resolve(player, kind, session, () -> {
                        if (session.count <= 1) {
                            kindIt.remove();
                        } else {
                            session.count--;
                            session.pendingOutcome = Outcome.NONE;
                        }
                    });
                    continue;
                }

                // Only re-announce to animate the dots every DOT_ANIM_TICKS ticks.
                if (progressShown && progressElapsed % DOT_ANIM_TICKS != 0) continue;

                // Elapsed 0, 4, 8, 12 gives 1, 2, 3, 1 dots.
                int dots = (int) ((progressElapsed / DOT_ANIM_TICKS) % 3) + 1;
                // Chat echoes only the first PROGRESS, the switch from START, not the dot
                // refreshes.
                announce(player, kind, "PROGRESS", dots, !progressShown);
                session.lastStage = "PROGRESS";
            }
            if (byKind.isEmpty()) playerIt.remove();
        }
    }

    /**
     * @param echoChat whether to mirror the stage to chat (off for repeated PROGRESS updates)
     */
    private static void announce(ServerPlayer player, Kind kind, String stage, int dots, boolean echoChat) {
        // With the action bar off, nothing is sent at all, including the chat echo.
        if (!Config.ACTION_BAR_ENABLED.get()) return;
        // 12 ticks outlasts the 4-tick gap between PROGRESS re-sends, so the bar stays visible.
        int durationTicks = stage.equals("PROGRESS")
                ? 12
                : Config.STATUS_DONE_DISPLAY_TICKS.get();

        Channel.sendToPlayer(player, new WaypointStatusPayload(kind.name(), stage, dots, durationTicks));

        if (echoChat && Config.STATUS_CHAT_ECHO.get()) {
            boolean teleport = (kind == Kind.TELEPORT);
            ChatFormatting color;
            Component text;
            switch (stage) {
                case "START" -> {
                    color = ChatFormatting.RED;
                    text = Component.m_237115_("sc2mx.status.discovery_start");
                }
                case "PROGRESS" -> {
                    color = ChatFormatting.GOLD;
                    // Chat always shows ".." regardless of the dot count.
                    text = Component.m_237110_(teleport ? "sc2mx.status.teleport_progress" : "sc2mx.status.discovery_progress",
                            "..");
                }
                case "DONE" -> {
                    color = ChatFormatting.GREEN;
                    text = Component.m_237115_(teleport ? "sc2mx.status.teleport_done" : "sc2mx.status.discovery_done");
                }
                case "FAILED" -> {
                    color = ChatFormatting.RED;
                    text = Component.m_237115_("sc2mx.status.failed");
                }
                // Unknown stages skip the chat echo; the payload has already been sent.
                default -> { return; }
            }
            player.m_213846_(text.m_6881_().m_130940_(color));
        }
    }
}
