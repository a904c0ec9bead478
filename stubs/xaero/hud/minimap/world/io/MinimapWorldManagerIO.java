// Stand-in of Xaero's Minimap for building and running sc2mx outside the game: writes a world's waypoints to a text file.
package xaero.hud.minimap.world.io;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import xaero.common.minimap.waypoints.Waypoint;
import xaero.hud.minimap.world.MinimapWorld;

/**
 * Replaces waypoints.txt under the world's path with one colon-separated line per current
 * waypoint; I/O errors are rethrown unchecked.
 */
public class MinimapWorldManagerIO {
    private final Path baseDir;

    public MinimapWorldManagerIO(Path baseDir) {
        this.baseDir = baseDir;
    }

    public void saveWorld(MinimapWorld world) {
        Path dir = baseDir.resolve(world.getPath().toString());
        List<String> lines = new ArrayList<>();
        for (Waypoint w : world.getCurrentWaypointSet().getWaypoints()) {
            lines.add("waypoint:" + w.getName() + ":" + w.getInitials() + ":" + w.getX() + ":" + w.getY() + ":"
                    + w.getZ() + ":" + w.getColor() + ":" + w.isYIncluded());
        }
        try {
            Files.createDirectories(dir);
            Files.write(dir.resolve("waypoints.txt"), lines);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
