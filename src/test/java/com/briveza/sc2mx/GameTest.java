package com.briveza.sc2mx;

import example.ExampleHost;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * A fresh game for each test, started as the example starts it: sc2mx loaded from its mods.toml
 * (once per run), a new world with one player, and the config back at its defaults.
 */
abstract class GameTest {

    @TempDir
    Path gameDir;

    ExampleHost game;

    @BeforeEach
    void startGame() {
        game = new ExampleHost(gameDir);
        Config.SPEC.load(gameDir.resolve("config").resolve("sc2mx-common.toml"));
    }

    /** Runs the lines as typed into the example; returns everything it printed. */
    List<String> run(String... lines) {
        List<String> out = new ArrayList<>();
        for (String line : lines) out.addAll(game.run(line));
        return out;
    }

    /** A compass found for that structure, held until the default debounce has passed. */
    List<String> discover(String structureId, int x, int z) {
        return run("compass " + structureId + " " + x + " " + z, "tick 31");
    }
}
