// Stand-in for net.minecraft.server.players.PlayerList (not served here): only what Bear Necessities calls.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public class PlayerList {
    private final MinecraftServer server;
    private final Set<UUID> operators = new HashSet<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        List<ServerPlayer> players = new ArrayList<>();
        for (ServerLevel level : server.getAllLevels()) {
            players.addAll(level.players());
        }
        return players;
    }

    @Nullable
    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer player : getPlayers()) {
            if (player.getUUID().equals(id)) {
                return player;
            }
        }
        return null;
    }

    /**
     * Only records the id in memory; the game also saves it to the ops file and resends the
     * player's permission level.
     */
    public void op(GameProfile profile) {
        operators.add(profile.getId());
    }

    public boolean isOp(GameProfile profile) {
        return operators.contains(profile.getId());
    }
}
