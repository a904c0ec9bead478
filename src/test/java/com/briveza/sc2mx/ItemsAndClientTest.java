/*
 * Drives the example game through typed command lines to check the teleport items, the client's
 * waypoint select screen, the sync with Xaero's minimap and the wire format of every network
 * payload. Each test starts from GameTest's fresh game. The discover helper reports a compass find
 * and ticks past the debounce; tests then use a scroll or tome, click labels from the described
 * screen, and read back the player's position, the held count, the server's stored waypoints and
 * Xaero's set and files. The wire helper checks both the field order and a full round trip of each
 * payload.
 */
package com.briveza.sc2mx;

import static org.junit.jupiter.api.Assertions.*;

import com.briveza.sc2mx.client.ClientWaypointCache;
import com.briveza.sc2mx.data.WaypointRegistry;
import com.briveza.sc2mx.network.*;

import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Stream;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import org.junit.jupiter.api.Test;
import xaero.common.HudMod;
import xaero.common.minimap.waypoints.Waypoint;

class ItemsAndClientTest extends GameTest {
    /**
     * A list entry's label is the waypoint name, two spaces and the dimension in parentheses; the
     * first ancient city found is numbered "- 1".
     */
    static final String AC1 = "Ancient City - 1", CHOICE = AC1 + "  (Overworld)";

    /**
     * Sorted, so the assertions do not depend on the order in which the registry hands back its
     * values.
     */
    List<String> storedNames() {
        return WaypointRegistry.get(game.server.m_129783_()).getFor(game.player.m_20148_()).values().stream()
                .map(w -> w.name).sorted().toList();
    }

    /**
     * Compared before and after a teleport to see whether a scroll was used up.
     */
    int held() {
        return game.player.m_21120_(InteractionHand.MAIN_HAND).getCount();
    }

    List<Double> position() {
        return List.of(game.player.x, game.player.y, game.player.z);
    }

    List<String> xaeroNames() {
        return game.xaeroSet(MinecraftServer.OVERWORLD).getWaypoints().stream().map(Waypoint::getName).toList();
    }

    /**
     * Joins every waypoints.txt that Xaero wrote anywhere under the minimap folder. Files.walk
     * throws if that folder does not exist yet, and the try block closes the walk's stream.
     */
    String xaeroFiles() throws IOException {
        StringBuilder text = new StringBuilder();
        try (Stream<Path> files = Files.walk(gameDir.resolve("xaero").resolve("minimap"))) {
            for (Path f : files.filter(f -> f.endsWith("waypoints.txt")).toList()) text.append(Files.readString(f));
        }
        return text.toString();
    }

    @Test
    void teleportScrollOpensListTeleportsAndUsesOneScroll() {
        discover("minecraft:ancient_city", 1000, 2000);
        Config.TELEPORT_ENABLED.set(false);
        // Two scrolls are given so that one can be seen used; while teleporting is disabled, use
        // only prints a chat line and opens no screen.
        assertTrue(run("give scroll 2", "use").contains("[chat] Teleporting is disabled on this server."));
        assertNull(game.client.screen);

        Config.TELEPORT_ENABLED.set(true);
        run("use");
        // With a single waypoint there is one page, so both paging buttons are inactive.
        assertEquals(List.of("[screen] Select a Waypoint", "  Select a Waypoint", "  Page 1 / 1", "  [" + CHOICE + "]",
                "  [< Prev] (inactive)", "  [Cancel]", "  [Next >] (inactive)"), game.describeScreen());
        run("click " + CHOICE, "tick");
        assertNull(game.client.screen);
        // The player lands on the block centre, x and z plus 0.5, at the stored height of 64.
        assertEquals(List.of(1000.5, 64.0, 2000.5), position());
        // One scroll of the two was used up by the teleport.
        assertEquals(1, held());
    }

    @Test
    void teleportTomeKeepsItsItemButCoolsDown() {
        Config.TELEPORT_TOME_COOLDOWN_TICKS.set(40);
        discover("minecraft:ancient_city", 1000, 2000);
        run("give tome", "use", "click " + CHOICE, "tick");
        assertEquals(List.of(1000.5, 64.0, 2000.5), position());
        // The tome is not used up.
        assertEquals(1, held());

        // 38 ticks after the teleport's own tick, the 40-tick cooldown still blocks use; two more
        // ticks end it.
        assertTrue(run("tick 38", "use").contains("[chat] The Teleport Tome is on cooldown."));
        assertNull(game.client.screen);
        run("tick 2", "use");
        assertNotNull(game.client.screen);
    }

    @Test
    void waypointDeletedInXaeroLeavesServerAfterGracePeriod() {
        discover("minecraft:ancient_city", 1000, 2000);
        // discover already ran 31 ticks, so 160 more makes 191. That is inside the 200-tick grace
        // after the login sync, so the deletion is not applied yet.
        run("xaero delete 1000 2000", "tick 160");
        assertEquals(List.of(AC1), storedNames(), "still within 200 ticks of the login sync");
        // 20 more ticks reach 211, past the grace, and the deletion reaches both the server store
        // and the client cache.
        run("tick 20");
        assertEquals(List.of(), storedNames());
        assertTrue(ClientWaypointCache.all().isEmpty());
    }

    @Test
    void selectScreenPagesEightAtATimeAndKeysStayOnEdgePages() {
        // "key right" on the empty screen must not fail or change the screen.
        run("give scroll", "use", "key right");
        assertEquals(List.of("[screen] Select a Waypoint", "  No waypoints yet.", "  [Close]"), game.describeScreen());
        run("click Close");
        assertNull(game.client.screen);

        // With no debounce, a single tick after each compass is enough to store it.
        Config.DISCOVERY_DEBOUNCE_TICKS.set(0);
        // Nine finds at x 100 to 900 fill page 1 with eight entries and leave one for page 2.
        for (int i = 1; i <= 9; i++) run("compass minecraft:ancient_city " + i * 100 + " 0", "tick");
        // "key left" on the first page keeps the screen on page 1.
        run("use", "key left");
        List<String> page1 = game.describeScreen();
        assertTrue(page1.containsAll(List.of("  Page 1 / 2", "  [< Prev] (inactive)", "  [Next >]")), page1::toString);
        // Entries are counted by their "(Overworld)]" suffix, which no control button carries.
        assertEquals(8, page1.stream().filter(l -> l.contains("(Overworld)]")).count());
        // The second "key right" presses against the last page and must leave the screen on page
        // 2.
        run("key right", "key right");
        List<String> page2 = game.describeScreen();
        assertTrue(page2.containsAll(List.of("  Page 2 / 2", "  [< Prev]", "  [Next >] (inactive)")), page2::toString);
        assertEquals(1, page2.stream().filter(l -> l.contains("(Overworld)]")).count());
        run("key left");
        assertTrue(game.describeScreen().contains("  Page 1 / 2"));
        run("key escape");
        assertNull(game.client.screen);
    }

    @Test
    void creativeAndFailedTeleportsCostNothing() {
        discover("minecraft:ancient_city", 1000, 2000);
        discover("minecraft:ancient_city", 3000, 4000);
        discover("minecraft:ancient_city", 5000, 6000);
        // The screen opened with a click always lists the first find under CHOICE.
        run("creative on", "give scroll 2", "use", "click " + CHOICE, "tick");
        assertEquals(1000.5, game.player.x);
        assertEquals(2, held(), "creative keeps the scroll");
        // The last "use" opens the screen, which shows that the creative teleport left the tome
        // without a cooldown.
        run("give tome", "use", "click Ancient City - 2  (Overworld)", "tick", "creative off", "use");
        assertEquals(3000.5, game.player.x);
        assertNotNull(game.client.screen, "no cooldown after a creative teleport");

        // Escape closes the screen opened at the end of the step before. badchunk makes the chunk
        // of the third waypoint fail to load.
        run("key escape", "badchunk 5000 6000", "give scroll 2", "use", "click Ancient City - 3  (Overworld)");
        assertTrue(run("tick").contains("[chat] Could not load the chunk at 5000, 6000."));
        // The failed teleport used up no scroll.
        assertEquals(2, held());
        run("give tome", "use", "click Ancient City - 3  (Overworld)", "tick", "use");
        assertEquals(3000.5, game.player.x);
        // x is still 3000.5, so the tome failed too and started no cooldown.
        assertNotNull(game.client.screen, "no cooldown after a failed teleport");
        // This survival teleport with the tome starts a real cooldown, which creative mode then
        // bypasses.
        run("click " + CHOICE, "tick", "creative on", "use");
        assertEquals(1000.5, game.player.x);
        assertNotNull(game.client.screen, "creative players ignore a running cooldown");
    }

    @Test
    void discoveryWithoutXaeroInstanceOrWorldStillReachesServer() {
        // With no Xaero instance, the discovery must still be stored, and the deletion watcher
        // must not treat the missing waypoint as deleted.
        HudMod.INSTANCE = null;
        List<String> out = discover("minecraft:ancient_city", 1000, 2000);
        out.addAll(run("tick 200"));
        assertEquals(List.of(AC1), storedNames(), "the watcher reported no deletion");
        HudMod.INSTANCE = game.xaero;
        // Xaero is present again but has left its world, which is a second way for the client to
        // have no set to write into.
        game.xaero.getMinimapSession().getWorldState().leaveWorld();
        out.addAll(discover("minecraft:ancient_city", 3000, 4000));
        out.addAll(run("tick 40"));
        // Neither state may print a "Cannot do that" error.
        assertTrue(out.stream().noneMatch(l -> l.startsWith("Cannot do that")), out::toString);
        assertEquals(List.of(AC1, "Ancient City - 2"), storedNames(), "the watcher reported no deletion");
        game.xaero.getMinimapSession().getWorldState().joinWorld("Singleplayer_world");
        // After rejoining, Xaero's set is empty: neither find was written into it while it was
        // unavailable.
        assertEquals(List.of(), xaeroNames());
    }

    @Test
    void xaeroFileSavedOnDiscoveryAndRemove() throws IOException {
        discover("minecraft:ancient_city", 1000, 2000);
        // The file line holds the name, the initials AC1, and x, y and z, separated by colons.
        assertTrue(xaeroFiles().contains("waypoint:" + AC1 + ":AC1:1000:64:2000:"), xaeroFiles());
        // The name is quoted because it contains spaces. Removing it must clear the server store
        // and the Xaero file alike.
        run("/sc2mx remove \"" + AC1 + "\"");
        assertEquals(List.of(), storedNames());
        assertFalse(xaeroFiles().contains(AC1));
    }

    <T> void wire(T payload, BiConsumer<T, FriendlyByteBuf> encode, Function<FriendlyByteBuf, T> decode,
                  Function<FriendlyByteBuf, List<?>> read, Object... fields) {
        // Encodes the payload once and reads it back field by field. The bytes must match the
        // expected fields exactly, with none left over. It then encodes the payload again into the
        // same buffer and decodes that second copy.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        encode.accept(payload, buf);
        assertEquals(List.of(fields), read.apply(buf), payload::toString);
        assertEquals(0, buf.readableBytes(), payload::toString);
        encode.accept(payload, buf);
        // The decoded payload must equal the original.
        assertEquals(payload, decode.apply(buf));
    }

    @Test
    void payloadsKeepTheirWireOrder() {
        wire(new DiscoveryPayload("n", 1, 2, 3, "d", "RED"), DiscoveryPayload::encode, DiscoveryPayload::decode,
                b -> List.of(b.m_130277_(), b.readInt(), b.readInt(), b.readInt(), b.m_130277_(), b.m_130277_()),
                "n", 1, 2, 3, "d", "RED");
        // The list payload writes the entry count, 1, first, then each entry's fields, then the
        // hand as a boolean, where OFF_HAND reads as true.
        wire(new OpenWaypointListPayload(List.of(new OpenWaypointListPayload.Entry("n", "s", "d", 4, 5)),
                        InteractionHand.OFF_HAND), OpenWaypointListPayload::encode, OpenWaypointListPayload::decode,
                b -> List.of(b.m_130242_(), b.m_130277_(), b.m_130277_(), b.m_130277_(), b.readInt(), b.readInt(),
                        b.readBoolean()), 1, "n", "s", "d", 4, 5, true);
        wire(new SelectWaypointPayload("n", "s", InteractionHand.OFF_HAND), SelectWaypointPayload::encode,
                SelectWaypointPayload::decode, b -> List.of(b.m_130277_(), b.m_130277_(), b.readBoolean()), "n", "s", true);
        wire(new DeleteWaypointPayload(1, 2, "d"), DeleteWaypointPayload::encode, DeleteWaypointPayload::decode,
                b -> List.of(b.readInt(), b.readInt(), b.m_130277_()), 1, 2, "d");
        wire(new RepairWaypointPayload(1, 2, 3, "d"), RepairWaypointPayload::encode, RepairWaypointPayload::decode,
                b -> List.of(b.readInt(), b.readInt(), b.readInt(), b.m_130277_()), 1, 2, 3, "d");
        wire(new WaypointStatusPayload("k", "s", 3, 300), WaypointStatusPayload::encode, WaypointStatusPayload::decode,
                b -> List.of(b.m_130277_(), b.m_130277_(), b.m_130242_(), b.m_130242_()), "k", "s", 3, 300);
        wire(new WaypointHeightFixedPayload("n"), WaypointHeightFixedPayload::encode,
                WaypointHeightFixedPayload::decode, b -> List.of(b.m_130277_()), "n");
        // The entry count again comes before the entries, which here carry only a name, a
        // dimension and two coordinates.
        wire(new SyncWaypointListPayload(List.of(new SyncWaypointListPayload.Entry("n", "d", 4, 5))),
                SyncWaypointListPayload::encode, SyncWaypointListPayload::decode,
                b -> List.of(b.m_130242_(), b.m_130277_(), b.m_130277_(), b.readInt(), b.readInt()), 1, "n", "d", 4, 5);
        wire(new WaypointExternallyDeletedPayload(1, 2, "d"), WaypointExternallyDeletedPayload::encode,
                WaypointExternallyDeletedPayload::decode, b -> List.of(b.readInt(), b.readInt(), b.m_130277_()), 1, 2, "d");
    }
}
