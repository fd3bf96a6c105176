// Stand-in for net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.Optional;
import net.minecraft.advancements.critereon.StatePropertiesPredicate;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public record LootItemBlockStatePropertyCondition(Block block, Optional<StatePropertiesPredicate> properties)
        implements LootItemCondition {
    @Override
    public boolean test(LootContext context) {
        BlockState state = context.getParamOrNull(LootContextParams.BLOCK_STATE);
        return state != null && state.is(block) && (properties.isEmpty() || properties.get().matches(state));
    }

    public static Builder hasBlockStateProperties(Block block) {
        return new Builder(block);
    }

    public static class Builder implements LootItemCondition.Builder {
        private final Block block;
        private Optional<StatePropertiesPredicate> properties = Optional.empty();

        public Builder(Block block) {
            this.block = block;
        }

        public Builder setProperties(StatePropertiesPredicate.Builder propertiesBuilder) {
            this.properties = propertiesBuilder.build();
            return this;
        }

        @Override
        public LootItemCondition build() {
            return new LootItemBlockStatePropertyCondition(block, properties);
        }
    }
}
