// Stand-in for com.mojang.brigadier.context.CommandContext (not served here): only what Bear Necessities calls.
package com.mojang.brigadier.context;

public class CommandContext<T> {
}
