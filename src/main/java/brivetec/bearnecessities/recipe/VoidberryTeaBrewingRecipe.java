/*
 * Defines a brewing-stand recipe that turns a water jar and void berries into voidberry tea,
 * matching each slot by item type only.
 */
package brivetec.bearnecessities.recipe;

import brivetec.bearnecessities.item.ModItems;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.brewing.IBrewingRecipe;

public class VoidberryTeaBrewingRecipe implements IBrewingRecipe {
    @Override
    public boolean isInput(ItemStack input) {
        return input.is(ModItems.WATER_JAR.get());
    }

    @Override
    public boolean isIngredient(ItemStack ingredient) {
        return ingredient.is(ModItems.VOID_BERRIES.get());
    }

    @Override
    public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        // Both slots are checked again here, so a wrong pair returns EMPTY rather than tea.
        if (isInput(input) && isIngredient(ingredient)) return new ItemStack(ModItems.VOIDBERRY_TEA.get());
        return ItemStack.EMPTY;
    }
}
