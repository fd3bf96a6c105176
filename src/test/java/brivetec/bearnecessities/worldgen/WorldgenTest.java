package brivetec.bearnecessities.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.block.CoconutBlock;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.datagen.ModConfiguredFeatures;
import brivetec.bearnecessities.datagen.ModPlacedFeatures;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.loot.AddFruitToLeavesLootModifier;
import brivetec.bearnecessities.loot.GameplayLootModifier;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

import org.junit.jupiter.api.Test;

class WorldgenTest {
    @Test
    void villagePalmTreeGrowsOnSandOnly() {
        ServerLevel level = TestHost.level();
        BlockPos origin = new BlockPos(2540, 65, 0);
        level.setBlock(origin.below(), Blocks.SAND.defaultBlockState(), 3);
        var placed = level.registryAccess().registryOrThrow(Registries.PLACED_FEATURE).get(ModPlacedFeatures.VILLAGE_PALM_TREE);
        assertTrue(placed.placement().isEmpty());
        assertTrue(place(placed.feature().value(), origin, 7L));
        assertTrue(level.getBlockState(origin).is(ModBlocks.PALM_LOG.get()));
        int leaves = 0;
        int coconuts = 0;
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-12, 0, -12), origin.offset(12, 24, 12))) {
            leaves += level.getBlockState(pos).is(ModBlocks.PALM_LEAVES.get()) ? 1 : 0;
            boolean coconut = level.getBlockState(pos).is(ModBlocks.COCONUT.get());
            coconuts += coconut && level.getBlockState(pos).getValue(CoconutBlock.NATURAL) ? 1 : 0;
        }
        assertTrue(leaves >= 18, "leaves " + leaves);
        assertTrue(coconuts >= 1);

        BlockPos onStone = origin.offset(30, 0, 0);
        level.setBlock(onStone.below(), Blocks.STONE.defaultBlockState(), 3);
        assertFalse(place(feature(ModConfiguredFeatures.PALM_TREE), onStone, 7L));
        assertTrue(level.getBlockState(onStone).isAir());
    }

    @Test
    void saltBoulderReplacesOnlySandGravelStoneOrWater() {
        ServerLevel level = TestHost.level();
        BlockPos origin = new BlockPos(2540, 80, 40);
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-4, -5, -4), origin.offset(4, -1, 4))) {
            level.setBlock(pos, Blocks.SAND.defaultBlockState(), 3);
        }
        assertTrue(place(feature(ModConfiguredFeatures.SALT_BOULDER), origin, 3L));
        int salt = 0;
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-4, -5, -4), origin.offset(4, 4, 4))) {
            boolean isSalt = level.getBlockState(pos).is(ModBlocks.SALT_BLOCK.get());
            salt += isSalt ? 1 : 0;
            assertFalse(isSalt && pos.getY() >= origin.getY(), "salt placed in the air at " + pos);
        }
        assertTrue(salt > 0);
        assertFalse(place(feature(ModConfiguredFeatures.SALT_BOULDER), origin.above(40), 3L));
    }

    @Test
    void gameplayLootAddsMeatToGrownMobsCookedWhenBurningAndHerbBagsToChests() {
        ServerLevel level = TestHost.level();
        IGlobalLootModifier modifier = new GameplayLootModifier(new LootItemCondition[0]);
        Horse horse = new Horse(EntityType.HORSE, level);
        assertTrue(has(modifier.apply(new ObjectArrayList<>(), mobContext(horse, "entities/horse")), Items.BEEF));
        assertTrue(modifier.apply(new ObjectArrayList<>(), mobContext(horse, "entities/cow")).isEmpty());
        horse.igniteForSeconds(5);
        assertTrue(has(modifier.apply(new ObjectArrayList<>(), mobContext(horse, "entities/horse")), Items.COOKED_BEEF));
        Horse foal = new Horse(EntityType.HORSE, level);
        foal.setAge(-24000);
        assertTrue(modifier.apply(new ObjectArrayList<>(), mobContext(foal, "entities/horse")).isEmpty());

        int herbBags = 0;
        for (int i = 0; i < 200; i++) {
            ObjectArrayList<ItemStack> loot = modifier.apply(new ObjectArrayList<>(), chestContext("chests/village/village_plains_house"));
            herbBags += has(loot, ModItems.HERB_BAG.get()) ? 1 : 0;
            assertTrue(modifier.apply(new ObjectArrayList<>(), chestContext("chests/end_city_treasure")).isEmpty());
        }
        assertTrue(herbBags > 20 && herbBags < 120, "herb bags " + herbBags);
        ObjectArrayList<ItemStack> alreadyHasOne = new ObjectArrayList<>();
        alreadyHasOne.add(new ItemStack(ModItems.HERB_BAG.get()));
        for (int i = 0; i < 20; i++) {
            assertEquals(1, modifier.apply(alreadyHasOne, chestContext("chests/village/village_plains_house")).size());
        }
    }

    @Test
    void fruitLeavesDropFruitOnlyWhenNaturalAndNotSilkTouched() {
        IGlobalLootModifier modifier = new AddFruitToLeavesLootModifier(new LootItemCondition[0], ModItems.PEAR.get(),
                ModItems.FLOWERING_PEAR_LEAVES.get());
        var natural = ModBlocks.FLOWERING_PEAR_LEAVES.get().defaultBlockState().setValue(LeavesBlock.PERSISTENT, false);
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        loot.add(new ItemStack(Items.STICK));
        assertTrue(has(modifier.apply(loot, leavesContext(natural)), ModItems.PEAR.get()));
        assertTrue(modifier.apply(new ObjectArrayList<>(), leavesContext(natural.setValue(LeavesBlock.PERSISTENT, true))).isEmpty());
        ObjectArrayList<ItemStack> sheared = new ObjectArrayList<>();
        sheared.add(new ItemStack(ModItems.FLOWERING_PEAR_LEAVES.get()));
        assertEquals(1, modifier.apply(sheared, leavesContext(natural)).size());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static boolean place(ConfiguredFeature<?, ?> configured, BlockPos origin, long seed) {
        Feature feature = configured.feature();
        return feature.place(new FeaturePlaceContext<FeatureConfiguration>(Optional.of(configured), TestHost.level(), null,
                RandomSource.create(seed), origin, configured.config()));
    }

    private static ConfiguredFeature<?, ?> feature(ResourceKey<ConfiguredFeature<?, ?>> key) {
        return TestHost.level().registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE).get(key);
    }

    private static LootContext mobContext(Horse mob, String table) {
        return context(new LootParams.Builder(TestHost.level())
                .withParameter(LootContextParams.THIS_ENTITY, mob)
                .withParameter(LootContextParams.ORIGIN, mob.position())
                .withParameter(LootContextParams.DAMAGE_SOURCE, TestHost.level().damageSources().fall())
                .create(LootContextParamSets.ENTITY), table);
    }

    private static LootContext chestContext(String table) {
        return context(new LootParams.Builder(TestHost.level())
                .withParameter(LootContextParams.ORIGIN, new Vec3(2540, 64, 80))
                .create(LootContextParamSets.CHEST), table);
    }

    private static LootContext leavesContext(BlockState state) {
        return context(new LootParams.Builder(TestHost.level())
                .withParameter(LootContextParams.BLOCK_STATE, state)
                .withParameter(LootContextParams.ORIGIN, new Vec3(2540, 64, 90))
                .withParameter(LootContextParams.TOOL, ItemStack.EMPTY)
                .create(LootContextParamSets.BLOCK), "blocks/flowering_pear_leaves");
    }

    private static LootContext context(LootParams params, String table) {
        LootContext context = new LootContext.Builder(params).create(Optional.empty());
        ResourceLocation id = table.startsWith("blocks/") ? ResourceLocation.fromNamespaceAndPath("bearnecessities", table)
                : ResourceLocation.withDefaultNamespace(table);
        context.setQueriedLootTableId(id);
        return context;
    }

    private static boolean has(ObjectArrayList<ItemStack> loot, Item item) {
        return loot.stream().anyMatch(stack -> stack.is(item));
    }
}
