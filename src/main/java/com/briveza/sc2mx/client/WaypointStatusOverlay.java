/*
 * Holds one status message in static fields and draws it centered just below the crosshair until a
 * game-time deadline passes. Each call to show replaces the text, color and deadline. The render
 * hook clears the text once the deadline passes or no level is loaded, so a message is never drawn
 * again after it expires.
 */
package com.briveza.sc2mx.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sc2mx", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class WaypointStatusOverlay {

    private static Component text;
    private static int color;
    private static long expiresAtGameTime;

    public static void show(Component text, int color, int durationTicks) {
        WaypointStatusOverlay.text = text;
        WaypointStatusOverlay.color = color;
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // The deadline is the level's game time plus the duration. With no level loaded, it counts
        // from 0 instead.
        expiresAtGameTime = (level != null ? level.m_46467_() : 0L) + durationTicks;
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Runs only after the crosshair overlay draws, so the text is drawn once per frame and on
        // top of the crosshair.
        if (event.getOverlay() != VanillaGuiOverlay.CROSSHAIR.type()) return;
        if (text == null) return;

        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        // Still drawn on the deadline tick itself, because the check uses > and not >=.
        if (level == null || level.m_46467_() > expiresAtGameTime) {
            text = null;
            return;
        }

        int x = event.getWindow().m_85445_() / 2;
        // 12 pixels below the screen center, so the text sits under the crosshair.
        int y = event.getWindow().m_85446_() / 2 + 12;
        event.getGuiGraphics().m_280653_(mc.f_91062_, text, x, y, color);
    }
}
