// Stand-in of Xaero's Minimap for building and running sc2mx outside the game: one HUD module with its id and session.
package xaero.hud.module;

import xaero.hud.minimap.module.MinimapSession;

public class HudModule {
    private final String id;
    private final MinimapSession session;

    public HudModule(String id, MinimapSession session) {
        this.id = id;
        this.session = session;
    }

    public Object getId() {
        return id;
    }

    public MinimapSession getCurrentSession() {
        return session;
    }
}
