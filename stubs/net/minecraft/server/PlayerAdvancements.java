// Stand-in for net.minecraft.server.PlayerAdvancements (not served here): only what Bear Necessities calls.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement, holder -> new AdvancementProgress(holder.value().requirements()));
    }

    /** Grants one criterion; when that completes the advancement, its recipe rewards unlock. */
    public boolean award(AdvancementHolder advancement, String criterion) {
        AdvancementProgress current = getOrStartProgress(advancement);
        boolean wasDone = current.isDone();
        if (!current.grantProgress(criterion)) {
            return false;
        }
        if (!wasDone && current.isDone()) {
            // Only recipe rewards are given in this stub, while Minecraft also grants the
            // advancement's experience, loot and function rewards.
            player.getRecipeBook().addAll(advancement.value().rewards().recipes());
        }
        return true;
    }
}
