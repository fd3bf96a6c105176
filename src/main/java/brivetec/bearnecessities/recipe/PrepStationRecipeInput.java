package brivetec.bearnecessities.recipe;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

/**
 * The prep station's 9 input slots, in slot order, and the tool beside them.
 * Only the 9 inputs count as the recipe input; the tool is matched on its own.
 */
public record PrepStationRecipeInput(List<ItemStack> items, ItemStack toolItem) implements RecipeInput {
    @Override
    public ItemStack getItem(int index) {
        // The tool is never returned here; getItem and size cover only the items list.
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
