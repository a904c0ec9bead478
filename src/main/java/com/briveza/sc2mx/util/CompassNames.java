package com.briveza.sc2mx.util;

import com.briveza.sc2mx.Config;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Turns structure and dimension ids into the names players read.
 */
public class CompassNames {

    private CompassNames() {}

    /** "minecraft:ancient_city" gives "Ancient City": the path's words, each capitalised. */
    public static String friendlyName(String structureId) {
        String path = structureId.substring(structureId.indexOf(':') + 1);
        return Arrays.stream(path.split("[_/]+"))
                .filter(word -> !word.isEmpty())
                .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
                .collect(Collectors.joining(" "));
    }

    /** "minecraft:the_nether" gives "The Nether". */
    public static String friendlyDimension(String dimensionId) {
        return friendlyName(dimensionId);
    }

    /** Config.NAME_TEMPLATE with %structure% and %dimension% replaced. */
    public static String applyNameTemplate(String structure, String dimension) {
        return Config.NAME_TEMPLATE.get()
                .replace("%structure%", structure)
                .replace("%dimension%", dimension);
    }

    /** The first letter of each word, upper-cased: "Ancient City - 1" gives "AC1". */
    public static String initialsOf(String name) {
        return Arrays.stream(name.split("[^\\p{L}\\p{N}]+"))
                .filter(word -> !word.isEmpty())
                .map(word -> word.substring(0, 1).toUpperCase())
                .collect(Collectors.joining());
    }
}
