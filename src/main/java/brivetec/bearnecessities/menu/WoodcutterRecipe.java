package brivetec.bearnecessities.menu;

import net.minecraft.world.item.ItemStack;

/**
 * One woodcutter output: {@code result} made from {@code inputCost} items of the input.
 */
public record WoodcutterRecipe(ItemStack result, int inputCost) {
}
