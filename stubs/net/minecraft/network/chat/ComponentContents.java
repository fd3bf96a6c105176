// Stand-in for net.minecraft.network.chat.ComponentContents (not served here): only what Bear Necessities calls.
package net.minecraft.network.chat;

public interface ComponentContents {
    String getText();
}
