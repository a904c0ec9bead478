// Stand-in of the host (Forge 47) for building and running sc2mx outside the game: the base of every event.
package net.minecraftforge.eventbus.api;

public class Event {
}
