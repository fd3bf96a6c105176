// Stand-in for net.minecraft.network.chat.Style (not served here): only what Bear Necessities calls.
package net.minecraft.network.chat;

public class Style {
}
