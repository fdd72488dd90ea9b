// Plain stand-in of the host (Brigadier): CommandDispatcher: parses a line against the registered tree and runs its command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        // A root literal with the same name is replaced here; Brigadier instead merges the new
        // node's command and children into the existing one.
        root.children.removeIf(child -> child.type == null && child.name.equals(node.name));
        root.children.add(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (reader.peek() != ' ') throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                reader.setCursor(reader.getCursor() + 1);
                if (!reader.canRead()) throw new CommandSyntaxException("Incorrect argument for command");
            }
            CommandNode<S> next = null;
            CommandSyntaxException failure = null;
            for (CommandNode<S> child : node.children) {
                if (!child.requirement.test(source)) continue;
                int start = reader.getCursor();
                try {
                    if (child.type == null) {
                        int end = start + child.name.length();
                        if (!reader.getString().startsWith(child.name, start) || end < reader.getString().length() && reader.getString().charAt(end) != ' ') continue;
                        reader.setCursor(end);
                    } else {
                        arguments.put(child.name, child.type.parse(reader));
                    }
                    // The first child that parses is taken, with no backtracking if later input
                    // fails; Brigadier tries every matching branch and keeps the best.
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    reader.setCursor(start);
                    failure = e;
                }
            }
            if (next == null) {
                if (failure != null) throw failure;
                throw new CommandSyntaxException(node == root ? "Unknown or incomplete command" : "Incorrect argument for command");
            }
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
