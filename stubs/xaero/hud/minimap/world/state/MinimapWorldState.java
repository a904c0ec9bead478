// Stand-in of Xaero's Minimap for building and running sc2mx outside the game: the root path of the world the client is in.
package xaero.hud.minimap.world.state;

import xaero.hud.path.XaeroPath;

public class MinimapWorldState {
    private XaeroPath autoRootContainerPath;

    public XaeroPath getAutoRootContainerPath() {
        return autoRootContainerPath;
    }

    public void joinWorld(String rootName) {
        autoRootContainerPath = XaeroPath.root(rootName);
    }

    public void leaveWorld() {
        autoRootContainerPath = null;
    }
}
