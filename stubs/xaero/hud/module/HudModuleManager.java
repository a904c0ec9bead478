// Stand-in of Xaero's Minimap for building and running sc2mx outside the game: the list of HUD modules.
package xaero.hud.module;

import java.util.ArrayList;
import java.util.List;

public class HudModuleManager {
    private final List<HudModule> modules = new ArrayList<>();

    public List<HudModule> getModules() {
        return modules;
    }
}
