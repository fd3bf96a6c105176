// Stand-in for com.mojang.blaze3d.platform.Window (not served here): only what Bear Necessities calls.
package com.mojang.blaze3d.platform;

public final class Window {
    /**
     * Fixed values; the game's window follows resizing and GUI scale.
     */
    private int guiScaledWidth = 427;
    private int guiScaledHeight = 240;

    public int getGuiScaledWidth() {
        return guiScaledWidth;
    }

    public int getGuiScaledHeight() {
        return guiScaledHeight;
    }
}
