// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: the network link between a server player and its client, this
// process's one or, for a player on another machine, one that only keeps the messages it was sent.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class Connection {
    public final ServerPlayer player;
    /** What was sent to a client on another machine. */
    public final List<Object> received = new ArrayList<>();

    public Connection(ServerPlayer player) {
        this.player = player;
    }
}
