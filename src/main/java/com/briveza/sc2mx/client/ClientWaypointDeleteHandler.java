/*
 * On a delete payload, schedules work on the client thread that removes the waypoint at that
 * column and dimension, first through XaeroPersistentEmit and then from ClientWaypointCache.
 */
package com.briveza.sc2mx.client;

import com.briveza.sc2mx.network.DeleteWaypointPayload;

import net.minecraft.client.Minecraft;

public class ClientWaypointDeleteHandler {

    public static void handle(DeleteWaypointPayload payload) {
        Minecraft.m_91087_().execute(() -> {
            XaeroPersistentEmit.remove(payload.x(), payload.z(), payload.dim());
            ClientWaypointCache.removeByPosition(payload.x(), payload.z(), payload.dim());
        });
    }
}
