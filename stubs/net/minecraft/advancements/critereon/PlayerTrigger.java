// Stand-in for net.minecraft.advancements.critereon.PlayerTrigger (not served here): only what Bear Necessities calls.
package net.minecraft.advancements.critereon;

import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.server.level.ServerPlayer;

public class PlayerTrigger implements CriterionTrigger<PlayerTrigger.TriggerInstance> {
    /** Grants the player every criterion of the server's advancements that listens to this trigger. */
    public void trigger(ServerPlayer player) {
        if (player.getServer() == null) {
            return;
        }
        // Each call scans all server advancements, with no player condition and none of the
        // listener registration the game's trigger uses.
        for (AdvancementHolder advancement : player.getServer().getAdvancements().getAllAdvancements()) {
            for (Map.Entry<String, Criterion<?>> criterion : advancement.value().criteria().entrySet()) {
                if (criterion.getValue().trigger() == this) {
                    player.getAdvancements().award(advancement, criterion.getKey());
                }
            }
        }
    }

    public record TriggerInstance() implements CriterionTriggerInstance {
        public static Criterion<TriggerInstance> tick() {
            return CriteriaTriggers.TICK.createCriterion(new TriggerInstance());
        }
    }
}
