/*
 * Checks how a found Structure Compass becomes a waypoint in the server store, in Xaero's
 * overworld set and in the client cache. It covers single player, a dedicated server and a LAN
 * guest. The tests follow the debounce wait from first sighting, the overlay, chat and sound
 * stages of a search and of teleports, relog, and the config switches that silence them. Helpers
 * render each source as plain strings, and timed() stamps overlay lines with the game time to
 * check stage timing.
 */
package com.briveza.sc2mx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briveza.sc2mx.client.ClientWaypointCache;
import com.briveza.sc2mx.data.WaypointRegistry;
import com.briveza.sc2mx.network.DiscoveryPayload;
import com.briveza.sc2mx.util.PendingWaypoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import xaero.common.minimap.waypoints.Waypoint;

class DiscoveryTest extends GameTest {

    /**
     * Keyed as "x,z:structureId", for example "100,200:minecraft:ancient_city".
     */
    Map<String, PendingWaypoint> stored() {
        return WaypointRegistry.get(game.server.m_129783_()).getFor(game.player.m_20148_());
    }

    Set<String> storedNames() {
        return stored().values().stream().map(wp -> wp.name).collect(Collectors.toSet());
    }

    /**
     * One line per waypoint with name, x, y, z and colour, in the set's order.
     */
    List<String> xaero() {
        List<String> out = new ArrayList<>();
        for (Waypoint wp : game.xaeroSet(MinecraftServer.OVERWORLD).getWaypoints()) {
            out.add(wp.getName() + " " + wp.getX() + " " + wp.getY() + " " + wp.getZ() + " " + wp.getColor());
        }
        return out;
    }

    List<String> cache() {
        return ClientWaypointCache.all().stream().map(e -> e.name() + " " + e.x() + " " + e.z() + " " + e.dim()).toList();
    }

    /** Ticks one at a time; each printed line is prefixed with the game time it appeared at. */
    List<String> timed(int ticks) {
        List<String> out = new ArrayList<>();
        // The game time is read after each tick, so each line carries the tick at which it
        // appeared.
        for (int i = 0; i < ticks; i++) for (String line : run("tick")) out.add(game.server.getGameTime() + " " + line);
        return out;
    }

    /**
     * Matches "[kind]" anywhere in the line, so lines prefixed by timed() still count.
     */
    static List<String> only(String kind, List<String> lines) {
        return lines.stream().filter(l -> l.contains("[" + kind + "]")).toList();
    }

    @Test
    void foundCompassBecomesWaypointInStoreXaeroAndClientCache() {
        discover("minecraft:ancient_city", 100, 200);

        PendingWaypoint wp = stored().get("100,200:minecraft:ancient_city");
        assertEquals("Ancient City - 1 minecraft:ancient_city 100 200 minecraft:overworld",
                wp.name + " " + wp.structureId + " " + wp.x + " " + wp.z + " " + wp.dim);
        // The new waypoint sits at Y 64 with colour LIGHT_BLUE, and the cache holds the name, x, z
        // and dimension.
        assertEquals(List.of("Ancient City - 1 100 64 200 LIGHT_BLUE"), xaero());
        assertEquals(List.of("Ancient City - 1 100 200 minecraft:overworld"), cache());

        // On a dedicated server the payload goes over the channel and still lands in Xaero.
        run("dedicated on");
        discover("minecraft:stronghold", -300, 400);
        // Index 1, because the Ancient City from the first step stays first.
        assertTrue(xaero().get(1).startsWith("Stronghold - 1 -300 64 400 "), xaero().toString());
        assertEquals(List.of("Ancient City - 1 100 200 minecraft:overworld", "Stronghold - 1 -300 400 minecraft:overworld"), cache());

        // On a world opened to LAN, a second player's discovery goes to that player's client, not the host's.
        run("dedicated off", "compass minecraft:desert_pyramid 500 500");
        ServerPlayer alex = game.server.loginRemote(UUID.randomUUID(), "Alex");
        // Slot 0 is emptied, and the compass set() returns is moved into Alex's inventory, so only
        // Alex holds the desert pyramid target.
        alex.m_150109_().add(game.player.m_150109_().f_35974_.set(0, ItemStack.EMPTY));
        run("tick 31");
        // The host's Xaero set and cache stay at two entries, while Alex's received messages carry
        // the new DiscoveryPayload.
        assertEquals(2, xaero().size());
        assertEquals(2, cache().size());
        assertTrue(alex.f_8906_.f_9742_.received.stream()
                .anyMatch(m -> m instanceof DiscoveryPayload p && p.name().equals("Desert Pyramid - 1")));
    }

    @Test
    void statusShowsStartProgressDoneWithChatAndSoundThenClears() {
        List<String> out = new ArrayList<>(discover("minecraft:ancient_city", 100, 200));
        out.addAll(run("tick 60"));

        // Each stage prints once as it changes. The chat echoes only the start, one progress line
        // and the done line, with a single sound at volume 12.
        assertEquals(List.of("[overlay] Search started!", "[overlay] Locating.", "[overlay] Locating..",
                "[overlay] Locating...", "[overlay] Waypoint created!", "[overlay] (cleared)"), only("overlay", out));
        assertEquals(List.of("[chat] Search started!", "[chat] Locating..", "[chat] Waypoint created!"), only("chat", out));
        assertEquals(List.of("[sound] minecraft:discovery_done (volume 12.0)"), only("sound", out));
    }

    @Test
    void afterRelogCacheIsRebuiltAndTheSameCompassIsNotRediscovered() {
        discover("minecraft:ancient_city", 100, 200);
        // Emptying the cache stands for a client that remembers nothing, so the relog has to
        // refill it from the server.
        ClientWaypointCache.sync(List.of()); // a client that starts with nothing remembered

        run("relog");
        assertEquals(List.of("Ancient City - 1 100 200 minecraft:overworld"), cache());

        // The same target at the same coordinates is already stored, so no search starts and no
        // second entry appears in the store or in Xaero.
        List<String> out = run("compass minecraft:ancient_city 100 200", "tick 60");
        assertFalse(out.contains("[chat] Search started!"), out.toString());
        assertEquals(Set.of("Ancient City - 1"), storedNames());
        assertEquals(1, xaero().size());
    }

    @Test
    void debounceCountsFromFirstSightingAndSearchingOrKnownKeysAddNothing() {
        // Debounce 0: the first tick that sees the found compass records it.
        Config.DISCOVERY_DEBOUNCE_TICKS.set(0);
        run("compass minecraft:ancient_city 10 10", "tick");
        assertEquals(1, stored().size());

        // Debounce 30: first seen on the next server tick, so recorded on the 31st tick, not the 30th.
        Config.DISCOVERY_DEBOUNCE_TICKS.set(30);
        run("compass minecraft:ancient_city 20 20", "tick 30");
        assertEquals(1, stored().size());
        run("tick");
        // With a debounce of 30, the compass first counts on the next server tick, so the record
        // lands on the 31st tick.
        assertEquals(2, stored().size());

        // A searching compass restarts the wait.
        run("compass minecraft:ancient_city 30 30", "tick 20", "compass searching", "tick",
                "compass minecraft:ancient_city 30 30", "tick 30");
        assertEquals(2, stored().size());
        run("tick");
        assertEquals(3, stored().size());

        // A known key adds nothing.
        run("compass minecraft:ancient_city 10 10", "tick 40");
        assertEquals(3, stored().size());

        // The offhand counts too.
        run("compass minecraft:ancient_city 40 40");
        Inventory inv = game.player.m_150109_();
        // set() returns the stack it replaced, so this moves the slot-0 compass into slot 0 of
        // f_35976_ and empties the main slot.
        inv.f_35976_.set(0, inv.f_35974_.set(0, ItemStack.EMPTY));
        run("tick 31");
        assertEquals(Set.of("Ancient City - 1", "Ancient City - 2", "Ancient City - 3", "Ancient City - 4"), storedNames());

        // Another compass later in the inventory, known or searching, leaves the new one's wait alone.
        run("compass minecraft:ancient_city 50 50", "tick 31");
        assertEquals(5, stored().size());
        run("compass searching");
        // The earlier searching compass goes to f_35976_, and the new 60, 60 target in the main
        // inventory is still recorded after 31 ticks.
        inv.f_35976_.set(0, inv.f_35974_.set(0, ItemStack.EMPTY));
        run("compass minecraft:ancient_city 60 60", "tick 31");
        assertEquals(6, stored().size());

        // Two found compasses for new structures: one waits its turn, and both are recorded.
        run("compass minecraft:stronghold 70 70");
        // The stronghold compass is moved out before the ancient city one is given. After 31 ticks
        // one is recorded, and the other after 30 more.
        inv.f_35976_.set(0, inv.f_35974_.set(0, ItemStack.EMPTY));
        run("compass minecraft:ancient_city 80 80", "tick 31");
        assertEquals(7, stored().size());
        run("tick 30");
        assertEquals(8, stored().size());
        assertTrue(storedNames().containsAll(Set.of("Ancient City - 7", "Stronghold - 1")), storedNames().toString());
    }

    @Test
    void statusStagesFollowTheConfiguredTimes() {
        Config.DISCOVERY_DEBOUNCE_TICKS.set(0);
        Config.STATUS_START_DISPLAY_TICKS.set(5);
        Config.STATUS_PROGRESS_MIN_TICKS.set(14);
        Config.STATUS_DONE_DISPLAY_TICKS.set(6);
        // With no debounce, the first tick records the discovery. DONE at 20 is 6 plus the 14-tick
        // progress minimum, and clearing at 26 is 20 plus 6.
        run("compass minecraft:ancient_city 100 200");

        // START at 1 for 5 ticks, dots 1,2,3,1 every 4, DONE once PROGRESS has shown 14, shown for 6 ticks.
        assertEquals(List.of("1 [overlay] Search started!", "6 [overlay] Locating.", "10 [overlay] Locating..",
                "14 [overlay] Locating...", "18 [overlay] Locating.", "20 [overlay] Waypoint created!",
                "26 [overlay] (cleared)"), only("overlay", timed(40)));
    }

    @Test
    void teleportStatusFailsOnBadChunkAndMergesTwoTeleports() {
        // The chunk is marked bad before discovery, so the later teleport there fails.
        run("badchunk 500 500");
        discover("minecraft:ancient_city", 500, 500);
        discover("minecraft:stronghold", 100, 100);
        run("tick 60");

        List<String> out = run("/sc2mx tp \"Ancient City - 1\"", "tick 20");
        // The failed teleport echoes its start, the chunk error and "Failed". The overlay ends on
        // "Failed", with one failure sound at volume 6.
        assertEquals(List.of("[chat] Teleporting..", "[chat] Could not load the chunk at 500, 500.", "[chat] Failed"), only("chat", out));
        assertEquals("[overlay] Failed", only("overlay", out).get(only("overlay", out).size() - 1));
        assertEquals(List.of("[sound] minecraft:failed (volume 6.0)"), only("sound", out));

        // Two tp commands sent together share one session: one "Teleporting.." and one
        // "Teleported!".
        out = run("tick 40", "/sc2mx tp \"Stronghold - 1\"", "/sc2mx tp \"Stronghold - 1\"", "tick 20");
        assertEquals(1, only("chat", out).stream().filter(l -> l.equals("[chat] Teleporting..")).count(), out.toString());
        assertEquals(1, out.stream().filter(l -> l.equals("[chat] Teleported!")).count(), out.toString());
        out = only("overlay", run("tick 40"));
        assertEquals("[overlay] (cleared)", out.get(out.size() - 1), "the merged session ends");
    }

    @Test
    void actionBarOffSendsNothingAndChatEchoOffKeepsChatQuiet() {
        // With the action bar off, neither overlay nor chat status is sent, yet the waypoint still
        // reaches Xaero.
        Config.ACTION_BAR_ENABLED.set(false);
        List<String> out = run("compass minecraft:ancient_city 100 200", "tick 90");
        assertEquals(List.of(), only("overlay", out));
        assertEquals(List.of(), only("chat", out));
        assertEquals(1, xaero().size());

        Config.ACTION_BAR_ENABLED.set(true);
        // With chat echo off, the overlay still shows the stages and chat stays empty.
        Config.STATUS_CHAT_ECHO.set(false);
        out = run("compass minecraft:stronghold 300 300", "tick 90");
        assertEquals("[overlay] Search started!", only("overlay", out).get(0));
        assertEquals(List.of(), only("chat", out));
    }
}
