/*
 * Checks the JEI plugin against StandInJeiRuntime. It confirms the plugin is registered and that
 * the brick oven and prep station categories hold as many recipes as the recipe manager does. It
 * also checks that every recipe type outside the minecraft namespace has a category, and that the
 * oven and tap items appear as catalysts. Further checks cover the oven recipe layout's input and
 * output slots, the assembled food showcase recipes, and the ghost ingredient handler that sets
 * the oven's recipe filter.
 */
package brivetec.bearnecessities.compat.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.entity.BrickOvenBlockEntity;
import brivetec.bearnecessities.client.screen.BrickOvenScreen;
import brivetec.bearnecessities.component.ModDataComponents;
import brivetec.bearnecessities.food.AssembledFoodItem;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.recipe.BrickOvenRecipe;
import brivetec.bearnecessities.recipe.ModRecipeTypes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.StandInJeiRuntime;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.handlers.IGhostIngredientHandler;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class JeiTest {
    @Test
    void pluginShowsTheMachinesRecipesInTheirCategoriesWithTheirCatalysts() {
        TestHost.loader();
        assertTrue(StandInJeiRuntime.plugins.stream().anyMatch(BearNecessitiesJEIPlugin.class::isInstance));
        int ovenRecipes = TestHost.level().getRecipeManager().getAllRecipesFor(ModRecipeTypes.BRICK_OVEN_TYPE.get()).size();
        // A positive count keeps the equality below from passing trivially as 0 equals 0.
        assertTrue(ovenRecipes > 0);
        assertEquals(ovenRecipes, StandInJeiRuntime.recipes.get(BrickOvenJEIType.TYPE).size());
        assertEquals(TestHost.level().getRecipeManager().getAllRecipesFor(ModRecipeTypes.PREP_STATION_TYPE.get()).size(),
                StandInJeiRuntime.recipes.get(PrepStationJEIType.TYPE).size());
        for (RecipeType<?> type : StandInJeiRuntime.recipes.keySet()) {
            // Recipe types in the minecraft namespace are exempt from needing a category here.
            assertTrue(type.getUid().getNamespace().equals("minecraft") || StandInJeiRuntime.categories.containsKey(type),
                    "no category for " + type);
        }
        assertTrue(StandInJeiRuntime.catalysts.get(BrickOvenJEIType.TYPE).getFirst().is(ModBlocks.BRICK_OVEN.get().asItem()));
        // The oven item is also the first catalyst shown for vanilla smoking recipes.
        assertTrue(StandInJeiRuntime.catalysts.get(RecipeTypes.SMOKING).getFirst().is(ModBlocks.BRICK_OVEN.get().asItem()));
        assertTrue(StandInJeiRuntime.catalysts.get(TapRecipeCategory.TYPE).getFirst().is(ModItems.TAP.get()));

        BrickOvenRecipe recipe = (BrickOvenRecipe) StandInJeiRuntime.recipes.get(BrickOvenJEIType.TYPE).getFirst();
        List<StandInJeiRuntime.Slot> slots = StandInJeiRuntime.layout(BrickOvenJEIType.TYPE, recipe);
        // Expects one input slot per ingredient. Outputs are compared by item, in order, against
        // the non-empty results, using the first stack of each output slot.
        assertEquals(recipe.getIngredients().size(), slots.stream().filter(s -> s.role() == RecipeIngredientRole.INPUT).count());
        List<ItemStack> outputs = slots.stream().filter(s -> s.role() == RecipeIngredientRole.OUTPUT)
                .map(s -> s.stacks().getFirst()).toList();
        assertEquals(recipe.getResults().stream().filter(s -> !s.isEmpty()).map(ItemStack::getItem).toList(),
                outputs.stream().map(ItemStack::getItem).toList());
    }

    @Test
    void foodShowcaseOutputsCarryTheFillingsShownAboveThemAtMostTwiceEach() {
        TestHost.loader();
        for (AssembledFoodItem.System system : AssembledFoodItem.System.values()) {
            // Only the first showcase recipe of each system is checked.
            List<FoodAssemblyJEIRecipe> showcase = FoodAssemblyJEIRecipe.createShowcaseRecipes(system);
            FoodAssemblyJEIRecipe recipe = showcase.getFirst();
            List<List<ItemStack>> inputs = recipe.inputSlots();
            // Slot 0 holds the base and each filling gets one slot after it. That is why the loops
            // start at 1.
            assertEquals(recipe.fillingCount() + 1, inputs.size());
            assertTrue(recipe.outputs().size() > 1, system + " shows one variant");
            // Every filling slot lists one stack per variant, and index variant lines up across
            // slots. With two fillings, variant v reads slots 1 and 2 at index v, and that list
            // must equal output v's ingredients.
            for (int variant = 0; variant < recipe.outputs().size(); variant++) {
                Map<Item, Integer> counts = new HashMap<>();
                for (int slot = 1; slot < inputs.size(); slot++) {
                    counts.merge(inputs.get(slot).get(variant).getItem(), 1, Integer::sum);
                }
                // A final copy of variant so the lambda below can use it.
                int shown = variant;
                assertEquals(inputs.subList(1, inputs.size()).stream().map(s -> s.get(shown).getItem()).toList(),
                        recipe.outputs().get(variant).get(ModDataComponents.FOOD_ASSEMBLY_CONTENTS.get()).ingredients());
                // In every variant no filling appears more than twice.
                assertTrue(counts.values().stream().allMatch(count -> count <= 2), system + " " + counts);
            }
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void draggingARecipeOutputOntoTheOvenScreenSetsItsFilterAndOtherItemsFindNoTarget() {
        BlockPos pos = TestHost.place(ModBlocks.BRICK_OVEN.get().defaultBlockState());
        TestHost.open(pos);
        BrickOvenScreen screen = assertInstanceOf(BrickOvenScreen.class, Minecraft.getInstance().screen);
        // Gets the handler registered for the oven screen class. The cast is unchecked because the
        // map holds handlers of any screen type.
        IGhostIngredientHandler<BrickOvenScreen> handler =
                (IGhostIngredientHandler<BrickOvenScreen>) StandInJeiRuntime.ghostHandlers.get(BrickOvenScreen.class);
        BrickOvenBlockEntity oven = (BrickOvenBlockEntity) TestHost.level().getBlockEntity(pos);
        Item output = ((BrickOvenRecipe) StandInJeiRuntime.recipes.get(BrickOvenJEIType.TYPE).getFirst())
                .getResults().getFirst().getItem();

        // A stack of 5 of a real oven output finds one target. Accepting a single item leaves the
        // filter holding that item with count 1.
        var targets = handler.getTargetsTyped(screen, typed(new ItemStack(output, 5)), true);
        assertEquals(1, targets.size());
        targets.getFirst().accept(new ItemStack(output));
        assertTrue(oven.getRecipeFilterStack().is(output));
        assertEquals(1, oven.getRecipeFilterStack().getCount());

        // Dirt, an empty stack and a non-item ingredient each find no target. A failed quickMove
        // of dirt leaves the filter as it was.
        assertTrue(handler.getTargetsTyped(screen, typed(new ItemStack(Items.DIRT)), true).isEmpty());
        assertTrue(handler.getTargetsTyped(screen, typed(ItemStack.EMPTY), true).isEmpty());
        assertTrue(handler.getTargetsTyped(screen, typed("not an item"), true).isEmpty());
        assertFalse(handler.quickMove(screen, typed(new ItemStack(Items.DIRT))));
        assertTrue(oven.getRecipeFilterStack().is(output));
        TestHost.player().closeContainer();
    }

    private static <I> ITypedIngredient<I> typed(I ingredient) {
        return () -> ingredient;
    }
}
