/*
 * Wraps a list of stacks as a recipe input. getItem and size read the list directly, so indices
 * follow the list's order and bounds.
 */
package brivetec.bearnecessities.recipe;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

/**
 * The brick oven's 9 input slots, in slot order.
 */
public record BrickOvenRecipeInput(List<ItemStack> items) implements RecipeInput {
    @Override
    public ItemStack getItem(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
