/*
 * Passes the payload's full x, y, z position and dimension to XaeroPersistentEmit.repair, running
 * on the client thread.
 */
package com.briveza.sc2mx.client;

import com.briveza.sc2mx.network.RepairWaypointPayload;

import net.minecraft.client.Minecraft;

public class ClientWaypointRepairHandler {

    public static void handle(RepairWaypointPayload payload) {
        Minecraft.m_91087_().execute(() ->
                XaeroPersistentEmit.repair(payload.x(), payload.y(), payload.z(), payload.dim()));
    }
}
