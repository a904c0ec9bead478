// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: a single-player server on one thread. Its queued tasks run at the start of
// its next tick; it logs players in and out, runs their commands, and saves its data when it stops.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer implements Executor {
    public static final ResourceKey<Level> OVERWORLD = dimension("overworld");
    public static final ResourceKey<Level> NETHER = dimension("the_nether");
    public static final ResourceKey<Level> END = dimension("the_end");

    private final LevelStorage storage;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private boolean dedicated;
    private long gameTime;

    /** Starts a server over a world's save: loads its levels and posts the command registration. */
    public MinecraftServer(LevelStorage storage) {
        this.storage = storage;
        this.gameTime = storage.gameTime;
        for (ResourceKey<Level> key : List.of(OVERWORLD, NETHER, END)) {
            Map<String, CompoundTag> data =
                    storage.dimensions.computeIfAbsent(key.m_135782_().toString(), k -> new HashMap<>());
            levels.put(key, new ServerLevel(this, key, new DimensionDataStorage(data)));
        }
        ServerLifecycleHooks.setCurrentServer(this);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    private static ResourceKey<Level> dimension(String name) {
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(name));
    }

    public ServerLevel m_129783_() { return levels.get(OVERWORLD); }

    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }

    /** Drops a level, as when a dimension is not loaded. */
    public void unloadLevel(ResourceKey<Level> key) { levels.remove(key); }

    public PlayerList m_6846_() { return playerList; }

    public boolean m_6982_() { return dedicated; }

    public void setDedicated(boolean dedicated) { this.dedicated = dedicated; }

    public RegistryAccess registryAccess() { return registryAccess; }

    public long getGameTime() { return gameTime; }

    @Override
    public void execute(Runnable task) { tasks.add(task); }

    /** Runs the queued tasks, then one tick: game time, then every player's tick. */
    public void tick() {
        while (!tasks.isEmpty()) tasks.poll().run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        gameTime++;
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** Logs a player in at the overworld spawn, with this process's client as its connection. */
    public ServerPlayer login(UUID uuid, String name) {
        ServerPlayer player = new ServerPlayer(this, m_129783_(), uuid, name);
        playerList.getPlayers().add(player);
        Minecraft.m_91087_().joinWorld(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** Logs in a player whose client runs on another machine, as on a world opened to LAN; this process's client stays as it is. */
    public ServerPlayer loginRemote(UUID uuid, String name) {
        ServerPlayer player = new ServerPlayer(this, m_129783_(), uuid, name);
        playerList.getPlayers().add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        playerList.getPlayers().remove(player);
        if (Minecraft.m_91087_().f_91074_ == player) Minecraft.m_91087_().leaveWorld();
    }

    /** Logs everyone out and saves the world's data, as the game does when the server stops. */
    public void stop() {
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) logout(player);
        levels.values().forEach(level -> level.m_8895_().save());
        storage.gameTime = gameTime;
        ServerLifecycleHooks.setCurrentServer(null);
    }

    /** Runs a command typed by a player (without its slash); a syntax error goes to the player's chat. */
    public void runCommand(ServerPlayer player, String command) {
        try {
            commands.execute(command, new CommandSourceStack(player));
        } catch (CommandSyntaxException e) {
            player.m_213846_(Component.m_237113_(e.getMessage()).m_130940_(ChatFormatting.RED));
        }
    }

    /** The completions offered at the end of a partly typed command. */
    public List<String> completions(ServerPlayer player, String partial) {
        return commands.getCompletionSuggestions(commands.parse(partial, new CommandSourceStack(player))).join().getList();
    }
}
