// The example: plays the host's part over the stand-ins in stubs/, as the game would in single player
// (one process, server and client). It loads sc2mx from its mods.toml, starts a world with one player,
// then turns each line typed into what a player does, and prints what that player would see.
package example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.storage.LevelStorage;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.lwjgl.glfw.GLFW;
import xaero.common.HudMod;
import xaero.common.minimap.waypoints.Waypoint;
import xaero.hud.minimap.module.MinimapSession;
import xaero.hud.minimap.waypoint.set.WaypointSet;

/**
 * Keeps one client, one Xaero HudMod, one LevelStorage and one player UUID for the host's whole
 * life, while server and player are replaced by restart and relog. The counters and last* fields
 * remember what was already reported, so seen() prints only what changed since the previous call.
 */
public class ExampleHost {
    /**
     * Printed once at startup and again by act's default branch, so an unknown first word or an
     * empty line shows this help.
     */
    private static final String LINES = String.join("\n",
            "Lines: /<command> | tab /<command> | tick [n] | compass <structure_id> <x> <z> | compass searching",
            "  give scroll|tome [count] | use | creative on|off | screen | click <button label> | key left|right|escape",
            "  ground <x> <z> <top block y> | lava <x> <y> <z> | structure <id> <minX> <minY> <minZ> <maxX> <maxY> <maxZ>",
            "  badchunk <x> <z> | load <x> <z> | portal <dimension id> | unload <dimension id>",
            "  xaero | xaero delete <x> <z> | relog | restart | dedicated on|off | quit");
    /**
     * Registered with a plain Item in the constructor when absent, then used to find or make
     * compass stacks for "compass" lines.
     */
    private static final ResourceLocation COMPASS = new ResourceLocation("structurecompass", "structure_compass");

    public final Minecraft client = Minecraft.m_91087_();
    public final HudMod xaero;
    /**
     * Kept across restart, so the new MinecraftServer built on it sees what the old one stored;
     * storeSurvivesRestart relies on this.
     */
    private final LevelStorage storage = new LevelStorage();
    /**
     * Fixed for the host's life, so relog and restart log the same player identity back in.
     */
    private final UUID uuid = UUID.randomUUID();
    public MinecraftServer server;
    public ServerPlayer player;
    /**
     * Index of the first chat entry not yet printed; seen() advances it to the list size, and
     * logIn resets it because player is replaced there.
     */
    private int chatSeen;
    private int soundsSeen;
    private int effectsSeen;
    /**
     * An empty string means nothing is drawn; tick() prints "(cleared)" when the overlay text goes
     * back to empty.
     */
    private String overlay = "";
    /**
     * Null until the first seen(), so that call always reports position and hand.
     */
    private String lastPosition;
    private String lastHand;
    private Screen shownScreen;

    /** Starts the game with gameDir as its folder: Xaero's Minimap, the Structure Compass mod's item, sc2mx, a world and its player. */
    public ExampleHost(Path gameDir) {
        xaero = new HudMod(gameDir);
        // Registered only when the id is absent, so a second host in the same process leaves the
        // existing entry in place.
        if (ForgeRegistries.ITEMS.m_7745_(COMPASS) == null) ForgeRegistries.ITEMS.register(COMPASS, new Item(new Item.Properties()));
        // The mods load after Xaero and the compass item exist and before the server is built.
        ModLoader.loadMods(gameDir);
        server = new MinecraftServer(storage);
        logIn();
    }

    private void logIn() {
        player = server.login(uuid, "Steve");
        // xaeroSet later resolves waypoint sets from this world state, so it must be joined before
        // any waypoint lookup.
        xaero.getMinimapSession().getWorldState().joinWorld("Singleplayer_world");
        // Player is new after login, so the indexes into its chat, sounds and effects restart at
        // zero.
        chatSeen = soundsSeen = effectsSeen = 0;
    }

    /**
     * This undoes logIn in reverse order: Xaero leaves its world, then the server logs the player
     * out.
     */
    private void logOut() {
        xaero.getMinimapSession().getWorldState().leaveWorld();
        server.logout(player);
    }

    public static void main(String[] args) throws Exception {
        ExampleHost host = new ExampleHost(Path.of("").toAbsolutePath());
        System.out.println("sc2mx example: a world with player Steve. " + LINES);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Ends at end of input or at a line that is "quit" once trimmed. Only leading space is
        // stripped, so "tab /sc2mx tp " keeps its trailing space and completes the next argument.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            host.run(line.stripLeading()).forEach(System.out::println);
        }
    }

    /** Does what one line says, then returns what the player sees change. */
    public List<String> run(String line) {
        List<String> out = new ArrayList<>();
        // Words come from the trimmed line. An empty line gives [""], which reaches the default
        // branch.
        String[] w = line.trim().split("\\s+");
        // Missing or non-numeric arguments throw, and they end up here as one "Cannot do that"
        // line rather than stopping the loop.
        try {
            act(line, w, out);
        } catch (RuntimeException e) {
            out.add("Cannot do that: " + e.getMessage());
        }
        // Runs tasks queued with Minecraft.execute, such as ClientDiscoveryHandler's Xaero and
        // cache update, before seen() reports.
        client.runTasks();
        seen(out);
        return out;
    }

    private void act(String line, String[] w, List<String> out) {
        ServerLevel level = player.m_284548_();
        // A line starting with "/" goes to the server as a command without the slash, checked
        // before the word switch.
        if (line.startsWith("/")) {
            server.runCommand(player, line.substring(1));
            return;
        }
        switch (w[0]) {
            case "tick" -> {
                // The count defaults to 1, and zero or less does nothing. Each tick reports
                // through tick(out), so output follows tick by tick.
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) tick(out);
            }
            // Everything after the first "/" is completed: "tab /sc2mx tp " sends "sc2mx tp ".
            // With no "/", indexOf gives -1, so the whole line is sent.
            case "tab" -> out.add("completions: " + server.completions(player, line.substring(line.indexOf('/') + 1)));
            case "compass" -> {
                CompoundTag tag = new CompoundTag();
                // "compass searching" stores structureFound false and no name or position. Any
                // other word becomes the found structure's id.
                boolean found = !w[1].equals("searching");
                tag.m_128379_("structurecompass:structureFound", found);
                if (found) {
                    tag.m_128359_("structurecompass:structureName", w[1]);
                    // Packs x, a fixed Y of 64 and z into one long: "compass minecraft:village 300
                    // 400" stores BlockPos(300, 64, 400).
                    tag.m_128356_("structurecompass:structurePosition", new BlockPos(num(w, 2), 64, num(w, 3)).asLong());
                }
                // The player's one compass takes the new target; the first one is put into the inventory.
                List<ItemStack> items = player.m_150109_().f_35974_;
                // The first stack holding the compass item is updated in place. When there is
                // none, a new stack is made and then added below.
                ItemStack compass = items.stream().filter(s -> s.m_41720_() == ForgeRegistries.ITEMS.m_7745_(COMPASS))
                        .findFirst().orElseGet(() -> new ItemStack(ForgeRegistries.ITEMS.m_7745_(COMPASS)));
                compass.setTag(tag);
                if (!items.contains(compass)) player.m_150109_().add(compass);
            }
            // Replaces the selected slot's stack. "tome" picks teleport_scroll_2 and any other
            // word picks teleport_scroll, with a count of 1 unless given.
            case "give" -> player.m_150109_().f_35974_.set(player.m_150109_().selected, new ItemStack(
                    ForgeRegistries.ITEMS.m_7745_(new ResourceLocation("sc2mx", w[1].equals("tome") ? "teleport_scroll_2" : "teleport_scroll")),
                    w.length > 2 ? num(w, 2) : 1));
            // Calls m_7203_ on the held item with the level, the player and the main hand, as
            // using the item would.
            case "use" -> player.m_21120_(InteractionHand.MAIN_HAND).m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
            case "creative" -> {
                // Any word other than "on" turns creative off, and tabs are listed only when it is
                // turned on.
                player.creative = w[1].equals("on");
                if (player.creative) {
                    for (CreativeModeTab tab : ForgeRegistries.registry(Registries.f_279569_)) {
                        out.add("[creative tab] " + tab.getTitle().getString() + ": "
                                + String.join(", ", tab.getDisplayItems().stream().map(ExampleHost::itemName).toList()));
                    }
                }
            }
            case "dedicated" -> server.setDedicated(w[1].equals("on"));
            case "screen" -> out.addAll(describeScreen());
            case "click" -> {
                // Skips the six characters of "click ", then matches a widget label ignoring case;
                // no match throws, and run reports it.
                String label = line.substring(6).trim();
                client.screen.renderables.stream().filter(b -> b.getMessage().getString().equalsIgnoreCase(label))
                        .findFirst().map(b -> (Button) b).orElseThrow(() -> new IllegalArgumentException("no button " + label)).press();
            }
            // Any word other than left or right sends escape, with no scan code and no modifiers.
            case "key" -> client.screen.m_7933_(switch (w[1]) {
                case "left" -> GLFW.GLFW_KEY_LEFT;
                case "right" -> GLFW.GLFW_KEY_RIGHT;
                default -> GLFW.GLFW_KEY_ESCAPE;
            }, 0, 0);
            case "ground" -> level.setTopBlockY(num(w, 1), num(w, 2), num(w, 3));
            case "lava" -> level.setLava(new BlockPos(num(w, 1), num(w, 2), num(w, 3)));
            case "structure" -> level.placeStructure(w[1], new BoundingBox(num(w, 2), num(w, 3), num(w, 4), num(w, 5), num(w, 6), num(w, 7)));
            // A right shift by 4 turns block coordinates into chunk coordinates: 100 gives 6, and
            // -1 gives -1, because the shift floors.
            case "badchunk" -> level.failChunk(num(w, 1) >> 4, num(w, 2) >> 4);
            // A null chunk counts as a failed load, such as one marked by "badchunk".
            case "load" -> out.add(level.getChunk(num(w, 1) >> 4, num(w, 2) >> 4) != null ? "chunk loaded" : "chunk failed to load");
            // Moves the player to 0, 64, 0 in that dimension and keeps the current rotation.
            case "portal" -> player.m_8999_(loadedLevel(w[1]), 0, 64, 0, player.yRot, player.xRot);
            case "unload" -> server.unloadLevel(loadedLevel(w[1]).m_46472_());
            case "xaero" -> {
                // Reads the set for the dimension the player stood in when the line began.
                WaypointSet set = xaeroSet(level.m_46472_());
                if (w.length > 1 && w[1].equals("delete")) {
                    // Removes every waypoint at exactly that x and z. The numbers are parsed per
                    // waypoint, so an empty set never checks them.
                    set.getWaypoints().removeIf(wp -> wp.getX() == num(w, 2) && wp.getZ() == num(w, 3));
                } else {
                    set.getWaypoints().forEach(wp -> out.add("xaero: " + wp.getName() + " [" + wp.getInitials() + "] at "
                            + wp.getX() + " " + wp.getY() + " " + wp.getZ() + " " + wp.getColor()));
                    if (set.getWaypoints().isEmpty()) out.add("xaero: no waypoints");
                }
            }
            case "relog" -> {
                logOut();
                logIn();
            }
            // The old server stops between logout and login, and the new one shares storage, so
            // saved data carries over while unsaved state does not.
            case "restart" -> {
                logOut();
                server.stop();
                server = new MinecraftServer(storage);
                logIn();
            }
            default -> out.add(LINES);
        }
    }

    private static int num(String[] w, int i) { return Integer.parseInt(w[i]); }

    /** The server's level of that dimension id; an unknown or unloaded one is refused. */
    private ServerLevel loadedLevel(String id) {
        // A dimension that is unknown or not loaded returns null here, which becomes an exception
        // for run to report.
        ServerLevel level = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(id)));
        if (level == null) throw new IllegalArgumentException("no loaded dimension " + id);
        return level;
    }

    /** An item's display name, from the lang files; its id where they have none (the Structure Compass here). */
    private static String itemName(Item item) {
        String id = ForgeRegistries.ITEMS.getKey(item).toString();
        // "structurecompass:structure_compass" gives the key
        // "item.structurecompass.structure_compass". When no lang entry exists, the text equals
        // the key, so the id is returned.
        String key = "item." + id.replace(':', '.');
        String name = Component.m_237115_(key).getString();
        return name.equals(key) ? id : name;
    }

    /** One game tick: the server's (with its players'), then the client's, then the overlay drawn. */
    public void tick(List<String> out) {
        // Server first, so the client tick and the drawn overlay reflect what the server just did.
        server.tick();
        client.tick(server.getGameTime());
        GuiGraphics drawn = client.renderOverlay();
        // Only the first drawn text counts as the overlay, and a line is printed only when it
        // differs from the last one.
        String now = drawn.drawn.isEmpty() ? "" : drawn.drawn.get(0).text();
        if (!now.equals(overlay)) out.add("[overlay] " + (now.isEmpty() ? "(cleared)" : now));
        overlay = now;
        seen(out);
    }

    /** Xaero's current waypoint set for a dimension, found as Xaero finds it. */
    public WaypointSet xaeroSet(ResourceKey<Level> dim) {
        MinimapSession session = xaero.getMinimapSession();
        // Builds the path the way Xaero does: the auto root container, then the dimension's
        // directory name, then the potential world node. It then takes that world's current set.
        return session.getWorldManager().getWorld(session.getWorldState().getAutoRootContainerPath()
                .resolve(session.getDimensionHelper().getDimensionDirectoryName(dim))
                .resolve(session.getWorldStateUpdater().getPotentialWorldNode(dim, false))).getCurrentWaypointSet();
    }

    /**
     * Renders the screen into a fresh GuiGraphics at 0, 0. It prints the title, then drawn text
     * that matches no widget label, then each widget, marked "(inactive)" when f_93623_ is false.
     */
    public List<String> describeScreen() {
        List<String> out = new ArrayList<>();
        Screen screen = client.screen;
        if (screen == null) return List.of("[screen] none");
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0);
        List<String> labels = screen.renderables.stream().map(b -> b.getMessage().getString()).toList();
        out.add("[screen] " + screen.getTitle().getString());
        graphics.drawn.stream().map(GuiGraphics.DrawnText::text).filter(t -> !labels.contains(t)).forEach(t -> out.add("  " + t));
        for (AbstractWidget b : screen.renderables) out.add("  [" + b.getMessage().getString() + "]" + (b.f_93623_ ? "" : " (inactive)"));
        return out;
    }

    /** Adds what changed for the player since last time: chat, sounds, effects, position, held stack, screen. */
    private void seen(List<String> out) {
        // Each loop prints from its index to the end and leaves the index at the size, so the next
        // call starts with new entries only.
        for (; chatSeen < player.chat.size(); chatSeen++) out.add("[chat] " + player.chat.get(chatSeen).getString());
        for (; soundsSeen < player.sounds.size(); soundsSeen++) out.add("[sound] " + player.sounds.get(soundsSeen));
        for (; effectsSeen < player.effects.size(); effectsSeen++) {
            out.add("[effect] " + player.effects.get(effectsSeen).effect().name() + " for " + player.effects.get(effectsSeen).duration() + " ticks");
        }
        // Includes the dimension id, so moving to the same coordinates in another dimension still
        // counts as a change.
        String position = "[position] " + player.m_9236_().m_46472_().m_135782_() + " " + player.x + " " + player.y + " " + player.z;
        if (!position.equals(lastPosition)) out.add(position);
        lastPosition = position;
        ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
        String hand = "[hand] " + (held.m_41619_() ? "empty" : itemName(held.m_41720_()) + " x" + held.getCount());
        if (!hand.equals(lastHand)) out.add(hand);
        lastHand = hand;
        // Compared by reference, so a new screen object is described even with the same title, and
        // closing it prints "[screen] none".
        if (client.screen != shownScreen) out.addAll(describeScreen());
        shownScreen = client.screen;
    }
}
