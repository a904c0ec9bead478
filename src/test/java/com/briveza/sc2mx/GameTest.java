package com.briveza.sc2mx;

import example.ExampleHost;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * A fresh game for each test, started as the example starts it: sc2mx loaded from its mods.toml
 * (once per run), its config read from a new game folder, and a new world with one player.
 */
abstract class GameTest {

    @TempDir
    Path gameDir;

    ExampleHost game;

    @BeforeEach
    void startGame() {
        game = new ExampleHost(gameDir);
    }

    /** Quits to the title screen: the world saves and the client draws a frame outside it. */
    @AfterEach
    void quitGame() {
        game.server.stop();
        game.client.renderOverlay();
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
