// Stand-in for com.mojang.brigadier.CommandDispatcher (not served here): only what Bear Necessities calls.
package com.mojang.brigadier;

public class CommandDispatcher<T> {
}
