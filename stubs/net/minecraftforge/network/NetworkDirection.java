// Stand-in of the host (Forge 47) for building and running sc2mx outside the game: which way a message goes.
package net.minecraftforge.network;

public enum NetworkDirection { PLAY_TO_CLIENT, PLAY_TO_SERVER }
