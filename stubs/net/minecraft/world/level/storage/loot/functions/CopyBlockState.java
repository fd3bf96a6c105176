// Stand-in for net.minecraft.world.level.storage.loot.functions.CopyBlockState (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.functions;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class CopyBlockState extends LootItemConditionalFunction {
    private final Block block;
    private final Set<Property<?>> properties;

    private CopyBlockState(List<LootItemCondition> predicates, Block block, Set<Property<?>> properties) {
        super(predicates);
        this.block = block;
        this.properties = Set.copyOf(properties);
    }

    @Override
    protected ItemStack run(ItemStack stack, LootContext context) {
        BlockState state = context.getParamOrNull(LootContextParams.BLOCK_STATE);
        if (state == null || !state.is(block)) {
            return stack;
        }
        BlockItemStateProperties copied = stack.getOrDefault(DataComponents.BLOCK_STATE, BlockItemStateProperties.EMPTY);
        for (Property<?> property : properties) {
            if (state.hasProperty(property)) {
                copied = copied.with(property, state);
            }
        }
        stack.set(DataComponents.BLOCK_STATE, copied);
        return stack;
    }

    public static Builder copyState(Block block) {
        return new Builder(block);
    }

    public static class Builder extends LootItemConditionalFunction.Builder<Builder> {
        private final Block block;
        private final Set<Property<?>> properties = new LinkedHashSet<>();

        Builder(Block block) {
            this.block = block;
        }

        /**
         * Accepts any property, unlike the game's builder, which throws when the block's state
         * definition lacks it.
         */
        public Builder copy(Property<?> property) {
            properties.add(property);
            return this;
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public LootItemFunction build() {
            return new CopyBlockState(getConditions(), block, properties);
        }
    }
}
