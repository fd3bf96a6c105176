// Stand-in for net.minecraft.advancements.Advancement (not served here): only what Bear Necessities calls.
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public record Advancement(Optional<ResourceLocation> parent, AdvancementRewards rewards, Map<String, Criterion<?>> criteria,
                          AdvancementRequirements requirements) {
    public static class Builder {
        @Nullable
        private ResourceLocation parent;
        private AdvancementRewards rewards = AdvancementRewards.EMPTY;
        private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
        @Nullable
        private AdvancementRequirements requirements;
        private AdvancementRequirements.Strategy requirementsStrategy = AdvancementRequirements.Strategy.AND;

        public static Builder advancement() {
            return new Builder();
        }

        public static Builder recipeAdvancement() {
            return new Builder();
        }

        public Builder parent(AdvancementHolder parent) {
            this.parent = parent.id();
            return this;
        }

        public Builder parent(ResourceLocation parent) {
            this.parent = parent;
            return this;
        }

        public Builder rewards(AdvancementRewards.Builder rewards) {
            return rewards(rewards.build());
        }

        public Builder rewards(AdvancementRewards rewards) {
            this.rewards = rewards;
            return this;
        }

        public Builder addCriterion(String name, Criterion<?> criterion) {
            if (criteria.putIfAbsent(name, criterion) != null) {
                throw new IllegalArgumentException("Duplicate criterion " + name);
            }
            return this;
        }

        /**
         * Stores the strategy and applies it to the criteria only in build, so criteria added
         * later count; Minecraft's builder turns the strategy into requirements at once, over the
         * criteria added so far.
         */
        public Builder requirements(AdvancementRequirements.Strategy strategy) {
            this.requirementsStrategy = strategy;
            return this;
        }

        public Builder requirements(AdvancementRequirements requirements) {
            this.requirements = requirements;
            return this;
        }

        public AdvancementHolder save(Consumer<AdvancementHolder> output, String id) {
            AdvancementHolder holder = build(ResourceLocation.parse(id));
            output.accept(holder);
            return holder;
        }

        /**
         * Builds even with no criteria, where Minecraft's builder throws.
         */
        public AdvancementHolder build(ResourceLocation id) {
            AdvancementRequirements finalRequirements = requirements != null ? requirements
                    : requirementsStrategy.create(criteria.keySet());
            return new AdvancementHolder(id, new Advancement(Optional.ofNullable(parent), rewards,
                    Map.copyOf(criteria), finalRequirements));
        }
    }
}
