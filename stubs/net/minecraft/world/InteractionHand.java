// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: the hands.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
