// Stand-in for net.minecraft.world.level.storage.loot.entries.LootItem (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class LootItem extends LootPoolSingletonContainer {
    private final Item item;

    private LootItem(Item item, List<LootItemCondition> conditions, List<LootItemFunction> functions) {
        super(conditions, functions);
        this.item = item;
    }

    @Override
    public void createItemStack(Consumer<ItemStack> stackConsumer, LootContext lootContext) {
        stackConsumer.accept(new ItemStack(item));
    }

    public static LootPoolSingletonContainer.Builder<?> lootTableItem(ItemLike item) {
        return new Builder(item.asItem());
    }

    private static final class Builder extends LootPoolSingletonContainer.Builder<Builder> {
        private final Item item;

        private Builder(Item item) {
            this.item = item;
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public LootPoolEntryContainer build() {
            return new LootItem(item, getConditions(), getFunctions());
        }
    }
}
