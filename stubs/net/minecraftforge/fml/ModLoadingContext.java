// Stand-in of the host (Forge 47) for building and running sc2mx outside the game: the context of the mod being constructed.
package net.minecraftforge.fml;

import java.nio.file.Path;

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

    /** Loads the spec from config/<modid>-<type>.toml in the game folder. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        spec.load(gameDir.resolve("config").resolve(modId + "-" + type.name().toLowerCase() + ".toml"));
    }
}
