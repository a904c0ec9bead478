// Stand-in of Brigadier for building and running sc2mx outside the game: a string argument: one word, or a quoted string that may hold spaces.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {}

    public static StringArgumentType string() { return new StringArgumentType(); }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        StringBuilder out = new StringBuilder();
        if (reader.canRead() && (reader.peek() == '"' || reader.peek() == '\'')) {
            char quote = reader.read();
            while (reader.canRead()) {
                char c = reader.read();
                if (c == quote) return out.toString();
                // Any escaped character is kept here, unlike Brigadier, which throws unless it
                // escapes the quote or a backslash.
                if (c == '\\' && reader.canRead()) c = reader.read();
                out.append(c);
            }
            throw new CommandSyntaxException("Unclosed quoted string");
        }
        while (reader.canRead() && isUnquotedChar(reader.peek())) out.append(reader.read());
        // Brigadier returns an empty string here instead of throwing.
        if (out.length() == 0) throw new CommandSyntaxException("Expected string");
        return out.toString();
    }

    private static boolean isUnquotedChar(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || "_-.+".indexOf(c) >= 0;
    }
}
