// Stand-in of Brigadier for building and running sc2mx outside the game: the source and the arguments parsed so far.
package com.mojang.brigadier.context;

import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments = new HashMap<>();

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() { return source; }

    public void putArgument(String name, Object value) { arguments.put(name, value); }

    public <V> V getArgument(String name, Class<V> type) {
        if (!type.isInstance(arguments.get(name))) throw new IllegalArgumentException("No such argument '" + name + "'");
        return type.cast(arguments.get(name));
    }
}
