// Stand-in of Xaero's Minimap for building and running sc2mx outside the game: a slash-separated path of world nodes.
package xaero.hud.path;

public final class XaeroPath {
    private final String path;

    private XaeroPath(String path) {
        this.path = path;
    }

    public static XaeroPath root(String name) {
        return new XaeroPath(name);
    }

    public XaeroPath resolve(String node) {
        return new XaeroPath(path + "/" + node);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof XaeroPath && ((XaeroPath) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
