// Stand-in for net.minecraft.advancements.AdvancementRewards (not served here): only what Bear Necessities calls.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * Only experience and recipe rewards exist here, while the game's rewards also carry loot tables
 * and a function.
 */
public record AdvancementRewards(int experience, List<ResourceLocation> recipes) {
    public static final AdvancementRewards EMPTY = new AdvancementRewards(0, List.of());

    public static class Builder {
        private int experience;
        private final List<ResourceLocation> recipes = new ArrayList<>();

        public static Builder recipe(ResourceLocation id) {
            return new Builder().addRecipe(id);
        }

        public Builder addRecipe(ResourceLocation id) {
            recipes.add(id);
            return this;
        }

        public AdvancementRewards build() {
            return new AdvancementRewards(experience, List.copyOf(recipes));
        }
    }
}
