/*
 * Declares the mod's Forge config spec. A single static block walks one builder through a
 * "features" section and then an "appearance" section, defining each setting into a public static
 * handle, and finally builds SPEC from that builder. Other code reads the handles with get(), and
 * they only hold file values once SPEC is registered and the config has loaded. The nested enums
 * give the allowed values for the enum settings, and VALID_COLORS turns the color enum into names
 * for the overrides help text.
 */
package com.briveza.sc2mx;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {
    /**
     * Assigned as the last step of the static block, after every define, because build() captures
     * only what the builder holds at that point; a setting defined after it would not belong to
     * SPEC.
     */
    public static final ForgeConfigSpec SPEC;

    // Features
    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.BooleanValue STRUCTURE_COMPASS_ENABLED;
    /**
     * Counted in ticks and kept within 0 to 1200, so the default 30 means a position must hold for
     * 1.5 seconds, and the upper limit is 60 seconds.
     */
    public static final ForgeConfigSpec.IntValue DISCOVERY_DEBOUNCE_TICKS;
    public static final ForgeConfigSpec.BooleanValue ACTION_BAR_ENABLED;
    public static final ForgeConfigSpec.IntValue STATUS_START_DISPLAY_TICKS;
    public static final ForgeConfigSpec.IntValue STATUS_PROGRESS_MIN_TICKS;
    /**
     * The lower limit is 5 rather than 0, so a done or failed message always gets at least a
     * quarter second on screen.
     */
    public static final ForgeConfigSpec.IntValue STATUS_DONE_DISPLAY_TICKS;
    public static final ForgeConfigSpec.BooleanValue STATUS_CHAT_ECHO;
    /**
     * Stored as a whole number between 1 and 20, with a default of 12, rather than as a fraction.
     */
    public static final ForgeConfigSpec.IntValue DISCOVERY_DONE_SOUND_VOLUME;

    // Appearance
    public static final ForgeConfigSpec.ConfigValue<String> NAME_TEMPLATE;
    public static final ForgeConfigSpec.EnumValue<ColorMode> COLOR_MODE;
    public static final ForgeConfigSpec.EnumValue<WaypointColorName> FIXED_COLOR;
    /**
     * The list validator only checks that each element is a String; nothing here checks the
     * "<structure_id>=<COLOR>" shape or the color name.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> STRUCTURE_COLOR_OVERRIDES;

    public static final ForgeConfigSpec.BooleanValue TELEPORT_ENABLED;
    public static final ForgeConfigSpec.EnumValue<TeleportMethod> TELEPORT_METHOD;
    public static final ForgeConfigSpec.IntValue TELEPORT_TOME_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.IntValue TELEPORT_LAVA_FIRE_RESISTANCE_TICKS;
    public static final ForgeConfigSpec.EnumValue<HeightCorrectionMode> STRUCTURE_HEIGHT_CORRECTION_MODE;

    /**
     * Forge stores enum settings by constant name, so renaming or removing a constant changes
     * which config text is accepted and also changes VALID_COLORS.
     */
    public enum WaypointColorName {
        BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD,
        GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED, PURPLE, YELLOW, WHITE,
        MAGENTA, LIGHT_BLUE, LIME, PINK, BROWN
    }

    public enum ColorMode {
        FIXED,
        BY_STRUCTURE_HASH,
        RANDOM
    }

    public enum TeleportMethod {
        DIRECT,
        SLOW_FALL
    }

    public enum HeightCorrectionMode {
        CEILING,
        FLOOR
    }

    public static final List<String> VALID_COLORS = Arrays.stream(WaypointColorName.values())
            .map(Enum::name)
            .collect(Collectors.toList());

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // push opens the "features" path, so these keys are read as features.enabled and so on;
        // each push needs a matching pop before build.
        builder.comment("SC2MX Settings").push("features");

        ENABLED = builder
                .comment("Master switch. If false, no waypoints are auto-registered.")
                .define("enabled", true);

        STRUCTURE_COMPASS_ENABLED = builder
                .comment("If true, register Structure Compass discoveries as waypoints.")
                .define("structureCompassEnabled", true);

        DISCOVERY_DEBOUNCE_TICKS = builder
                .comment("Structure Compass briefly flashes an intermediate candidate position before settling",
                         "on its final answer. A discovered position must stay unchanged for this many ticks",
                         "(20 ticks = 1 second) before sc2mx commits to it as a real waypoint. Raise this if you",
                         "still see stray/duplicate waypoints; lower it for a snappier response.")
                .defineInRange("discoveryDebounceTicks", 30, 0, 1200);

        ACTION_BAR_ENABLED = builder
                .comment("If true, shows crosshair-area progress (search started / locating.. / created!) while a waypoint is being registered or a teleport is resolving, with a sound cue on completion.")
                .define("actionBarEnabled", true);

        STATUS_START_DISPLAY_TICKS = builder
                .comment("How long (in ticks, 20 = 1 second) the 'search started!' message shows before automatically",
                         "switching to the 'locating..' progress animation. Discovery only - teleporting has no",
                         "distinct start message, it shows 'teleporting..' immediately.")
                .defineInRange("statusStartDisplayTicks", 20, 0, 600);

        STATUS_PROGRESS_MIN_TICKS = builder
                .comment("How long (in ticks, 20 = 1 second) the 'locating..'/'teleporting..' progress animation is",
                         "guaranteed to show, at minimum, once it starts, so it's actually visible instead of just a",
                         "single flash - height lookups are cheap now, so the real result is often ready instantly.",
                         "If the real result takes longer than this, the animation just keeps running until it's",
                         "ready - this is only a floor, not a cap.")
                .defineInRange("statusProgressMinTicks", 10, 0, 600);

        STATUS_DONE_DISPLAY_TICKS = builder
                .comment("How long (in ticks, 20 = 1 second) the done/failed message stays on screen before fading.")
                .defineInRange("statusDoneDisplayTicks", 20, 5, 600);

        STATUS_CHAT_ECHO = builder
                .comment("If true, also prints each status change (search started/locating/created/teleported/failed) to chat, colored, in addition to the crosshair-area text.")
                .define("statusChatEcho", true);

        DISCOVERY_DONE_SOUND_VOLUME = builder
                .comment("Volume of the sound played when a waypoint finishes being created. This isn't a normal",
                         "0-1 volume slider value - it's a gain multiplier, so values above 1 genuinely play louder",
                         "than the sound's own default. 1 = vanilla-normal, 20 = very loud.")
                .defineInRange("discoveryDoneSoundVolume", 12, 1, 20);

        STRUCTURE_HEIGHT_CORRECTION_MODE = builder
                .comment("A waypoint's marker Y starts as a cheap terrain-noise guess, then gets corrected once the",
                         "chunk actually loads. If the structure turns out to be buried under regular terrain, that",
                         "correction anchors to the structure itself instead of the terrain covering it - CEILING",
                         "uses the top of the structure piece there (closer to the surface), FLOOR uses the bottom",
                         "(where you'd actually stand inside it).")
                .defineEnum("structureHeightCorrectionMode", HeightCorrectionMode.FLOOR);

        TELEPORT_ENABLED = builder
                .comment("If true, /sc2mx tp and the teleport items can teleport players to their discovered waypoints.")
                .define("teleportEnabled", true);

        TELEPORT_METHOD = builder
                .comment("Default landing behavior when the command's own [direct|slowfall] argument is omitted.")
                .defineEnum("teleportMethod", TeleportMethod.DIRECT);

        TELEPORT_TOME_COOLDOWN_TICKS = builder
                .comment("Cooldown (in ticks, 20 = 1 second) before the reusable Teleport Tome can be used again. Default: 30 seconds.")
                .defineInRange("teleportTomeCooldownTicks", 600, 0, Integer.MAX_VALUE);

        TELEPORT_LAVA_FIRE_RESISTANCE_TICKS = builder
                .comment("If a teleport would land the player on ground with lava right underneath (the heightmap",
                         "landing spot has nothing solid to actually stand on), grant Fire Resistance for this many",
                         "ticks (20 = 1 second) so falling in doesn't burn them. 0 disables this safety net.")
                .defineInRange("teleportLavaFireResistanceTicks", 200, 0, 1200);

        // pop closes "features", and the comment is then attached to the "appearance" section that
        // push opens next.
        builder.pop().comment("Controls how generated waypoints are named and colored.").push("appearance");

        NAME_TEMPLATE = builder
                .comment("Template used for generated waypoint names.",
                        "Placeholders: %structure% = friendly structure name, %dimension% = friendly dimension name.",
                        "Example: \"%structure% (%dimension%)\"")
                .define("nameTemplate", "%structure%");

        COLOR_MODE = builder
                .comment("How generated waypoints are colored.")
                .defineEnum("colorMode", ColorMode.BY_STRUCTURE_HASH);

        FIXED_COLOR = builder
                .comment("Color used when colorMode = FIXED, and as the fallback if an invalid color is configured elsewhere.")
                .defineEnum("fixedColor", WaypointColorName.PURPLE);

        STRUCTURE_COLOR_OVERRIDES = builder
                .comment("Optional per-structure color overrides, one entry per line: \"<structure_id>=<COLOR>\".",
                        "Example: \"minecraft:ancient_city=DARK_AQUA\"",
                        "Structures not listed here fall back to colorMode. Valid colors: " + String.join(", ", VALID_COLORS))
                .defineList("structureColorOverrides", Collections.emptyList(), o -> o instanceof String);

        builder.pop();
        // build() runs after the final pop, so both sections are closed when the spec is built.
        SPEC = builder.build();
    }
}
