// Stand-in of the host (Forge 47) for building and running sc2mx outside the game: an event bus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods; any other object its instance ones. */
    void register(Object target);

    /** Calls every listener whose parameter type fits the event. */
    boolean post(Event event);
}
