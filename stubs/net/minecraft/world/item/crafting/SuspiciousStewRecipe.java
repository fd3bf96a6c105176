// Stand-in for net.minecraft.world.item.crafting.SuspiciousStewRecipe (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SuspiciousEffectHolder;

public class SuspiciousStewRecipe extends CustomRecipe {
    public SuspiciousStewRecipe(CraftingBookCategory category) {
        super(category);
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        boolean brown = false;
        boolean red = false;
        boolean flower = false;
        boolean bowl = false;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) {
                continue;
            }
            if (stack.is(Items.BROWN_MUSHROOM) && !brown) {
                brown = true;
            } else if (stack.is(Items.RED_MUSHROOM) && !red) {
                red = true;
            } else if (stack.is(ItemTags.SMALL_FLOWERS) && !flower) {
                flower = true;
            } else if (stack.is(Items.BOWL) && !bowl) {
                bowl = true;
            } else {
                return false;
            }
        }
        return brown && red && flower && bowl;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        ItemStack result = new ItemStack(Items.SUSPICIOUS_STEW, 1);
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (!stack.isEmpty()) {
                // Only items whose block holds suspicious effects are found here; Minecraft also
                // accepts an item that itself holds such effects.
                if (Block.byItem(stack.getItem()) instanceof SuspiciousEffectHolder holder) {
                    result.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, holder.getSuspiciousEffects());
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return width >= 2 && height >= 2;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return RecipeSerializer.SUSPICIOUS_STEW;
    }
}
