// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: a living entity: what it holds and the effects it received.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    public final List<MobEffectInstance> effects = new ArrayList<>();

    protected LivingEntity(Level level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    public abstract ItemStack m_21120_(InteractionHand hand);

    public boolean m_7292_(MobEffectInstance effect) {
        return effects.add(effect);
    }
}
