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

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

class DataTest {
    @Test
    void machineRecipesFromTheProviderAreInTheServersRecipeManager() {
        ServerLevel level = TestHost.level();
        RecipeManager recipes = level.getServer().getRecipeManager();
        var soup = recipes.getRecipeFor(ModRecipeTypes.BRICK_OVEN_TYPE.get(),
                new BrickOvenRecipeInput(slots(ModItems.TOMATO.get(), ModItems.TOMATO.get(), Items.BOWL, ModItems.TOMATO.get())), level);
        assertTrue(soup.isPresent());
        assertTrue(soup.get().value().getResults().getFirst().is(ModItems.TOMATO_SOUP.get()));
        assertEquals(240, soup.get().value().getCookingTime());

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
        assertTrue(new ItemStack(ModItems.SWEET_BERRY_TEA.get()).is(ModTags.Items.DRINKS));
        assertTrue(new ItemStack(Items.MILK_BUCKET).is(ModTags.Items.DRINKS));
        assertFalse(new ItemStack(ModItems.LETTUCE.get()).is(ModTags.Items.DRINKS));
        assertTrue(new ItemStack(ModItems.TOMATO.get()).is(ModTags.Items.CROPS_TOMATO));
        assertTrue(new ItemStack(ModItems.TOMATO.get()).is(ModTags.Items.CROPS));
    }

    @Test
    void cornDropsCornOnlyWhenMatureAndAlwaysAKernel() {
        ServerLevel level = TestHost.level();
        BlockPos pos = new BlockPos(2560, 64, 0);
        List<ItemStack> young = Block.getDrops(ModBlocks.CORN_CROP.get().getStateForAge(3), level, pos, null);
        assertEquals(1, young.size());
        assertTrue(young.getFirst().is(ModItems.CORN_KERNEL.get()));
        for (int i = 0; i < 10; i++) {
            List<ItemStack> ripe = Block.getDrops(ModBlocks.CORN_CROP.get().getStateForAge(7), level, pos, null);
            int corn = ripe.stream().filter(stack -> stack.is(ModItems.CORN.get())).mapToInt(ItemStack::getCount).sum();
            assertTrue(corn >= 2 && corn <= 5, "corn " + corn);
            assertTrue(ripe.stream().anyMatch(stack -> stack.is(ModItems.CORN_KERNEL.get())));
        }
        assertTrue(Block.getDrops(ModBlocks.CORN_CROP_UPPER.get().getStateForAge(7), level, pos.above(), null).isEmpty());
    }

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
        Path assets = Path.of(System.getProperty("standin.run"), "generated", "assets", "bearnecessities");
        String state = Files.readString(assets.resolve("blockstates/brick_oven.json"));
        assertTrue(state.contains("\"facing=south,lit=true\"") && state.contains("bearnecessities:block/brick_oven_lit"));
        assertTrue(Files.exists(assets.resolve("models/item/tomato.json")));
    }
}
