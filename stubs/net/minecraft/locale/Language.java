// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: the English texts of every assets/*/lang/en_us.json on the class path (gson).
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class Language {
    private static final Pattern LANG_FILE = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static Language instance;
    private final Map<String, String> texts = new HashMap<>();

    public static Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    private Language() {
        try {
            ClassLoader loader = Language.class.getClassLoader();
            for (URL root : Collections.list(loader.getResources("assets"))) {
                for (String name : langFiles(root)) {
                    try (InputStream in = loader.getResourceAsStream(name)) {
                        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                        json.entrySet().forEach(e -> texts.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read the language files", e);
        }
    }

    /** Names of the en_us.json files under one "assets" folder, in a directory or a jar. */
    private static List<String> langFiles(URL root) throws IOException, URISyntaxException {
        if (root.getProtocol().equals("jar")) {
            return ((JarURLConnection) root.openConnection()).getJarFile().stream()
                    .map(e -> e.getName()).filter(n -> LANG_FILE.matcher(n).matches()).toList();
        }
        Path assets = Path.of(root.toURI());
        try (Stream<Path> files = Files.walk(assets)) {
            return files.map(p -> "assets/" + assets.relativize(p).toString().replace('\\', '/'))
                    .filter(n -> LANG_FILE.matcher(n).matches()).toList();
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }

    /** The text for a key, or the key itself when no file has it. */
    public String get(String key) {
        return texts.getOrDefault(key, key);
    }
}
