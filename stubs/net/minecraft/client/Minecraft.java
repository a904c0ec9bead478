// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: the client of this one process. Its queued tasks run at the start
// of its next tick; it holds the level and player while in a world, the open screen and the window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final Window window = new Window(480, 270);
    public final Font f_91062_ = new Font();
    @Nullable
    public ClientLevel f_91073_;
    @Nullable
    public Player f_91074_;
    @Nullable
    public Connection connection;
    @Nullable
    public Screen screen;

    public static Minecraft m_91087_() { return INSTANCE; }

    public void execute(Runnable task) { tasks.add(task); }

    public Window getWindow() { return window; }

    /** Opens a screen (running its init) or, with null, closes the open one. */
    public void m_91152_(@Nullable Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(window.m_85445_(), window.m_85446_());
    }

    public void joinWorld(ServerPlayer player) {
        screen = null;
        f_91073_ = new ClientLevel(player.m_9236_().m_46472_(), player.m_9236_().m_9598_(), player.m_9236_().m_46467_());
        f_91074_ = player;
        connection = player.f_8906_.f_9742_;
    }

    public void leaveWorld() {
        f_91073_ = null;
        f_91074_ = null;
        connection = null;
        screen = null;
    }

    /** Runs the queued tasks, as each frame does. */
    public void runTasks() {
        while (!tasks.isEmpty()) tasks.poll().run();
    }

    /** Runs the queued tasks, then one client tick; the level's time follows the server's. */
    public void tick(long serverGameTime) {
        runTasks();
        if (f_91073_ != null) f_91073_.setGameTime(serverGameTime);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Draws the in-game overlay's crosshair layer; returns what was drawn. */
    public GuiGraphics renderOverlay() {
        GuiGraphics graphics = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, graphics, VanillaGuiOverlay.CROSSHAIR.type()));
        return graphics;
    }
}
