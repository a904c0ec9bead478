// Stand-in of Brigadier for building and running sc2mx outside the game: the command tree: registers, parses, runs and completes commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, null, s -> true);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Matches one space-separated token after another: a literal child that equals the next word
     * wins, otherwise the first argument child whose type reads the token. Children whose
     * requirement fails are not there for this source.
     */
    public ParseResults<S> parse(String input, S source) {
        StringReader reader = new StringReader(input);
        CommandContext<S> context = new CommandContext<>(source);
        List<CommandNode<S>> nodes = new ArrayList<>();
        List<Integer> starts = new ArrayList<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            int start = reader.getCursor();
            CommandNode<S> next = null;
            for (CommandNode<S> child : usable(node, source)) {
                reader.setCursor(start);
                try {
                    Object value = child.isLiteral() ? readLiteral(reader, child.getName()) : child.getType().parse(reader);
                    if (reader.canRead() && reader.peek() != ' ') continue;
                    if (!child.isLiteral()) context.putArgument(child.getName(), value);
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    // Not this child.
                }
            }
            if (next == null) {
                reader.setCursor(start);
                break;
            }
            nodes.add(next);
            starts.add(start);
            node = next;
            if (reader.canRead()) reader.read();
        }
        return new ParseResults<>(input, context, nodes, starts, reader.getCursor());
    }

    /** Literal children first, so a typed keyword is never read as an argument. */
    private List<CommandNode<S>> usable(CommandNode<S> node, S source) {
        List<CommandNode<S>> children = new ArrayList<>();
        node.getChildren().values().stream().filter(c -> c.canUse(source) && c.isLiteral()).forEach(children::add);
        node.getChildren().values().stream().filter(c -> c.canUse(source) && !c.isLiteral()).forEach(children::add);
        return children;
    }

    private static String readLiteral(StringReader reader, String literal) throws CommandSyntaxException {
        if (!reader.getRemaining().startsWith(literal)) throw new CommandSyntaxException("Expected " + literal);
        reader.setCursor(reader.getCursor() + literal.length());
        return literal;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        CommandNode<S> last = parse.nodes().isEmpty() ? null : parse.nodes().get(parse.nodes().size() - 1);
        if (parse.stoppedAt() < input.length() || last == null || last.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return last.getCommand().run(parse.context());
    }

    /**
     * Completions at the end of the input: for the children of the last node followed by a space,
     * or, while a token is still being typed, for the node before it.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.input();
        int count = parse.nodes().size();
        CommandNode<S> parent = count == 0 ? root : parse.nodes().get(count - 1);
        int start = parse.stoppedAt();
        if (start == input.length() && count > 0 && !input.endsWith(" ")) {
            parent = count == 1 ? root : parse.nodes().get(count - 2);
            start = parse.starts().get(count - 1);
        }
        SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        List<String> all = new ArrayList<>();
        for (CommandNode<S> child : usable(parent, parse.context().getSource())) {
            if (child.isLiteral()) {
                if (child.getName().startsWith(typed)) all.add(child.getName());
            } else if (child.getCustomSuggestions() != null) {
                try {
                    all.addAll(child.getCustomSuggestions().getSuggestions(parse.context(), new SuggestionsBuilder(input, start)).join().getList());
                } catch (CommandSyntaxException e) {
                    // No completions from this argument.
                }
            }
        }
        SuggestionsBuilder merged = new SuggestionsBuilder(input, start);
        all.forEach(merged::suggest);
        return merged.buildFuture();
    }
}
