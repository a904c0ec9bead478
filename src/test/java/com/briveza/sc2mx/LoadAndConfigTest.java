/*
 * Checks what loading the mod sets up and how its config shapes discovery: the registered items,
 * their tab and names, the section layout of the generated common config file, waypoint colours
 * and names built from the template. Results are read back from Xaero's waypoint set by name
 * through the xaero helper. One test writes its own config file into a new folder and starts a new
 * game there, so the values are read at start rather than set in code.
 */
package com.briveza.sc2mx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.ExampleHost;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import xaero.common.minimap.waypoints.Waypoint;
import xaero.hud.minimap.waypoint.WaypointColor;

class LoadAndConfigTest extends GameTest {

    /** The Xaero waypoint of that name in the dimension, or null. */
    private Waypoint xaero(ResourceKey<Level> dim, String name) {
        // Gives null when absent, which lets a test show that a waypoint went only to its own
        // dimension.
        return game.xaeroSet(dim).getWaypoints().stream().filter(w -> w.getName().equals(name)).findFirst().orElse(null);
    }

    @Test
    void loadRegistersItemsTabConfigAndChannel() throws IOException {
        Item scroll = ForgeRegistries.ITEMS.m_7745_(new ResourceLocation("sc2mx", "teleport_scroll"));
        Item tome = ForgeRegistries.ITEMS.m_7745_(new ResourceLocation("sc2mx", "teleport_scroll_2"));
        assertEquals("Teleport Scroll", Component.m_237115_("item.sc2mx.teleport_scroll").getString());
        assertEquals("Teleport Tome", Component.m_237115_("item.sc2mx.teleport_scroll_2").getString());

        CreativeModeTab tab = ForgeRegistries.registry(Registries.f_279569_).m_7745_(new ResourceLocation("sc2mx", "sc2mx"));
        // The tab holds exactly the scroll and then the tome, in that order.
        assertEquals(List.of(scroll, tome), tab.getDisplayItems());
        assertEquals("SC2MX", tab.getTitle().getString());

        String toml = Files.readString(gameDir.resolve("config").resolve("sc2mx-common.toml"));
        assertTrue(toml.contains("[features]") && toml.contains("[appearance]"), toml);
        // The debounce key must sit in the features section, before [appearance], and the name
        // template must sit after that header.
        assertTrue(toml.indexOf("discoveryDebounceTicks") < toml.indexOf("[appearance]")
                && toml.indexOf("nameTemplate") > toml.indexOf("[appearance]"), toml);

        // As on a dedicated server, the discovery travels over the channel to the client.
        run("dedicated on");
        discover("minecraft:ancient_city", 100, 200);
        Waypoint wp = xaero(MinecraftServer.OVERWORLD, "Ancient City - 1");
        // The waypoint is placed at the found x and z with a height of 64.
        assertEquals(List.of(100, 64, 200), List.of(wp.getX(), wp.getY(), wp.getZ()));
    }

    @Test
    void editedConfigFileChangesDiscovery(@TempDir Path fresh) throws IOException {
        // A separate temp folder, so the config already generated in gameDir does not mix with the
        // file written here.
        Path file = fresh.resolve("config").resolve("sc2mx-common.toml");
        Files.createDirectories(file.getParent());
        // "enabled" and the overrides are missing; the debounce is out of range.
        Files.writeString(file, String.join("\n",
                "[features]",
                "discoveryDebounceTicks = 5000",
                "[appearance]",
                "nameTemplate = \"%structure% (%dimension%)\"",
                "colorMode = \"FIXED\"",
                "fixedColor = \"RED\"", ""));
        // A new start of the game, with that folder.
        game.server.stop();
        game = new ExampleHost(fresh);

        // 5000 is out of range, so the debounce falls back to 30 ticks. After 30 ticks nothing is
        // placed yet, and the 31st tick places the waypoint.
        run("compass minecraft:ancient_city 100 200", "tick 30");
        assertTrue(game.xaeroSet(MinecraftServer.OVERWORLD).getWaypoints().isEmpty(), "debounce back at 30 ticks");
        run("tick");
        // The number suffix is appended after the templated name, and FIXED mode with RED colours
        // the waypoint red.
        assertEquals(WaypointColor.RED, xaero(MinecraftServer.OVERWORLD, "Ancient City (Overworld) - 1").getColor());
    }

    @Test
    void colourOverrideModeAndFallback() {
        Config.FIXED_COLOR.set(Config.WaypointColorName.RED);
        Config.STRUCTURE_COLOR_OVERRIDES.set(List.of(
                "minecraft:ancient_city=dark_aqua", "minecraft:stronghold=NOPE"));
        discover("minecraft:ancient_city", 100, 200);
        discover("minecraft:stronghold", 300, 400);
        discover("minecraft:mansion", 500, 600);
        discover("minecraft:mansion", -700, 800);

        assertEquals(WaypointColor.DARK_AQUA, xaero(MinecraftServer.OVERWORLD, "Ancient City - 1").getColor());
        // Issue 6 part 1: an invalid override colour takes the configured fixedColor.
        assertEquals(WaypointColor.RED, xaero(MinecraftServer.OVERWORLD, "Stronghold - 1").getColor());
        // BY_STRUCTURE_HASH (the default mode): one colour per structure id, always the same.
        assertEquals(WaypointColor.DARK_RED, xaero(MinecraftServer.OVERWORLD, "Mansion - 1").getColor());
        assertEquals(WaypointColor.DARK_RED, xaero(MinecraftServer.OVERWORLD, "Mansion - 2").getColor());
    }

    @Test
    void namesFromTemplateAndFriendlyIds() {
        discover("minecraft:ancient_city", 100, 200);
        // The initials take each word's first letter plus the number: Ancient City 1 gives AC1.
        assertEquals("AC1", xaero(MinecraftServer.OVERWORLD, "Ancient City - 1").getInitials());

        Config.NAME_TEMPLATE.set("%structure% in %dimension%");
        game.player.m_8999_(game.server.m_129880_(MinecraftServer.NETHER), 0, 64, 0, 0, 0);
        discover("minecraft:bastion_remnant", 100, 200);
        // The template fills in the dimension's readable name, and the waypoint is placed in the
        // Nether's set.
        Waypoint wp = xaero(MinecraftServer.NETHER, "Bastion Remnant in The Nether - 1");
        // Each word of "Bastion Remnant in The Nether" gives one letter, followed by the number 1.
        assertEquals("BRITN1", wp.getInitials());
        // The Overworld set does not get a copy.
        assertNull(xaero(MinecraftServer.OVERWORLD, "Bastion Remnant in The Nether - 1"));
    }
}
