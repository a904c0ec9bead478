// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: sound categories.
package net.minecraft.sounds;

public enum SoundSource { PLAYERS }
