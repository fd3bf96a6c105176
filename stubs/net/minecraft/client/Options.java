// Stand-in for net.minecraft.client.Options (not served here): only what Bear Necessities calls.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping keyAttack = new KeyMapping("key.attack", GLFW.GLFW_MOUSE_BUTTON_LEFT, "key.categories.gameplay");
    private int renderDistance = 12;

    /**
     * Fixed at 12 in this stub; the game also caps it by the server's view distance.
     */
    public int getEffectiveRenderDistance() {
        return renderDistance;
    }
}
