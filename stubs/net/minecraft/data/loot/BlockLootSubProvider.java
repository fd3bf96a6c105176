// Stand-in for net.minecraft.data.loot.BlockLootSubProvider (not served here): only what Bear Necessities calls.
package net.minecraft.data.loot;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.ApplyExplosionDecay;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.ExplosionCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.MatchTool;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public abstract class BlockLootSubProvider implements LootTableSubProvider {
    protected static final LootItemCondition.Builder HAS_SHEARS = MatchTool.toolMatches(ItemPredicate.Builder.item().of(Items.SHEARS));
    private static final ResourceKey<Enchantment> SILK_TOUCH =
            ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("silk_touch"));
    private static final ResourceKey<LootTable> EMPTY =
            ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.withDefaultNamespace("empty"));
    private static final ResourceKey<Enchantment> FORTUNE =
            ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("fortune"));

    protected final HolderLookup.Provider registries;
    protected final Set<Item> explosionResistant;
    protected final Map<ResourceKey<LootTable>, LootTable.Builder> map = new LinkedHashMap<>();

    /**
     * The enabledFeatures argument is dropped, so generate treats every known block as enabled;
     * vanilla keeps the set and skips blocks that it does not enable.
     */
    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures, HolderLookup.Provider registries) {
        this.explosionResistant = explosionResistant;
        this.registries = registries;
    }

    protected abstract void generate();

    protected Iterable<Block> getKnownBlocks() {
        return net.minecraft.core.registries.BuiltInRegistries.BLOCK;
    }

    @Override
    public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> output) {
        this.map.clear();
        this.generate();
        Set<ResourceKey<LootTable>> seen = new HashSet<>();
        for (Block block : this.getKnownBlocks()) {
            ResourceKey<LootTable> key = block.getLootTable();
            if (key != EMPTY && seen.add(key)) {
                LootTable.Builder builder = this.map.remove(key);
                if (builder == null) {
                    throw new IllegalStateException("Missing loottable '" + key.location() + "' for '"
                            + block.builtInRegistryHolder().key().location() + "'");
                }
                output.accept(key, builder);
            }
        }
        if (!this.map.isEmpty()) {
            throw new IllegalStateException("Created block loot tables for non-blocks: " + this.map.keySet());
        }
    }

    protected <T extends FunctionUserBuilder<T>> T applyExplosionDecay(ItemLike item, FunctionUserBuilder<T> functionBuilder) {
        return !this.explosionResistant.contains(item.asItem())
                ? functionBuilder.apply(ApplyExplosionDecay.explosionDecay())
                : functionBuilder.unwrap();
    }

    protected <T extends ConditionUserBuilder<T>> T applyExplosionCondition(ItemLike item, ConditionUserBuilder<T> conditionBuilder) {
        return !this.explosionResistant.contains(item.asItem())
                ? conditionBuilder.when(ExplosionCondition.survivesExplosion())
                : conditionBuilder.unwrap();
    }

    public LootTable.Builder createSingleItemTable(ItemLike item) {
        return LootTable.lootTable().withPool(this.applyExplosionCondition(item,
                LootPool.lootPool().setRolls(ConstantValue.exactly(1.0F)).add(LootItem.lootTableItem(item))));
    }

    protected static LootTable.Builder createSelfDropDispatchTable(Block block, LootItemCondition.Builder condition,
                                                                   LootPoolEntryContainer.Builder<?> alternative) {
        return LootTable.lootTable().withPool(LootPool.lootPool().setRolls(ConstantValue.exactly(1.0F))
                .add(LootItem.lootTableItem(block).when(condition).otherwise(alternative)));
    }

    protected LootTable.Builder createSilkTouchDispatchTable(Block block, LootPoolEntryContainer.Builder<?> builder) {
        return createSelfDropDispatchTable(block, this.hasSilkTouch(), builder);
    }

    protected LootTable.Builder createShearsOnlyDrop(ItemLike item) {
        return LootTable.lootTable().withPool(LootPool.lootPool().setRolls(ConstantValue.exactly(1.0F)).when(HAS_SHEARS)
                .add(LootItem.lootTableItem(item)));
    }

    protected LootTable.Builder createSlabItemTable(Block slab) {
        // The double-slab check is a lambda here, where vanilla builds a block-state property
        // condition; the effect is the same, a count of 2 for a double slab.
        LootItemCondition.Builder isDouble = () -> context -> {
            BlockState state = context.getParamOrNull(LootContextParams.BLOCK_STATE);
            return state != null && state.is(slab) && state.getValue(SlabBlock.TYPE) == SlabType.DOUBLE;
        };
        return LootTable.lootTable().withPool(LootPool.lootPool().setRolls(ConstantValue.exactly(1.0F))
                .add(this.applyExplosionDecay(slab, LootItem.lootTableItem(slab)
                        .apply(SetItemCountFunction.setCount(ConstantValue.exactly(2.0F)).when(isDouble)))));
    }

    protected LootTable.Builder createDoorTable(Block door) {
        // Vanilla expresses this lower-half check as a block-state property condition; here it is
        // a lambda that makes the same test.
        LootItemCondition.Builder isLower = () -> context -> {
            BlockState state = context.getParamOrNull(LootContextParams.BLOCK_STATE);
            return state != null && state.is(door) && state.getValue(DoorBlock.HALF) == DoubleBlockHalf.LOWER;
        };
        return LootTable.lootTable().withPool(this.applyExplosionCondition(door, LootPool.lootPool()
                .setRolls(ConstantValue.exactly(1.0F)).add(LootItem.lootTableItem(door).when(isLower))));
    }

    protected LootTable.Builder createCropDrops(Block crop, Item grownCropItem, Item seedsItem, LootItemCondition.Builder grownCondition) {
        // Vanilla uses ApplyBonusCount's binomial count with probability 0.5714286 and 3 extra
        // rounds; this lambda runs the same trials, so a Fortune II tool gives 5 tries, each
        // adding one seed at that chance.
        LootItemFunction.Builder seedBonus = () -> (stack, context) -> {
            ItemStack tool = context.getParamOrNull(LootContextParams.TOOL);
            int trials = 3 + (tool == null ? 0 : this.enchantmentLevel(FORTUNE, tool));
            RandomSource random = context.getRandom();
            int extra = 0;
            for (int i = 0; i < trials; i++) {
                if (random.nextFloat() < 0.5714286F) {
                    extra++;
                }
            }
            stack.grow(extra);
            return stack;
        };
        return this.applyExplosionDecay(crop, LootTable.lootTable()
                .withPool(LootPool.lootPool().add(LootItem.lootTableItem(grownCropItem).when(grownCondition)
                        .otherwise(LootItem.lootTableItem(seedsItem))))
                .withPool(LootPool.lootPool().when(grownCondition).add(LootItem.lootTableItem(seedsItem).apply(seedBonus))));
    }

    protected LootItemCondition.Builder hasSilkTouch() {
        return () -> context -> {
            ItemStack tool = context.getParamOrNull(LootContextParams.TOOL);
            return tool != null && this.enchantmentLevel(SILK_TOUCH, tool) > 0;
        };
    }

    /**
     * A missing enchantment registry or entry counts as level 0 here; vanilla looks Fortune and
     * Silk Touch up with getOrThrow, which fails instead.
     */
    private int enchantmentLevel(ResourceKey<Enchantment> key, ItemStack tool) {
        Optional<HolderLookup.RegistryLookup<Enchantment>> lookup = this.registries.lookup(Registries.ENCHANTMENT);
        Optional<? extends Holder<Enchantment>> enchantment = lookup.flatMap(registry -> registry.get(key));
        return enchantment.map(holder -> EnchantmentHelper.getItemEnchantmentLevel(holder, tool)).orElse(0);
    }

    public void dropSelf(Block block) {
        this.dropOther(block, block);
    }

    public void dropOther(Block block, ItemLike item) {
        this.add(block, this.createSingleItemTable(item));
    }

    protected void add(Block block, LootTable.Builder builder) {
        this.map.put(block.getLootTable(), builder);
    }
}
