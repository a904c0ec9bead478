// Stand-in of Xaero's Minimap for building and running sc2mx outside the game: the HUD, which owns the module manager.
package xaero.hud;

import xaero.hud.module.HudModuleManager;

public class Hud {
    private final HudModuleManager moduleManager = new HudModuleManager();

    public HudModuleManager getModuleManager() {
        return moduleManager;
    }
}
