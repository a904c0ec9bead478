// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: drawing, recording each string drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public record DrawnText(String text, int x, int y, int color) {}

    public final List<DrawnText> drawn = new ArrayList<>();

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        drawn.add(new DrawnText(text.getString(), x, y, color));
    }
}
