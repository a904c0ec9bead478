// Stand-in of the host (Forge 47) for building and running sc2mx outside the game: what a message handler is given.
package net.minecraftforge.network;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, @Nullable ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        /** Queues the work on the receiving side's main thread. */
        public void enqueueWork(Runnable work) {
            if (direction == NetworkDirection.PLAY_TO_CLIENT) {
                Minecraft.m_91087_().execute(work);
            } else {
                sender.m_20194_().execute(work);
            }
        }

        public void setPacketHandled(boolean handled) { packetHandled = handled; }

        @Nullable
        public ServerPlayer getSender() { return sender; }
    }
}
