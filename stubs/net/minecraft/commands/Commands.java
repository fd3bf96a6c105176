// Stand-in for net.minecraft.commands.Commands (not served here): only what Bear Necessities calls.
package net.minecraft.commands;

public class Commands {
}
