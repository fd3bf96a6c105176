// Stand-in for net.minecraft.ChatFormatting (not served here): only what Bear Necessities calls.
package net.minecraft;

public enum ChatFormatting {
    ;
}
