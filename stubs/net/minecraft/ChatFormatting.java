// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: chat colours.
package net.minecraft;

public enum ChatFormatting {
    RED, GOLD, GREEN, YELLOW, GRAY, WHITE
}
