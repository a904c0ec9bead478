// Stand-in of Xaero's Minimap for building and running sc2mx outside the game: the minimap session tying its helpers together.
package xaero.hud.minimap.module;

import java.nio.file.Path;
import xaero.hud.minimap.world.MinimapDimensionHelper;
import xaero.hud.minimap.world.MinimapWorldManager;
import xaero.hud.minimap.world.io.MinimapWorldManagerIO;
import xaero.hud.minimap.world.state.MinimapWorldState;
import xaero.hud.minimap.world.state.MinimapWorldStateUpdater;

/**
 * Builds one of each helper at construction and hands out those same instances; the file writer is
 * rooted at gameDir/xaero/minimap.
 */
public class MinimapSession {
    private final MinimapWorldManager worldManager = new MinimapWorldManager();
    private final MinimapWorldState worldState = new MinimapWorldState();
    private final MinimapDimensionHelper dimensionHelper = new MinimapDimensionHelper();
    private final MinimapWorldStateUpdater worldStateUpdater = new MinimapWorldStateUpdater();
    private final MinimapWorldManagerIO worldManagerIO;

    public MinimapSession(Path gameDir) {
        worldManagerIO = new MinimapWorldManagerIO(gameDir.resolve("xaero").resolve("minimap"));
    }

    public MinimapWorldManager getWorldManager() {
        return worldManager;
    }

    public MinimapWorldState getWorldState() {
        return worldState;
    }

    public MinimapDimensionHelper getDimensionHelper() {
        return dimensionHelper;
    }

    public MinimapWorldStateUpdater getWorldStateUpdater() {
        return worldStateUpdater;
    }

    public MinimapWorldManagerIO getWorldManagerIO() {
        return worldManagerIO;
    }
}
