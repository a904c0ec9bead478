/*
 * Declares the two teleport items in a deferred register under the "sc2mx" namespace, and hooks
 * both that register and the creative tab register onto the mod event bus in one call.
 */
package com.briveza.sc2mx.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "sc2mx");

    /**
     * Scrolls stack to 16 because each teleport consumes one. The tome stacks to 1 because it is
     * reused under a cooldown.
     */
    public static final RegistryObject<Item> TELEPORT_SCROLL = ITEMS.register("teleport_scroll",
            () -> new TeleportScrollItem(new Item.Properties().m_41487_(16)));

    /**
     * The registry id differs from the field name, and saved stacks refer to the item by this id.
     */
    public static final RegistryObject<Item> TELEPORT_TOME = ITEMS.register("teleport_scroll_2",
            () -> new TeleportTomeItem(new Item.Properties().m_41487_(1)));

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
    }
}
