// Stand-in for com.mojang.brigadier.tree.RootCommandNode (not served here): only what Bear Necessities calls.
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super(null, source -> true);
    }

    @Override
    public String getName() {
        return "";
    }
}
