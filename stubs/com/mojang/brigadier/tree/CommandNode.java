// Stand-in of Brigadier for building and running sc2mx outside the game: a node of the command tree: a literal word or a typed argument.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

public class CommandNode<S> {
    private final String name;
    @Nullable
    private final ArgumentType<?> type;
    @Nullable
    private final SuggestionProvider<S> suggestions;
    @Nullable
    private final Command<S> command;
    private final Predicate<S> requirement;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    /** type is null for a literal. */
    public CommandNode(String name, @Nullable ArgumentType<?> type, @Nullable SuggestionProvider<S> suggestions,
                       @Nullable Command<S> command, Predicate<S> requirement) {
        this.name = name;
        this.type = type;
        this.suggestions = suggestions;
        this.command = command;
        this.requirement = requirement;
    }

    public String getName() { return name; }

    public boolean isLiteral() { return type == null; }

    @Nullable
    public ArgumentType<?> getType() { return type; }

    @Nullable
    public SuggestionProvider<S> getCustomSuggestions() { return suggestions; }

    @Nullable
    public Command<S> getCommand() { return command; }

    public boolean canUse(S source) { return requirement.test(source); }

    public Map<String, CommandNode<S>> getChildren() { return children; }

    /**
     * A same-named child replaces the old node here; Brigadier merges instead, giving the old node
     * the new one's command, if any, and children.
     */
    public void addChild(CommandNode<S> node) { children.put(node.name, node); }
}
