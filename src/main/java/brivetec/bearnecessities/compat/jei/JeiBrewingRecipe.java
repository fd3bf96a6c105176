/*
 * Adapts one fixed input potion, brewing ingredient and output into JEI's brewing recipe shape.
 * Each list getter wraps its single stack in an immutable one-element list, and the step count is
 * fixed at one.
 */
package brivetec.bearnecessities.compat.jei;

import java.util.List;

import mezz.jei.api.recipe.vanilla.IJeiBrewingRecipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** A preset single-step brewing transformation shown in JEI. */
public record JeiBrewingRecipe(ItemStack input, ItemStack ingredient, ItemStack output) implements IJeiBrewingRecipe {
    @Override
    public List<ItemStack> getPotionInputs() {
        return List.of(input);
    }

    @Override
    public ItemStack getPotionOutput() {
        return output;
    }

    @Override
    public List<ItemStack> getIngredients() {
        return List.of(ingredient);
    }

    @Override
    public int getBrewingSteps() {
        return 1;
    }

    /** The output item's registry name. */
    @Override
    public ResourceLocation getUid() {
        // The uid comes from the output item's registry key alone, so it carries no information
        // about the input or ingredient.
        return output.getItem().builtInRegistryHolder().key().location();
    }
}
