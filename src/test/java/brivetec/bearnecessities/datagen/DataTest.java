/*
 * Checks that generated data reaches the running test server. This covers machine recipes in the
 * recipe manager, item tags including nested ones, block loot tables, global loot modifiers for
 * mobs and chests, and blockstate and model JSON written to the run folder. The helpers build the
 * 9-slot machine inputs and the entity and chest loot parameters. A further helper passes an
 * existing loot list through NeoForge's loot modifiers for a named vanilla table id.
 */
package brivetec.bearnecessities.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.recipe.BrickOvenRecipeInput;
import brivetec.bearnecessities.recipe.ModRecipeTypes;
import brivetec.bearnecessities.recipe.PrepStationRecipeInput;
import brivetec.bearnecessities.util.ModTags;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.CommonHooks;

import org.junit.jupiter.api.Test;

class DataTest {
    @Test
    void machineRecipesFromTheProviderAreInTheServersRecipeManager() {
        ServerLevel level = TestHost.level();
        RecipeManager recipes = level.getServer().getRecipeManager();
        // Tomato, tomato, bowl and tomato in the first four slots, with the rest empty, must match
        // tomato soup with a 240-tick cooking time.
        var soup = recipes.getRecipeFor(ModRecipeTypes.BRICK_OVEN_TYPE.get(),
                new BrickOvenRecipeInput(slots(ModItems.TOMATO.get(), ModItems.TOMATO.get(), Items.BOWL, ModItems.TOMATO.get())), level);
        assertTrue(soup.isPresent());
        assertTrue(soup.get().value().getResults().getFirst().is(ModItems.TOMATO_SOUP.get()));
        assertEquals(240, soup.get().value().getCookingTime());

        // Pineapple with shears as the tool gives 3 pineapple rings. The same input with an empty
        // tool stack matches nothing, so the tool is part of the match.
        var rings = recipes.getRecipeFor(ModRecipeTypes.PREP_STATION_TYPE.get(),
                new PrepStationRecipeInput(slots(ModItems.PINEAPPLE.get()), new ItemStack(Items.SHEARS)), level);
        assertTrue(rings.isPresent());
        ItemStack result = rings.get().value().getResults().getFirst();
        assertTrue(result.is(ModItems.PINEAPPLE_RINGS.get()) && result.getCount() == 3, result.toString());
        assertFalse(recipes.getRecipeFor(ModRecipeTypes.PREP_STATION_TYPE.get(),
                new PrepStationRecipeInput(slots(ModItems.PINEAPPLE.get()), ItemStack.EMPTY), level).isPresent());
    }

    @Test
    void itemTagsHoldTheirItemsAndNestedTags() {
        TestHost.loader();
        // The drinks tag holds both mod and vanilla items. Tomato must be in CROPS as well as
        // CROPS_TOMATO.
        assertTrue(new ItemStack(ModItems.SWEET_BERRY_TEA.get()).is(ModTags.Items.DRINKS));
        assertTrue(new ItemStack(Items.MILK_BUCKET).is(ModTags.Items.DRINKS));
        assertFalse(new ItemStack(ModItems.LETTUCE.get()).is(ModTags.Items.DRINKS));
        assertTrue(new ItemStack(ModItems.TOMATO.get()).is(ModTags.Items.CROPS_TOMATO));
        assertTrue(new ItemStack(ModItems.TOMATO.get()).is(ModTags.Items.CROPS));
    }

    @Test
    void blockDropsGiveCornOnlyWhenMatureAndFruitOnlyFromNaturalUnshearedLeaves() {
        ServerLevel level = TestHost.level();
        BlockPos pos = new BlockPos(2560, 64, 0);
        // Age 3 corn drops a single kernel and no corn. No block entity is passed.
        List<ItemStack> young = Block.getDrops(ModBlocks.CORN_CROP.get().getStateForAge(3), level, pos, null);
        assertEquals(1, young.size());
        assertTrue(young.getFirst().is(ModItems.CORN_KERNEL.get()));
        // Ripe corn drops are random, so ten rolls each must give between 2 and 5 corn and exactly
        // one kernel.
        for (int i = 0; i < 10; i++) {
            List<ItemStack> ripe = Block.getDrops(ModBlocks.CORN_CROP.get().getStateForAge(7), level, pos, null);
            int corn = ripe.stream().filter(stack -> stack.is(ModItems.CORN.get())).mapToInt(ItemStack::getCount).sum();
            assertTrue(corn >= 2 && corn <= 5, "corn " + corn);
            assertEquals(1, ripe.stream().filter(stack -> stack.is(ModItems.CORN_KERNEL.get())).mapToInt(ItemStack::getCount).sum());
        }
        // The upper half drops nothing even at age 7, so only the lower block yields the harvest.
        assertTrue(Block.getDrops(ModBlocks.CORN_CROP_UPPER.get().getStateForAge(7), level, pos.above(), null).isEmpty());

        // Leaves with PERSISTENT false drop one pear, while persistent leaves drop nothing.
        var natural = ModBlocks.FLOWERING_PEAR_LEAVES.get().defaultBlockState().setValue(LeavesBlock.PERSISTENT, false);
        List<ItemStack> fruit = Block.getDrops(natural, level, pos, null);
        assertEquals(1, fruit.size());
        assertTrue(fruit.getFirst().is(ModItems.PEAR.get()));
        assertTrue(Block.getDrops(natural.setValue(LeavesBlock.PERSISTENT, true), level, pos, null).isEmpty());
        // With shears as the tool and no entity, the natural leaves drop the leaves block itself
        // instead of a pear.
        List<ItemStack> sheared = Block.getDrops(natural, level, pos, null, null, new ItemStack(Items.SHEARS));
        assertEquals(1, sheared.size());
        assertTrue(sheared.getFirst().is(ModItems.FLOWERING_PEAR_LEAVES.get()));
    }

    @Test
    void gameplayLootAddsMeatToGrownMobsCookedWhenBurningAndHerbBagsToChests() {
        ServerLevel level = TestHost.level();
        Horse horse = new Horse(EntityType.HORSE, level);
        // Rolling the horse's params against the horse table adds beef. The same params against
        // the cow table id add nothing, so the modifier is keyed to the table id.
        assertTrue(has(roll(mobParams(horse), "entities/horse", new ObjectArrayList<>()), Items.BEEF));
        assertTrue(roll(mobParams(horse), "entities/cow", new ObjectArrayList<>()).isEmpty());
        // While the horse burns, the added meat comes out cooked.
        horse.igniteForSeconds(5);
        assertTrue(has(roll(mobParams(horse), "entities/horse", new ObjectArrayList<>()), Items.COOKED_BEEF));
        Horse foal = new Horse(EntityType.HORSE, level);
        // A negative age makes the horse a baby, which gets no meat.
        foal.setAge(-24000);
        assertTrue(roll(mobParams(foal), "entities/horse", new ObjectArrayList<>()).isEmpty());

        int herbBags = 0;
        // 200 rolls: the plains house table must give herb bags between 21 and 119 times, a wide
        // window for randomness. The end city table must never add anything.
        for (int i = 0; i < 200; i++) {
            herbBags += has(roll(chestParams(), "chests/village/village_plains_house", new ObjectArrayList<>()), ModItems.HERB_BAG.get()) ? 1 : 0;
            assertTrue(roll(chestParams(), "chests/end_city_treasure", new ObjectArrayList<>()).isEmpty());
        }
        assertTrue(herbBags > 20 && herbBags < 120, "herb bags " + herbBags);
        // A chest list that already holds a herb bag never gets a second one; its size stays 1
        // over 20 rolls.
        ObjectArrayList<ItemStack> alreadyHasOne = new ObjectArrayList<>();
        alreadyHasOne.add(new ItemStack(ModItems.HERB_BAG.get()));
        for (int i = 0; i < 20; i++) {
            assertEquals(1, roll(chestParams(), "chests/village/village_plains_house", alreadyHasOne).size());
        }
    }

    /**
     * Pads the given items to exactly 9 stacks with ItemStack.EMPTY. Items past the ninth are
     * ignored.
     */
    private static List<ItemStack> slots(Item... items) {
        List<ItemStack> slots = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            slots.add(i < items.length ? new ItemStack(items[i]) : ItemStack.EMPTY);
        }
        return slots;
    }

    @Test
    void blockStateAndModelProvidersWriteTheOvensVariants() throws IOException {
        TestHost.loader();
        // Reads the run folder from a system property, so the test needs that property set.
        Path assets = Path.of(System.getProperty("standin.run"), "generated", "assets", "bearnecessities");
        String state = Files.readString(assets.resolve("blockstates/brick_oven.json"));
        // The lit, south-facing oven variant must point to the lit oven model.
        assertTrue(state.contains("\"facing=south,lit=true\"") && state.contains("bearnecessities:block/brick_oven_lit"));
        assertTrue(Files.exists(assets.resolve("models/item/tomato.json")));
    }

    /**
     * Entity loot context: the horse as this entity, its position as origin and a fall damage
     * source.
     */
    private static LootParams mobParams(Horse mob) {
        return new LootParams.Builder(TestHost.level())
                .withParameter(LootContextParams.THIS_ENTITY, mob)
                .withParameter(LootContextParams.ORIGIN, mob.position())
                .withParameter(LootContextParams.DAMAGE_SOURCE, TestHost.level().damageSources().fall())
                .create(LootContextParamSets.ENTITY);
    }

    /**
     * Chest loot context with only an origin.
     */
    private static LootParams chestParams() {
        return new LootParams.Builder(TestHost.level())
                .withParameter(LootContextParams.ORIGIN, new Vec3(2540, 64, 80))
                .create(LootContextParamSets.CHEST);
    }

    /** The host has no vanilla loot tables, so this applies the loaded modifiers as every vanilla table roll does. */
    private static ObjectArrayList<ItemStack> roll(LootParams params, String table, ObjectArrayList<ItemStack> loot) {
        // The passed list is what the modifiers change and return. An empty Optional leaves the
        // context without a named random sequence.
        return CommonHooks.modifyLoot(ResourceLocation.withDefaultNamespace(table), loot,
                new LootContext.Builder(params).create(Optional.empty()));
    }

    private static boolean has(ObjectArrayList<ItemStack> loot, Item item) {
        return loot.stream().anyMatch(stack -> stack.is(item));
    }
}
