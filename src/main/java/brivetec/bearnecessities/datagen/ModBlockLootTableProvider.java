/*
 * Generates the block loot tables for the mod's datagen run. generate() registers one table per
 * block through the inherited add, dropSelf and dropOther helpers, and the private helpers below
 * build the custom tables for crops, leaves and salt. The crop helpers share one pattern: a
 * block-state condition that matches only at the crop's top AGE value, used to gate produce pools.
 * getKnownBlocks lists the blocks of both the ModBlocks and ModFramedBlocks registers, and the
 * base class checks that list against the tables added in generate, so a new block in either
 * register needs a matching entry here.
 */
package brivetec.bearnecessities.datagen;

import brivetec.bearnecessities.block.FruitLeavesBlock;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.ModCropBlock;
import brivetec.bearnecessities.block.ModFramedBlocks;
import brivetec.bearnecessities.block.RiceUpperBlock;
import brivetec.bearnecessities.item.ModItems;

import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.advancements.critereon.StatePropertiesPredicate;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.CopyBlockState;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.predicates.MatchTool;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

/**
 * Extends the vanilla block loot sub-provider, so every table built here goes through its add map
 * and its missing-table check.
 */
public class ModBlockLootTableProvider extends BlockLootSubProvider {

    /**
     * The empty set means no item is exempt from explosion decay, and enabling all feature flags
     * makes every known block count as enabled, so none is skipped in the check.
     */
    protected ModBlockLootTableProvider(final HolderLookup.Provider registries) {
        super(Set.of(), FeatureFlags.REGISTRY.allFlags(), registries);
    }

    @Override
    protected void generate() {
        // Corn — produce when mature, kernel always
        addCornCropDrops(ModBlocks.CORN_CROP.get(), ModItems.CORN.get(), ModItems.CORN_KERNEL.get());
        // An empty table still counts as a registered table for the known-blocks check, whereas
        // leaving the block out would make generation fail.
        add(ModBlocks.CORN_CROP_UPPER.get(), net.minecraft.world.level.storage.loot.LootTable.lootTable()); // upper half drops nothing

        // The lower rice block hands back exactly one rice at any age; the age-gated harvest comes
        // only from the upper block below.
        dropOther(ModBlocks.RICE_CROP.get(), ModItems.RICE.get());
        addRiceUpperDrops(ModBlocks.RICE_CROP_UPPER.get());

        // Pineapple
        addCropDrops(ModBlocks.PINEAPPLE_CROP.get(), ModItems.PINEAPPLE.get(), ModItems.PINEAPPLE_SEEDS.get(), false);
        add(ModBlocks.PINEAPPLE_CROP_UPPER.get(), net.minecraft.world.level.storage.loot.LootTable.lootTable()); // upper half drops nothing

        // Ember Fruit — produce also serves as seed
        addCropDrops(ModBlocks.EMBERFRUIT_CROP.get(), ModItems.EMBERFRUIT.get(), ModItems.EMBERFRUIT.get(), false);
        add(ModBlocks.EMBERFRUIT_CROP_UPPER.get(), net.minecraft.world.level.storage.loot.LootTable.lootTable());

        // Void Berry — produce also serves as seed
        addCropDrops(ModBlocks.VOID_BERRY_CROP.get(), ModItems.VOID_BERRIES.get(), ModItems.VOID_BERRIES.get(), false);
        add(ModBlocks.VOID_BERRY_CROP_UPPER.get(), net.minecraft.world.level.storage.loot.LootTable.lootTable());

        // When produce and seed are the same item, the base crop table gives that item whether or
        // not the crop is mature, so even a young plant returns itself.
        addCropDrops(ModBlocks.CAVE_CAULIFLOWER_CROP.get(), ModItems.CAVE_CAULIFLOWER.get(), ModItems.CAVE_CAULIFLOWER.get(), false);

        addCropDrops(ModBlocks.CUCUMBER_CROP.get(), ModItems.CUCUMBER.get(), ModItems.CUCUMBER.get(), false);

        // The true flag adds the extra pool, so a mature lettuce or tomato yields the base crop
        // drops plus 0 to 2 more produce.
        addCropDrops(ModBlocks.LETTUCE_CROP.get(), ModItems.LETTUCE.get(), ModItems.LETTUCE_SEEDS.get(), true);

        addCropDrops(ModBlocks.TOMATO_CROP.get(), ModItems.TOMATO.get(), ModItems.TOMATO_SEEDS.get(), true);

        addCropDrops(ModBlocks.ONION_CROP.get(), ModItems.ONION.get(), ModItems.ONION.get(), false);

        addCropDrops(ModBlocks.PEPPER_CROP.get(), ModItems.PEPPER.get(), ModItems.PEPPER.get(), false);

        add(ModBlocks.TALL_CORN.get(), net.minecraft.world.level.storage.loot.LootTable.lootTable()); // drops nothing

        // Void Moss — drops itself
        dropSelf(ModBlocks.VOID_MOSS.get());
        dropSelf(ModBlocks.VOID_MOSS_CARPET.get());

        // Void Grass — drops voidGrass item (shears only)
        add(ModBlocks.VOID_GRASS.get(), createShearsOnlyDrop(ModItems.VOID_GRASS.get()));
        add(ModBlocks.TALL_VOID_GRASS.get(), createShearsOnlyDrop(ModItems.TALL_VOID_GRASS.get()));

        // Void Vines — drops vines (shears only)
        add(ModBlocks.VOID_VINES.get(), createShearsOnlyDrop(ModItems.VOID_VINES.get()));
        add(ModBlocks.VOID_VINES_PLANT.get(), createShearsOnlyDrop(ModItems.VOID_VINES.get()));

        // Palm — logs wood and leaves
        dropSelf(ModBlocks.PALM_LOG.get());
        dropSelf(ModBlocks.PALM_WOOD.get());
        dropSelf(ModBlocks.STRIPPED_PALM_LOG.get());
        dropSelf(ModBlocks.STRIPPED_PALM_WOOD.get());
        dropSelf(ModBlocks.PALM_PLANKS.get());
        dropSelf(ModBlocks.PALM_STAIRS.get());
        // The vanilla slab table drops two slabs when the broken state is a double slab and one
        // otherwise.
        add(ModBlocks.PALM_SLAB.get(), createSlabItemTable(ModBlocks.PALM_SLAB.get()));
        dropSelf(ModBlocks.PALM_FENCE.get());
        dropSelf(ModBlocks.PALM_FENCE_GATE.get());
        dropSelf(ModBlocks.PALM_BUTTON.get());
        dropSelf(ModBlocks.PALM_PRESSURE_PLATE.get());
        // The vanilla door table only drops from the lower half, so breaking a door gives one item
        // rather than two.
        add(ModBlocks.PALM_DOOR.get(), createDoorTable(ModBlocks.PALM_DOOR.get()));
        dropSelf(ModBlocks.PALM_TRAPDOOR.get());
        dropSelf(ModBlocks.PALM_SIGN.get());
        // The wall-mounted sign gives the standing sign's item, since both placements come from
        // that one item.
        dropOther(ModBlocks.PALM_WALL_SIGN.get(), ModItems.PALM_SIGN.get());
        dropSelf(ModBlocks.PALM_HANGING_SIGN.get());
        dropOther(ModBlocks.PALM_WALL_HANGING_SIGN.get(), ModItems.PALM_HANGING_SIGN.get());
        addPalmLeavesDrop(ModBlocks.PALM_LEAVES.get(), ModBlocks.PALM_SAPLING.get());
        dropSelf(ModBlocks.PALM_SAPLING.get());

        // Crop Crate — drops itself
        dropSelf(ModBlocks.CROP_CRATE.get());
        dropSelf(ModBlocks.FISH_TRAP.get());

        // Fertilized Farmland drops dirt
        dropOther(ModBlocks.FERTILIZED_FARMLAND.get(), Blocks.DIRT);

        // Salt Block drops itself with a pickaxe, otherwise 9 salt
        add(ModBlocks.SALT_BLOCK.get(),
            createSelfDropDispatchTable(ModBlocks.SALT_BLOCK.get(),
                MatchTool.toolMatches(ItemPredicate.Builder.item().of(ItemTags.PICKAXES)),
                LootItem.lootTableItem(ModItems.SALT.get())
                    .apply(SetItemCountFunction.setCount(ConstantValue.exactly(9f)))
            ));

        // Salt Layer drops nothing
        add(ModBlocks.SALT_LAYER.get(), net.minecraft.world.level.storage.loot.LootTable.lootTable());

        // Salt Pile drops 9 salt
        add(ModBlocks.SALT_PILE.get(), net.minecraft.world.level.storage.loot.LootTable.lootTable()
                .withPool(LootPool.lootPool().setRolls(ConstantValue.exactly(1f))
                        .add(LootItem.lootTableItem(ModItems.SALT.get())
                                .apply(SetItemCountFunction.setCount(ConstantValue.exactly(9f)))
                        )
                )
        );

        // Salt Crystal drops 2 Salt
        this.add(ModBlocks.SALT_CRYSTAL.get(), this.createSilkTouchDispatchTable(
                ModBlocks.SALT_CRYSTAL.get(), this.applyExplosionDecay(
                        ModBlocks.SALT_CRYSTAL.get(), LootItem.lootTableItem(ModItems.SALT.get()).apply(
                                SetItemCountFunction.setCount(ConstantValue.exactly(2.0F))))));

        dropSelf(ModBlocks.BRICK_OVEN.get());
        dropSelf(ModBlocks.WOODCUTTER.get());
        dropSelf(ModBlocks.PREP_STATION.get());
        dropSelf(ModBlocks.SALT_LAMP.get());
        dropSelf(ModBlocks.FRAMED_COUNTER.get());
        dropSelf(ModBlocks.COPPER_FRAME.get());
        add(ModBlocks.COPPER_FRAME_SLAB.get(), createSlabItemTable(ModBlocks.COPPER_FRAME_SLAB.get()));
        dropSelf(ModBlocks.COPPER_FRAME_STAIRS.get());
        dropSelf(ModBlocks.COPPER_FRAMED_OPEN_STAIRS.get());
        dropSelf(ModBlocks.TOOL_RACK.get());
        dropSelf(ModBlocks.FRAMED_DRAWER.get());
        // Breaking the plate returns a vanilla bowl rather than a plate item.
        dropOther(ModBlocks.WOODEN_PLATE.get(), Items.BOWL);
        // The placed jar block returns the separate jar item rather than an item of its own.
        dropOther(ModBlocks.PLACED_JAR.get(), ModItems.JAR.get());
        dropSelf(ModBlocks.TAP.get());
        dropSelf(ModBlocks.CAKE_TRAY.get());
        dropSelf(ModBlocks.ROASTING_SPIT.get());
        dropSelf(ModBlocks.PERPETUAL_STEW_POT.get());
        dropSelf(ModBlocks.STRAW_CARPET.get());
        dropSelf(ModBlocks.WICKER_BASKET.get());

        // Wooden Trellises
        ModBlocks.TRELLISES.forEach(trellis -> dropSelf(trellis.get()));

        // Framed Blocks
        dropSelf(ModFramedBlocks.FRAMED_TRAPDOOR.get());
        add(ModFramedBlocks.FRAMED_DOOR.get(), createDoorTable(ModFramedBlocks.FRAMED_DOOR.get()));
        dropSelf(ModFramedBlocks.FRAMED_FENCE.get());
        dropSelf(ModFramedBlocks.FRAMED_WALL.get());
        dropSelf(ModFramedBlocks.FRAMED_CHECKERBOARD.get());
        dropSelf(ModFramedBlocks.FRAMED_CHEST.get());
        dropSelf(ModFramedBlocks.FRAMED_TABLE.get());
        dropSelf(ModFramedBlocks.FRAMED_CHAIR.get());
        dropSelf(ModFramedBlocks.FRAMED_STOOL.get());

        // Fruit tree leaves drop themselves with shears or silk touch, keeping their fruiting state
        addFruitLeavesDrop(ModBlocks.FLOWERING_APPLE_LEAVES.get());
        addFruitLeavesDrop(ModBlocks.FLOWERING_PEAR_LEAVES.get());
        addFruitLeavesDrop(ModBlocks.FLOWERING_PLUM_LEAVES.get());
        addFruitLeavesDrop(ModBlocks.FLOWERING_BANANA_LEAVES.get());
        addFruitLeavesDrop(ModBlocks.FLOWERING_CHERRY_LEAVES.get());
        addFruitLeavesDrop(ModBlocks.FLOWERING_DURIAN_LEAVES.get());

        // Dyed leaf variants
        ModBlocks.DYED_LEAVES.values().forEach(entry -> addDyedLeavesDrop(entry.get()));
    }

    /**
     * One pool of one roll: the leaves drop as themselves only with shears or Silk Touch; any
     * other break drops nothing, with no saplings or sticks.
     */
    private void addDyedLeavesDrop(final Block leaves) {
        this.add(leaves, net.minecraft.world.level.storage.loot.LootTable.lootTable()
                .withPool(LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1.0f))
                        .add(LootItem.lootTableItem(leaves)
                                .when(HAS_SHEARS.or(hasSilkTouch())))
                ));
    }

    /**
     * Two independent pools: the first gives the leaves with shears or Silk Touch, and the second
     * gives a sapling only when neither applies. The sapling chance is a flat 0.04, so about 1
     * break in 25 by other tools, with no Fortune scaling, and explosion decay can remove it.
     */
    private void addPalmLeavesDrop(final Block leaves, final Block sapling) {
        this.add(leaves, net.minecraft.world.level.storage.loot.LootTable.lootTable()
                .withPool(LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1.0f))
                        .add(LootItem.lootTableItem(leaves)
                                .when(HAS_SHEARS.or(this.hasSilkTouch())))
                ).withPool(LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1.0f))
                        .add(this.applyExplosionDecay(leaves, LootItem.lootTableItem(sapling))
                                .when(InvertedLootItemCondition.invert(HAS_SHEARS.or(this.hasSilkTouch())))
                                .when(LootItemRandomChanceCondition.randomChance(0.04f))
                        )
                ));
    }

    /**
     * Same shears-or-silk-touch rule as dyed leaves, but CopyBlockState writes the block's
     * FRUITING value into the dropped item, so placing it again restores that fruiting state.
     */
    private void addFruitLeavesDrop(final FruitLeavesBlock leaves) {
        this.add(leaves, net.minecraft.world.level.storage.loot.LootTable.lootTable()
                .withPool(LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1.0f))
                        .add(LootItem.lootTableItem(leaves)
                                .when(HAS_SHEARS.or(this.hasSilkTouch()))
                                .apply(CopyBlockState.copyState(leaves).copy(FruitLeavesBlock.FRUITING)))
                ));
    }

    /**
     * Pool one gives 2 to 5 grain only at max age; pool two gives one kernel on every break, so
     * even a freshly planted crop refunds its kernel. Neither pool applies explosion decay.
     */
    private void addCornCropDrops(final ModCropBlock block, final Item grain, final Item kernel) {
        // Assumes the block's state uses CropBlock.AGE with getMaxAge() as its top value;
        // otherwise this condition never matches and no grain drops.
        final LootItemCondition.Builder matureCondition = LootItemBlockStatePropertyCondition.hasBlockStateProperties(block)
                .setProperties(StatePropertiesPredicate.Builder.properties()
                        .hasProperty(CropBlock.AGE, block.getMaxAge()));

        this.add(block, net.minecraft.world.level.storage.loot.LootTable.lootTable()
                .withPool(LootPool.lootPool().setRolls(ConstantValue.exactly(1f))
                        .add(LootItem.lootTableItem(grain)
                                .apply(SetItemCountFunction.setCount(UniformGenerator.between(2f, 5f)))
                                .when(matureCondition)))
                .withPool(LootPool.lootPool().setRolls(ConstantValue.exactly(1f))
                        .add(LootItem.lootTableItem(kernel))));
    }

    /**
     * Only one pool, so an upper block below max age drops nothing; at max age it gives 1 to 3
     * rice on top of the single rice from the lower block.
     */
    private void addRiceUpperDrops(final RiceUpperBlock block) {
        final LootItemCondition.Builder matureCondition = LootItemBlockStatePropertyCondition.hasBlockStateProperties(block)
                .setProperties(StatePropertiesPredicate.Builder.properties()
                        .hasProperty(net.minecraft.world.level.block.CropBlock.AGE, block.getMaxAge()));
        // The uniform count is turned into a whole number inclusive at both ends, so 1, 2 or 3
        // rice.
        this.add(block, net.minecraft.world.level.storage.loot.LootTable.lootTable()
                .withPool(LootPool.lootPool().setRolls(ConstantValue.exactly(1f))
                        .add(LootItem.lootTableItem(ModItems.RICE.get())
                                .apply(SetItemCountFunction.setCount(UniformGenerator.between(1f, 3f)))
                                .when(matureCondition))
                ));
    }

    /**
     * Wraps the vanilla crop table, which gives produce when mature and the seed otherwise plus
     * bonus seeds when mature, and can add one more mature-only produce pool.
     */
    private void addCropDrops(final ModCropBlock block, final Item produce, final Item seed, final boolean extraProduce) {
        final LootItemCondition.Builder matureCondition = LootItemBlockStatePropertyCondition.hasBlockStateProperties(block)
                .setProperties(StatePropertiesPredicate.Builder.properties()
                        .hasProperty(CropBlock.AGE, block.getMaxAge()));

        // The same mature condition is reused for the extra pool, so both pools switch at the same
        // age.
        final LootTable.Builder table = this.createCropDrops(block, produce, seed, matureCondition);

        // Optional extra pool of 0-2 produce when mature
        if (extraProduce) {
            // A roll of 0 adds no items, so about a third of mature harvests get no extra produce.
            table.withPool(LootPool.lootPool().setRolls(ConstantValue.exactly(1f))
                    .add(LootItem.lootTableItem(produce)
                            .apply(SetItemCountFunction.setCount(UniformGenerator.between(0f, 2f)))
                            .when(matureCondition)));
        }

        this.add(block, table);
    }

    /**
     * Silk Touch yields the block; otherwise the item drops in a uniform minDrops to maxDrops
     * count, raised by the Fortune ore bonus, then explosion decay applies. For example, a 2 to 5
     * call gives 2 to 5 without Fortune, more with it.
     */
    protected LootTable.Builder createMultipleOreDrops(Block block, Item item, float minDrops, float maxDrops) {
        // Throws if the registries passed to the constructor hold no enchantment registry, and the
        // next call throws if Fortune is absent from it.
        HolderLookup.RegistryLookup<Enchantment> registrylookup = this.registries.lookupOrThrow(Registries.ENCHANTMENT);
        return this.createSilkTouchDispatchTable(block, this.applyExplosionDecay(block, LootItem.lootTableItem(item)
                .apply(SetItemCountFunction.setCount(UniformGenerator.between(minDrops, maxDrops)))
                .apply(ApplyBonusCount.addOreBonusCount(registrylookup.getOrThrow(Enchantments.FORTUNE)))));
    }

    @Override
    protected Iterable<Block> getKnownBlocks() {
        // Concatenates the entries of both block registers and unwraps each holder to its block;
        // the base class demands a table for every block produced here.
        return Stream.concat(ModBlocks.BLOCKS.getEntries().stream(), ModFramedBlocks.BLOCKS.getEntries().stream()).map(Holder::value)::iterator;
    }

}
