// Stand-in of the host (Forge 47) for building and running sc2mx outside the game: the physical sides.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
