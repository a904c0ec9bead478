// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: the fluid in a block, known by the one tag it carries (none for an empty block).
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class FluidState {
    public static final FluidState EMPTY = new FluidState(null);
    private final TagKey<Fluid> tag;

    public FluidState(TagKey<Fluid> tag) {
        this.tag = tag;
    }

    public boolean m_205070_(TagKey<Fluid> tag) { return tag.equals(this.tag); }
}
