// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: a list of saved-data values.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() { return 9; }

    public CompoundTag m_128728_(int i) {
        return get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }
}
