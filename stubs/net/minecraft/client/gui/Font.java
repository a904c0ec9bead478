// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: the text font.
package net.minecraft.client.gui;

public class Font {
}
