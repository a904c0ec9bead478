// Stand-in of the host (Forge 47) for building and running sc2mx outside the game: the game's own overlay layers.
package net.minecraftforge.client.gui.overlay;

public enum VanillaGuiOverlay {
    CROSSHAIR;

    private final NamedGuiOverlay type = new NamedGuiOverlay(name().toLowerCase());

    public NamedGuiOverlay type() { return type; }
}
