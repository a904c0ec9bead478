// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: a chat text, literal or translated.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237115_(String key) { return new MutableComponent(key, null, new Object[0]); }

    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, null, args); }

    static MutableComponent m_237113_(String text) { return new MutableComponent(null, text, new Object[0]); }

    /** The text as a player reads it, with translation keys resolved. */
    String getString();

    MutableComponent m_6881_();
}
