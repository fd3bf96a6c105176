// Stand-in for net.minecraft.client.multiplayer.MultiPlayerGameMode (not served here): only what Bear Necessities calls.
package net.minecraft.client.multiplayer;

import java.util.function.BiConsumer;

/**
 * Sends the player's clicks to the server. Here the server side is reached in-process through the
 * handler given at construction: (containerId, buttonId).
 */
public class MultiPlayerGameMode {
    private final BiConsumer<Integer, Integer> inventoryButtonHandler;

    public MultiPlayerGameMode(BiConsumer<Integer, Integer> inventoryButtonHandler) {
        this.inventoryButtonHandler = inventoryButtonHandler;
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        inventoryButtonHandler.accept(containerId, buttonId);
    }
}
