// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: the game window, by its GUI-scaled size.
package com.mojang.blaze3d.platform;

public record Window(int m_85445_, int m_85446_) {
}
