// Stand-in for net.minecraft.world.level.storage.loot.LootTable (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctions;
import net.neoforged.neoforge.common.CommonHooks;
import org.jetbrains.annotations.Nullable;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of(), List.of());

    private final List<LootPool> pools;
    private final BiFunction<ItemStack, LootContext, ItemStack> compositeFunction;
    @Nullable
    private ResourceLocation lootTableId;

    LootTable(List<LootPool> pools, List<LootItemFunction> functions) {
        this.pools = List.copyOf(pools);
        this.compositeFunction = LootItemFunctions.compose(functions);
    }

    public void setLootTableId(ResourceLocation id) {
        if (this.lootTableId != null) {
            throw new IllegalStateException("Attempted to rename loot table from '" + this.lootTableId + "' to '" + id + "'");
        }
        this.lootTableId = id;
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootParams params) {
        return getRandomItems(new LootContext.Builder(params).create(Optional.empty()));
    }

    private ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        getRandomItemsRaw(context, createStackSplitter(items::add));
        return CommonHooks.modifyLoot(lootTableId, items, context);
    }

    /**
     * Unlike the game's table, this stub does not mark the table as visited in the context, so a
     * table that reaches itself is not caught as a loop.
     */
    private void getRandomItemsRaw(LootContext context, Consumer<ItemStack> output) {
        Consumer<ItemStack> decorated = LootItemFunction.decorate(compositeFunction, output, context);
        for (LootPool pool : pools) {
            pool.addRandomItems(decorated, context);
        }
    }

    /**
     * Splits oversize stacks like the game's splitter but, unlike it, never drops items whose
     * feature is disabled in the level.
     */
    private static Consumer<ItemStack> createStackSplitter(Consumer<ItemStack> output) {
        return stack -> {
            if (stack.isEmpty()) {
                return;
            }
            int max = Math.max(1, stack.getMaxStackSize());
            int remaining = stack.getCount();
            while (remaining > 0) {
                int size = Math.min(max, remaining);
                output.accept(stack.copyWithCount(size));
                remaining -= size;
            }
        };
    }

    public static Builder lootTable() {
        return new Builder();
    }

    public static class Builder implements FunctionUserBuilder<Builder> {
        private final List<LootPool> pools = new ArrayList<>();
        private final List<LootItemFunction> functions = new ArrayList<>();

        public Builder withPool(LootPool.Builder lootPool) {
            pools.add(lootPool.build());
            return this;
        }

        @Override
        public Builder apply(LootItemFunction.Builder functionBuilder) {
            functions.add(functionBuilder.build());
            return this;
        }

        @Override
        public Builder unwrap() {
            return this;
        }

        public LootTable build() {
            return new LootTable(pools, functions);
        }
    }
}
