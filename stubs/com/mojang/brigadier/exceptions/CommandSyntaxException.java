// Stand-in for com.mojang.brigadier.exceptions.CommandSyntaxException (not served here): only what Bear Necessities calls.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message, null, false, false);
    }
}
