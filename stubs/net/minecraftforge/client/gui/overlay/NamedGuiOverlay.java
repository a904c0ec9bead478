// Stand-in of the host (Forge 47) for building and running sc2mx outside the game: a named layer of the in-game overlay.
package net.minecraftforge.client.gui.overlay;

public record NamedGuiOverlay(String id) {
}
