/*
 * Opens a WaypointSelectScreen on the client thread, built from the payload's entries and the hand
 * the server names.
 */
package com.briveza.sc2mx.client;

import com.briveza.sc2mx.network.OpenWaypointListPayload;

import net.minecraft.client.Minecraft;

public class ClientWaypointMenuHandler {

    public static void handle(OpenWaypointListPayload payload) {
        Minecraft.m_91087_().execute(() ->
                Minecraft.m_91087_().m_91152_(new WaypointSelectScreen(payload.entries(), payload.hand())));
    }
}
