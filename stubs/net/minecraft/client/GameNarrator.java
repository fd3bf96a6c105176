// Stand-in for net.minecraft.client.GameNarrator (not served here): only what Bear Necessities calls.
package net.minecraft.client;

import net.minecraft.network.chat.Component;

public class GameNarrator {
    /**
     * Does nothing in this stub; the game speaks the message when narration is on.
     */
    public void sayNow(Component message) {
    }
}
