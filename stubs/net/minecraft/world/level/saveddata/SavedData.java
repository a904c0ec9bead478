// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: data kept with the world and saved when dirty.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    private boolean dirty;

    public void m_77762_() { dirty = true; }

    public boolean isDirty() { return dirty; }

    public void setDirty(boolean dirty) { this.dirty = dirty; }

    public abstract CompoundTag m_7176_(CompoundTag tag);
}
