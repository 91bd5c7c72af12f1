// Stand-in for brigadier's CommandDispatcher: parses a typed command word by word along the
// registered tree, runs it, and lists the suggestions for its last word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = null;
        for (String word : input.split(" ")) {
            node = find(node == null ? roots : node.getArguments(), word, arguments);
            if (node == null) {
                break;
            }
        }
        if (node == null || node.getCommand() == null) {
            // Throws IllegalArgumentException where brigadier throws CommandSyntaxException.
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * Takes the raw text and the source, where brigadier takes ParseResults.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        String[] words = input.split(" ", -1);
        List<ArgumentBuilder<S, ?>> candidates = roots;
        for (int index = 0; index < words.length - 1; index++) {
            ArgumentBuilder<S, ?> node = find(candidates, words[index], arguments);
            candidates = node == null ? List.of() : node.getArguments();
        }
        SuggestionsBuilder builder = new SuggestionsBuilder(input, input.length() - words[words.length - 1].length());
        for (ArgumentBuilder<S, ?> candidate : candidates) {
            candidate.listSuggestions(new CommandContext<>(source, arguments), builder);
        }
        return builder.buildFuture();
    }

    private ArgumentBuilder<S, ?> find(List<ArgumentBuilder<S, ?>> candidates, String word, Map<String, Object> arguments) {
        for (ArgumentBuilder<S, ?> candidate : candidates) {
            // The first candidate that accepts the word wins, so an argument node listed before a
            // literal takes its word, whereas brigadier prefers a matching literal.
            if (candidate.parse(word, arguments)) {
                return candidate;
            }
        }
        return null;
    }
}
