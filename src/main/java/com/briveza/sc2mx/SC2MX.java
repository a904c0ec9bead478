package com.briveza.sc2mx;

import com.briveza.sc2mx.command.Sc2mxCommands;
import com.briveza.sc2mx.event.CompassWatcher;
import com.briveza.sc2mx.item.ModItems;
import com.briveza.sc2mx.network.Channel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's start, constructed by the loader. Listeners with static handlers register themselves
 * through @Mod.EventBusSubscriber; the two with instance handlers are registered here.
 */
@Mod("sc2mx")
public class SC2MX {

    public static final Logger LOGGER = LoggerFactory.getLogger("sc2mx");

    public SC2MX() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        ModItems.register(FMLJavaModLoadingContext.get().getModEventBus());
        // Before any send, since the channel is null until then.
        Channel.init();
        MinecraftForge.EVENT_BUS.register(new CompassWatcher());
        MinecraftForge.EVENT_BUS.register(new Sc2mxCommands());
    }
}
