// Stand-in of the host (Forge 47) for building and running sc2mx outside the game: the loader. It reads each META-INF/mods.toml on the class path, constructs the
// @Mod class of every modId listed there, then registers that mod's @Mod.EventBusSubscriber classes on
// their bus (client ones too: this one process plays server and client, as in single player).
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ModLoader {
    private static final String MODS_TOML = "META-INF/mods.toml";

    private static final List<String> loaded = new ArrayList<>();

    /**
     * Loads every mod on the class path, with gameDir as the game folder; returns the modIds loaded.
     * Mods are constructed once per process, as in the game; a later start with another game folder
     * reads their registered configs again from that folder.
     */
    public static List<String> loadMods(Path gameDir) {
        if (!loaded.isEmpty()) {
            ModLoadingContext.get().reloadConfigs(gameDir);
            return loaded;
        }
        try {
            ClassLoader loader = ModLoader.class.getClassLoader();
            for (URL toml : Collections.list(loader.getResources(MODS_TOML))) {
                Config config;
                try (Reader reader = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
                    config = new TomlParser().parse(reader);
                }
                List<Class<?>> classes = classesBeside(toml, loader);
                List<Config> mods = config.get("mods");
                for (Config mod : mods) {
                    String modId = mod.get("modId");
                    construct(modId, classes, gameDir);
                    loaded.add(modId);
                }
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        return loaded;
    }

    private static void construct(String modId, List<Class<?>> classes, Path gameDir) throws ReflectiveOperationException {
        EventBus modBus = new EventBus();
        FMLJavaModLoadingContext.get().setModEventBus(modBus);
        ModLoadingContext.get().setActiveMod(modId, gameDir);
        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for " + modId));
        modClass.getDeclaredConstructor().newInstance();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !subscriber.modid().equals(modId)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
    }

    /** The classes in the folder or jar that holds this mods.toml, loaded without running their initialisers. */
    private static List<Class<?>> classesBeside(URL toml, ClassLoader loader) throws IOException, URISyntaxException {
        List<String> names;
        if (toml.getProtocol().equals("jar")) {
            names = ((JarURLConnection) toml.openConnection()).getJarFile().stream().map(e -> e.getName()).toList();
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                names = files.map(p -> root.relativize(p).toString().replace('\\', '/')).toList();
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (!name.endsWith(".class")) continue;
            try {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                // Not loadable here (a class for another environment): the real loader skips it too.
            }
        }
        return classes;
    }
}
