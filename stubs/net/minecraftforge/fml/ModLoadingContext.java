// Stand-in of the host (Forge 47) for building and running sc2mx outside the game: the context of the mod being constructed.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private String modId;
    private Path gameDir;

    public static ModLoadingContext get() { return INSTANCE; }

    void setActiveMod(String modId, Path gameDir) {
        this.modId = modId;
        this.gameDir = gameDir;
    }

    private record Registered(String modId, ModConfig.Type type, ForgeConfigSpec spec) {}

    private final List<Registered> configs = new ArrayList<>();

    /** Loads the spec from config/<modid>-<type>.toml in the game folder. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new Registered(modId, type, spec));
        load(configs.get(configs.size() - 1), gameDir);
    }

    void reloadConfigs(Path gameDir) {
        configs.forEach(config -> load(config, gameDir));
    }

    private static void load(Registered config, Path gameDir) {
        config.spec().load(gameDir.resolve("config").resolve(config.modId() + "-" + config.type().name().toLowerCase() + ".toml"));
    }
}
