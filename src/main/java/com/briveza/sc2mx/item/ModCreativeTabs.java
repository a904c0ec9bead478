/*
 * Registers the mod's single creative-mode tab under the "sc2mx" namespace, with the teleport
 * scroll as its icon and the scroll and tome as its contents. The deferred register builds the tab
 * lazily, so the ModItems entries it reads must be registered on the same mod event bus, which
 * ModItems.register does by calling register here.
 */
package com.briveza.sc2mx.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "sc2mx");

    public static final RegistryObject<CreativeModeTab> SC2MX_TAB =
            TABS.register("sc2mx", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.sc2mx"))
                    .m_257737_(() -> new ItemStack(ModItems.TELEPORT_SCROLL.get()))
                    .m_257501_((params, output) -> {
                        output.m_246326_(ModItems.TELEPORT_SCROLL.get());
                        output.m_246326_(ModItems.TELEPORT_TOME.get());
                    })
                    .m_257652_());

    public static void register(IEventBus modEventBus) {
        TABS.register(modEventBus);
    }
}
