// Stand-in for net.minecraft.commands.CommandSourceStack (not served here): only what Bear Necessities calls.
package net.minecraft.commands;

public class CommandSourceStack {
}
