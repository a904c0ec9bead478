package com.briveza.sc2mx.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;

/**
 * Sent by the client when the player picks a waypoint in the list screen.
 * Carries the waypoint name and structure id (used server-side to find the
 * waypoint) and the InteractionHand so the server uses the correct stack.
 */
public record SelectWaypointPayload(String name, String structureId, InteractionHand hand) {

    /**
     * Read order is name, structureId, hand flag, matching encode. The flag is true only for
     * OFF_HAND.
     */
    public static SelectWaypointPayload decode(FriendlyByteBuf buf) {
        String name = buf.m_130277_();
        String structureId = buf.m_130277_();
        InteractionHand hand = buf.readBoolean() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        return new SelectWaypointPayload(name, structureId, hand);
    }

    /**
     * Only name and structureId identify the target. The server compares the name ignoring case
     * and takes the newest match.
     */
    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(name);
        buf.m_130070_(structureId);
        buf.writeBoolean(hand == InteractionHand.OFF_HAND);
    }
}
