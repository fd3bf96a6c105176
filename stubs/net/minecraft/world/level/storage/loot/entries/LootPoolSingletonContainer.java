// Stand-in for net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctions;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    protected final List<LootItemFunction> functions;
    private final BiFunction<ItemStack, LootContext, ItemStack> compositeFunction;
    /**
     * This entry exposes no weight, unlike the game's, whose entry reports its container's weight
     * plus quality times luck, floored at zero.
     */
    private final LootPoolEntry entry = new LootPoolEntry() {
        @Override
        public void createItemStack(Consumer<ItemStack> stackConsumer, LootContext lootContext) {
            LootPoolSingletonContainer.this.createItemStack(
                    LootItemFunction.decorate(compositeFunction, stackConsumer, lootContext), lootContext);
        }
    };

    protected LootPoolSingletonContainer(List<LootItemCondition> conditions, List<LootItemFunction> functions) {
        super(conditions);
        this.functions = List.copyOf(functions);
        this.compositeFunction = LootItemFunctions.compose(this.functions);
    }

    protected abstract void createItemStack(Consumer<ItemStack> stackConsumer, LootContext lootContext);

    @Override
    public boolean expand(LootContext context, Consumer<LootPoolEntry> entryConsumer) {
        if (!canRun(context)) {
            return false;
        }
        entryConsumer.accept(entry);
        return true;
    }

    public abstract static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T>
            implements FunctionUserBuilder<T> {
        private final List<LootItemFunction> functions = new ArrayList<>();

        @Override
        public T apply(LootItemFunction.Builder functionBuilder) {
            functions.add(functionBuilder.build());
            return getThis();
        }

        protected List<LootItemFunction> getFunctions() {
            return List.copyOf(functions);
        }
    }
}
