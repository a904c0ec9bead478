/*
 * When the server reports a corrected waypoint height, shows a green "height fixed" message with
 * the waypoint's name, kept on screen for the configured done-display ticks.
 */
package com.briveza.sc2mx.client;

import com.briveza.sc2mx.Config;
import com.briveza.sc2mx.network.WaypointHeightFixedPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ClientWaypointHeightFixedHandler {

    /**
     * The same green value that ClientWaypointStatusHandler uses for completed stages.
     */
    private static final int GREEN = 0x55FF55;

    public static void handle(WaypointHeightFixedPayload payload) {
        Minecraft.m_91087_().execute(() -> WaypointStatusOverlay.show(
                Component.m_237110_("sc2mx.status.height_fixed", payload.name()),
                GREEN, Config.STATUS_DONE_DISPLAY_TICKS.get()));
    }
}
