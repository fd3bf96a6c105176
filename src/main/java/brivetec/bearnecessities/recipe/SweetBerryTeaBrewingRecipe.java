/*
 * Defines a brewing-stand recipe that turns a water jar and sweet berries into sweet berry tea,
 * matching each slot by item type only.
 */
package brivetec.bearnecessities.recipe;

import brivetec.bearnecessities.item.ModItems;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.brewing.IBrewingRecipe;

public class SweetBerryTeaBrewingRecipe implements IBrewingRecipe {
    @Override
    public boolean isInput(ItemStack input) {
        return input.is(ModItems.WATER_JAR.get());
    }

    @Override
    public boolean isIngredient(ItemStack ingredient) {
        return ingredient.is(Items.SWEET_BERRIES);
    }

    @Override
    public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        // Both slots are checked again here, so a mismatched pair returns EMPTY, which signals no
        // result.
        if (isInput(input) && isIngredient(ingredient)) return new ItemStack(ModItems.SWEET_BERRY_TEA.get());
        return ItemStack.EMPTY;
    }
}
