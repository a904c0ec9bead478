/*
 * Drives the sc2mx commands list, tp, remove and repair, tab completion, height correction and the
 * registry's save and load through the example host. Each test checks chat lines, the per-player
 * store in the overworld's WaypointRegistry, Xaero's overworld set and the player's position.
 * Waypoints are made with discover(), terrain is shaped with host lines, and Config values are
 * changed inside tests. Teleports take effect only on the next tick, so most tp checks run a
 * "tick" after the command.
 */
package com.briveza.sc2mx;

import static org.junit.jupiter.api.Assertions.*;

import com.briveza.sc2mx.client.ClientWaypointCache;
import com.briveza.sc2mx.data.WaypointRegistry;
import com.briveza.sc2mx.util.PendingWaypoint;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import xaero.common.minimap.waypoints.Waypoint;

class CommandsTest extends GameTest {
    /**
     * The name the first Ancient City discovery gets under the template in use, and the one most
     * tests look up.
     */
    static final String AC1 = "Ancient City - 1";

    /**
     * Keyed by strings such as "100,200:minecraft:ancient_city", as DiscoveryTest reads them.
     */
    Map<String, PendingWaypoint> store() {
        return WaypointRegistry.get(game.server.m_129783_()).getFor(game.player.m_20148_());
    }

    /**
     * Matches the exact, case-sensitive name, and returns null when no entry has it.
     */
    PendingWaypoint stored(String name) {
        return store().values().stream().filter(w -> w.name.equals(name)).findFirst().orElse(null);
    }

    List<String> xaeroNames() {
        return game.xaeroSet(MinecraftServer.OVERWORLD).getWaypoints().stream().map(Waypoint::getName).toList();
    }

    int xaeroY(String name) {
        return game.xaeroSet(MinecraftServer.OVERWORLD).getWaypoints().stream()
                .filter(w -> w.getName().equals(name)).findFirst().orElseThrow().getY();
    }

    /**
     * Keeps only the chat lines from everything the given host lines printed.
     */
    List<String> chat(String... lines) {
        return run(lines).stream().filter(l -> l.startsWith("[chat]")).toList();
    }

    String position() {
        return game.player.x + " " + game.player.y + " " + game.player.z;
    }

    /** A Fortress found while standing in the nether, which is then unloaded. */
    void discoverInUnloadedNether() {
        game.player.m_8999_(game.server.m_129880_(MinecraftServer.NETHER), 0, 64, 0, 0, 0);
        discover("minecraft:fortress", 50, 50);
        game.player.m_8999_(game.server.m_129783_(), 0, 64, 0, 0, 0);
        game.server.unloadLevel(MinecraftServer.NETHER);
    }

    @Test
    void chunkLoadFixesHeightOfOnlineOwnersWaypoint() {
        discover("minecraft:ancient_city", 100, 200);
        // A fresh discovery is unconfirmed. Top block 40 gives a corrected Y of 41, one above it,
        // once the chunk loads, and the overlay shows it on the next tick.
        assertFalse(stored(AC1).heightConfirmed);
        List<String> out = run("ground 100 200 40", "load 100 200");
        assertTrue(out.contains("[chat] Waypoint height fixed: " + AC1), out::toString);
        assertTrue(stored(AC1).heightConfirmed);
        assertTrue(run("tick").contains("[overlay] Height fixed: " + AC1));
        assertEquals(41, xaeroY(AC1));

        discover("minecraft:ancient_city", 300, 400);
        // With the owner logged out, loading the second waypoint's chunk leaves its height
        // unconfirmed.
        game.server.logout(game.player);
        run("load 300 400");
        assertFalse(stored("Ancient City - 2").heightConfirmed);
    }

    @Test
    void listShowsNewestFirst() {
        assertEquals(List.of("[chat] No waypoints yet."), chat("/sc2mx list"));
        discover("minecraft:ancient_city", 100, 200);
        discover("minecraft:village", 300, 400);
        // Newest first: Village was discovered after the Ancient City, so it is listed first.
        assertEquals(List.of("[chat] Known waypoints (2):",
                "[chat] \"Village - 1\" - minecraft:village at 300, 400 (minecraft:overworld)",
                "[chat] \"" + AC1 + "\" - minecraft:ancient_city at 100, 200 (minecraft:overworld)"),
                chat("/sc2mx list"));
    }

    @Test
    void tpTeleportsOnNextTick() {
        discover("minecraft:ancient_city", 100, 200);
        // Top block 70, yet the position is unchanged until the next tick, which lands at the
        // block centre 100.5, 71, 200.5.
        run("ground 100 200 70", "/sc2mx tp \"" + AC1 + "\"");
        assertEquals("0.0 64.0 0.0", position());
        List<String> out = run("tick");
        assertEquals("100.5 71.0 200.5", position());
        assertTrue(out.contains("[chat] Teleported to " + AC1 + "."), out::toString);
    }

    @Test
    void tpReportsWhatItCannotReach() {
        assertTrue(run("/sc2mx tp nope").contains("[chat] No waypoint named nope to teleport to."));

        discoverInUnloadedNether();
        // A waypoint whose dimension is unloaded is refused with the dimension's id.
        assertTrue(run("/sc2mx tp \"Fortress - 1\"").contains("[chat] Dimension minecraft:the_nether is not loaded."));

        discover("minecraft:ancient_city", 100, 200);
        // A chunk that fails to load reports its block coordinates and leaves the player at 0, 64,
        // 0.
        List<String> out = run("badchunk 100 200", "/sc2mx tp \"" + AC1 + "\"", "tick");
        assertTrue(out.contains("[chat] Could not load the chunk at 100, 200."), out::toString);
        assertEquals("0.0 64.0 0.0", position());

        // With teleport disabled, "tp" fails to parse and drops out of completions; setting it
        // back restores both without a restart.
        Config.TELEPORT_ENABLED.set(false);
        assertTrue(chat("/sc2mx tp \"" + AC1 + "\"").toString().contains("[chat] Unknown or incomplete command"));
        assertTrue(game.server.completions(game.player, "sc2mx ").stream().noneMatch(c -> c.equals("tp")));
        Config.TELEPORT_ENABLED.set(true);
        assertTrue(game.server.completions(game.player, "sc2mx ").contains("tp"));
    }

    @Test
    void removeDropsWaypointEverywhereIgnoringCase() {
        discover("minecraft:ancient_city", 100, 200);
        discover("minecraft:ancient_city", 300, 400);
        // The lower-case name still matches, and the removal reaches the store, Xaero's set and
        // the client cache.
        assertTrue(run("/sc2mx remove \"ancient city - 1\"").contains("[chat] Removed waypoint " + AC1 + "."));
        assertNull(stored(AC1));
        assertNotNull(stored("Ancient City - 2"));
        assertEquals(List.of("Ancient City - 2"), xaeroNames());
        assertEquals(List.of("Ancient City - 2"),
                ClientWaypointCache.all().stream().map(ClientWaypointCache.Entry::name).toList());
    }

    @Test
    void repairResolvesEveryWaypointAgain() {
        assertEquals(List.of("[chat] No waypoints to repair."), chat("/sc2mx repair"));
        discover("minecraft:ancient_city", 100, 200);
        discover("minecraft:ancient_city", 300, 400);
        discoverInUnloadedNether();
        // Loaded first, so the chunk-load correction is spent before the terrain changes.
        run("load 100 200", "load 300 400", "ground 100 200 40", "ground 300 400 50");
        // Two overworld waypoints are queued and the nether one is counted as skipped. After a
        // tick, top blocks 40 and 50 give Y values 41 and 51.
        assertTrue(run("/sc2mx repair").contains(
                "[chat] Repairing 2 waypoint(s)... (1 skipped: dimension not loaded)"));
        run("tick");
        assertEquals(41, xaeroY(AC1));
        assertEquals(51, xaeroY("Ancient City - 2"));
    }

    @Test
    void tabCompletesNamesThenStructureIds() {
        // With no placeholders, every name is "Spot - n", numbered per structure. The cities
        // become Spot - 1 and Spot - 2, and the village is Spot - 1 again, so completions list
        // each name once.
        Config.NAME_TEMPLATE.set("Spot");
        discover("minecraft:ancient_city", 100, 200);
        discover("minecraft:village", 300, 400);
        discover("minecraft:ancient_city", 500, 600);
        assertEquals(List.of("\"Spot - 1\"", "\"Spot - 2\""), game.server.completions(game.player, "sc2mx tp "));
        assertEquals(List.of("\"Spot - 2\""), game.server.completions(game.player, "sc2mx tp \"spot - 2"));
        // Once the name is given, the next argument offers that name's structure ids, quoted, then
        // the words direct and slowfall.
        assertEquals(List.of("\"minecraft:ancient_city\"", "direct", "slowfall"),
                game.server.completions(game.player, "sc2mx tp \"spot - 2\" "));
        assertEquals(List.of("\"minecraft:village\""),
                game.server.completions(game.player, "sc2mx tp \"Spot - 1\" \"Minecraft:V"));
    }

    @Test
    void storeSurvivesRestart() {
        discover("minecraft:ancient_city", 100, 200);
        run("restart");
        assertNotNull(stored(AC1));
        assertTrue(run("/sc2mx list").contains(
                "[chat] \"" + AC1 + "\" - minecraft:ancient_city at 100, 200 (minecraft:overworld)"));
    }

    @Test
    void heightCorrectionPicksStructureBoxOrHeightmap() {
        // Box 20..40 under the default heightmap landing Y 64.
        discover("minecraft:ancient_city", 100, 200);
        // The existing comment's box at 20..40 contains the column. In the default mode the
        // waypoint takes the box bottom, 20; in CEILING mode the next one takes the top plus one,
        // 41.
        run("structure minecraft:ancient_city 96 20 192 111 40 207", "load 100 200");
        discover("minecraft:ancient_city", 300, 400);
        Config.STRUCTURE_HEIGHT_CORRECTION_MODE.set(Config.HeightCorrectionMode.CEILING);
        run("structure minecraft:ancient_city 296 20 392 311 40 407", "load 300 400");
        // A box top above the heightmap, a column outside the box, and no structure at all.
        discover("minecraft:ancient_city", 500, 600);
        // CEILING mode is still set. A box top of 80 above the landing Y, a column at x 700
        // outside 690..698, and no box at all all keep 64. Ground 50 gives 51.
        run("structure minecraft:ancient_city 496 20 592 511 80 607", "load 500 600");
        discover("minecraft:ancient_city", 700, 800);
        run("structure minecraft:ancient_city 690 10 795 698 30 805", "load 700 800");
        discover("minecraft:village", 900, 1000);
        run("ground 900 1000 50", "load 900 1000", "tick");
        assertEquals(20, xaeroY(AC1));
        assertEquals(41, xaeroY("Ancient City - 2"));
        assertEquals(64, xaeroY("Ancient City - 3"));
        assertEquals(64, xaeroY("Ancient City - 4"));
        assertEquals(51, xaeroY("Village - 1"));
    }

    @Test
    void slowFallAndLavaSafety() {
        discover("minecraft:ancient_city", 100, 200);
        String tp = "/sc2mx tp \"" + AC1 + "\" ";
        List<String> out = run(tp + "slowfall", "tick");
        // The slowfall argument lands 9 blocks above the direct Y of 64 and adds 100 ticks of slow
        // falling.
        assertEquals("100.5 73.0 200.5", position());
        assertEquals(List.of("[effect] slow_falling for 100 ticks"), out.stream().filter(l -> l.startsWith("[effect]")).toList());

        Config.TELEPORT_METHOD.set(Config.TeleportMethod.SLOW_FALL);
        Config.TELEPORT_LAVA_FIRE_RESISTANCE_TICKS.set(300);
        // The "direct" argument overrides the configured SLOW_FALL method. Lava at Y 63 under the
        // 64 landing gives the configured 300 ticks of fire resistance.
        out = run("lava 100 63 200", tp + "direct", "tick");
        assertEquals("100.5 64.0 200.5", position());
        assertEquals(List.of("[effect] fire_resistance for 300 ticks"), out.stream().filter(l -> l.startsWith("[effect]")).toList());

        Config.TELEPORT_LAVA_FIRE_RESISTANCE_TICKS.set(0);
        // At 0 configured ticks, no fire resistance is given even though the lava from the
        // previous step is still there.
        out = run(tp + "direct", "tick");
        assertTrue(out.stream().noneMatch(l -> l.startsWith("[effect]")), out::toString);
    }

    @Test
    void tpPicksNewestSameNamedUnlessStructureGiven() {
        Config.NAME_TEMPLATE.set("Spot");
        discover("minecraft:ancient_city", 100, 200);
        discover("minecraft:village", 300, 400);
        // Both discoveries are named "Spot - 1". The lower-case name picks the newest, the village
        // at 300, 400, unless the structure id narrows it to the city.
        run("/sc2mx tp \"spot - 1\"", "tick");
        assertEquals("300.5 64.0 400.5", position());
        run("/sc2mx tp \"Spot - 1\" \"minecraft:ancient_city\"", "tick");
        assertEquals("100.5 64.0 200.5", position());
    }

    @Test
    void registrySaveAndLoadKeepOrderAndFields() {
        UUID player = UUID.randomUUID();
        WaypointRegistry registry = new WaypointRegistry();
        // The seven-argument PendingWaypoint takes heightConfirmed as its last value, and the
        // six-argument one leaves it false.
        registry.record(player, "b", new PendingWaypoint("B - 1", "minecraft:village", -5, 7, "minecraft:the_nether", 900L, true));
        registry.record(player, "a", new PendingWaypoint("A - 1", "minecraft:ancient_city", 100, -200, "minecraft:overworld", 12L));
        // Writes into a fresh tag with m_7176_, then builds a new registry from it, so order and
        // fields must survive both steps.
        Map<String, PendingWaypoint> loaded = WaypointRegistry.load(registry.m_7176_(new CompoundTag())).getFor(player);
        // "b" was recorded first, and the key order after loading shows insertion order is kept
        // rather than sorted.
        assertEquals(List.of("b", "a"), List.copyOf(loaded.keySet()));
        PendingWaypoint b = loaded.get("b");
        assertEquals(List.of("B - 1", "minecraft:village", -5, 7, "minecraft:the_nether", 900L, true),
                List.of(b.name, b.structureId, b.x, b.z, b.dim, b.discoveredAt, b.heightConfirmed));
        assertFalse(loaded.get("a").heightConfirmed);
    }
}
