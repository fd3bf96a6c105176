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

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.CommonHooks;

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
        Horse horse = new Horse(EntityType.HORSE, level);
        assertTrue(has(roll(mobParams(horse), "entities/horse", new ObjectArrayList<>()), Items.BEEF));
        assertTrue(roll(mobParams(horse), "entities/cow", new ObjectArrayList<>()).isEmpty());
        horse.igniteForSeconds(5);
        assertTrue(has(roll(mobParams(horse), "entities/horse", new ObjectArrayList<>()), Items.COOKED_BEEF));
        Horse foal = new Horse(EntityType.HORSE, level);
        foal.setAge(-24000);
        assertTrue(roll(mobParams(foal), "entities/horse", new ObjectArrayList<>()).isEmpty());

        int herbBags = 0;
        for (int i = 0; i < 200; i++) {
            herbBags += has(roll(chestParams(), "chests/village/village_plains_house", new ObjectArrayList<>()), ModItems.HERB_BAG.get()) ? 1 : 0;
            assertTrue(roll(chestParams(), "chests/end_city_treasure", new ObjectArrayList<>()).isEmpty());
        }
        assertTrue(herbBags > 20 && herbBags < 120, "herb bags " + herbBags);
        ObjectArrayList<ItemStack> alreadyHasOne = new ObjectArrayList<>();
        alreadyHasOne.add(new ItemStack(ModItems.HERB_BAG.get()));
        for (int i = 0; i < 20; i++) {
            assertEquals(1, roll(chestParams(), "chests/village/village_plains_house", alreadyHasOne).size());
        }
    }

    @Test
    void fruitLeavesDropTheirFruitOnlyWhenNaturalAndNotSheared() {
        ServerLevel level = TestHost.level();
        BlockPos pos = new BlockPos(2540, 64, 90);
        var natural = ModBlocks.FLOWERING_PEAR_LEAVES.get().defaultBlockState().setValue(LeavesBlock.PERSISTENT, false);
        List<ItemStack> drops = Block.getDrops(natural, level, pos, null);
        assertEquals(1, drops.size());
        assertTrue(drops.getFirst().is(ModItems.PEAR.get()));
        assertTrue(Block.getDrops(natural.setValue(LeavesBlock.PERSISTENT, true), level, pos, null).isEmpty());
        List<ItemStack> sheared = Block.getDrops(natural, level, pos, null, null, new ItemStack(Items.SHEARS));
        assertEquals(1, sheared.size());
        assertTrue(sheared.getFirst().is(ModItems.FLOWERING_PEAR_LEAVES.get()));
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

    private static LootParams mobParams(Horse mob) {
        return new LootParams.Builder(TestHost.level())
                .withParameter(LootContextParams.THIS_ENTITY, mob)
                .withParameter(LootContextParams.ORIGIN, mob.position())
                .withParameter(LootContextParams.DAMAGE_SOURCE, TestHost.level().damageSources().fall())
                .create(LootContextParamSets.ENTITY);
    }

    private static LootParams chestParams() {
        return new LootParams.Builder(TestHost.level())
                .withParameter(LootContextParams.ORIGIN, new Vec3(2540, 64, 80))
                .create(LootContextParamSets.CHEST);
    }

    /** The host has no vanilla loot tables, so this applies the loaded modifiers as every vanilla table roll does. */
    private static ObjectArrayList<ItemStack> roll(LootParams params, String table, ObjectArrayList<ItemStack> loot) {
        return CommonHooks.modifyLoot(ResourceLocation.withDefaultNamespace(table), loot,
                new LootContext.Builder(params).create(Optional.empty()));
    }

    private static boolean has(ObjectArrayList<ItemStack> loot, Item item) {
        return loot.stream().anyMatch(stack -> stack.is(item));
    }
}
