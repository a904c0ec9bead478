// Stand-in of Xaero's Minimap for building and running sc2mx outside the game: the mod object that holds the HUD.
package xaero.common;

import java.nio.file.Path;
import xaero.hud.Hud;
import xaero.hud.minimap.module.MinimapSession;
import xaero.hud.module.HudModule;

public class HudMod {
    public static HudMod INSTANCE;

    private final Hud hud = new Hud();

    public HudMod(Path gameDir) {
        hud.getModuleManager().getModules().add(new HudModule("xaerominimap:minimap", new MinimapSession(gameDir)));
        INSTANCE = this;
    }

    public MinimapSession getMinimapSession() {
        return hud.getModuleManager().getModules().get(0).getCurrentSession();
    }
}
