/*
 * Turns a server status payload into overlay text and a color, then hands them to
 * WaypointStatusOverlay for the duration the payload carries. The payload's stage picks the
 * message and color, and its kind chooses between the teleport and discovery wording.
 */
package com.briveza.sc2mx.client;

import com.briveza.sc2mx.network.WaypointStatusPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ClientWaypointStatusHandler {

    private static final int RED = 0xFF5555;
    private static final int GOLD = 0xFFAA00;
    private static final int GREEN = 0x55FF55;

    public static void handle(WaypointStatusPayload payload) {
        Minecraft.m_91087_().execute(() -> {
            // Only the exact string "TELEPORT" counts as a teleport. Any other kind, including
            // null, gets the discovery wording.
            boolean teleport = "TELEPORT".equals(payload.kind());
            Component text;
            int color;
            switch (payload.stage()) {
                case "START" -> {
                    // START never checks the kind and always shows the discovery start text.
                    text = Component.m_237115_("sc2mx.status.discovery_start");
                    color = RED;
                }
                case "PROGRESS" -> {
                    // The dot count is raised to at least one, so a payload with 0 or a negative
                    // count still shows ".".
                    String dots = ".".repeat(Math.max(1, payload.dots()));
                    text = Component.m_237110_(teleport ? "sc2mx.status.teleport_progress"
                            : "sc2mx.status.discovery_progress", dots);
                    color = GOLD;
                }
                case "DONE" -> {
                    text = Component.m_237115_(teleport ? "sc2mx.status.teleport_done"
                            : "sc2mx.status.discovery_done");
                    color = GREEN;
                }
                case "FAILED" -> {
                    text = Component.m_237115_("sc2mx.status.failed");
                    color = RED;
                }
                // An unknown stage returns from the lambda without calling show, so any message
                // already on screen stays as it is.
                default -> {
                    return;
                }
            }
            WaypointStatusOverlay.show(text, color, payload.durationTicks());
        });
    }
}
