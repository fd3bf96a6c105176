// Stand-in for net.minecraft.client.player.LocalPlayer (not served here): only what Bear Necessities calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.ClientRecipeBook;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;

/** The player this client controls. */
public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener connection;
    private final ClientRecipeBook recipeBook;

    public LocalPlayer(ClientLevel level, GameProfile gameProfile, ClientPacketListener connection,
            ClientRecipeBook recipeBook) {
        super(level, gameProfile);
        this.connection = connection;
        this.recipeBook = recipeBook;
    }

    public ClientRecipeBook getRecipeBook() {
        return recipeBook;
    }
}
