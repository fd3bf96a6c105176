// Stand-in for net.minecraft.client.multiplayer.ClientPacketListener (not served here): only what Bear Necessities calls.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.crafting.RecipeManager;

/** The client's end of the connection; in this one process it shares the server's registries and recipes. */
public class ClientPacketListener {
    private final RegistryAccess.Frozen registryAccess;
    private final RecipeManager recipeManager;

    public ClientPacketListener(RegistryAccess.Frozen registryAccess, RecipeManager recipeManager) {
        this.registryAccess = registryAccess;
        this.recipeManager = recipeManager;
    }

    public RegistryAccess.Frozen registryAccess() {
        return registryAccess;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }
}
