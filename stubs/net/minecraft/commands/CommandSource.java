// Stand-in for net.minecraft.commands.CommandSource (not served here): only what Bear Necessities calls.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    void sendSystemMessage(Component message);
}
