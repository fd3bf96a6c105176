// Stand-in for net.minecraft.client.player.AbstractClientPlayer (not served here): only what Bear Necessities calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(ClientLevel clientLevel, GameProfile gameProfile) {
        // Uses origin, not level spawn.
        super(clientLevel, BlockPos.ZERO, 0.0F, gameProfile);
    }
}
