// Stand-in of Brigadier for building and running sc2mx outside the game: how far a command line parsed: the nodes matched, where each began, the
// arguments read, and where parsing stopped.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;

public record ParseResults<S>(String input, CommandContext<S> context, List<CommandNode<S>> nodes, List<Integer> starts,
                              int stoppedAt) {
}
