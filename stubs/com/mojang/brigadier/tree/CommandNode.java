// Stand-in for com.mojang.brigadier.tree.CommandNode (not served here): only what Bear Necessities calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Command<S> command;
    private final Predicate<S> requirement;

    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command;
        this.requirement = requirement;
    }

    public abstract String getName();

    public Command<S> getCommand() {
        return command;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    public void addChild(CommandNode<S> node) {
        // A child with a name already present replaces the old one in this stub, unlike Brigadier,
        // which merges it into the existing node.
        children.put(node.getName(), node);
    }
}
