// Stand-in for mezz.jei.api.constants.RecipeTypes (not served here): only what Bear Necessities calls.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.vanilla.IJeiBrewingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmokingRecipe;

public final class RecipeTypes {
    public static final RecipeType<IJeiBrewingRecipe> BREWING =
            RecipeType.create("minecraft", "brewing", IJeiBrewingRecipe.class);

    @SuppressWarnings("unchecked")
    public static final RecipeType<RecipeHolder<SmokingRecipe>> SMOKING =
            RecipeType.create("minecraft", "smoking", (Class<? extends RecipeHolder<SmokingRecipe>>) (Class<?>) RecipeHolder.class);

    private RecipeTypes() {
    }
}
