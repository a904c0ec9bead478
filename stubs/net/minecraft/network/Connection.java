// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: the network link between a server player and this process's client.
package net.minecraft.network;

import net.minecraft.server.level.ServerPlayer;

public class Connection {
    public final ServerPlayer player;

    public Connection(ServerPlayer player) {
        this.player = player;
    }
}
