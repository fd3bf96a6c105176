// Stand-in for mezz.jei.api.recipe.vanilla.IJeiBrewingRecipe (not served here): only what Bear Necessities calls.
package mezz.jei.api.recipe.vanilla;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public interface IJeiBrewingRecipe {
    List<ItemStack> getPotionInputs();

    List<ItemStack> getIngredients();

    ItemStack getPotionOutput();

    int getBrewingSteps();

    @Nullable
    ResourceLocation getUid();
}
