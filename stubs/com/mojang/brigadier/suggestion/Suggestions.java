// Stand-in of Brigadier for building and running sc2mx outside the game: the completions offered, sorted.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> getList) {
}
