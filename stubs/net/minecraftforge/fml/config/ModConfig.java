// Stand-in of the host (Forge 47) for building and running sc2mx outside the game: config kinds.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }
}
