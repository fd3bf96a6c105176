// Stand-in for net.minecraft.world.item.crafting.RecipeSerializer (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<ShapedRecipe> SHAPED_RECIPE = register("crafting_shaped", new ShapedRecipe.Serializer());
    RecipeSerializer<ShapelessRecipe> SHAPELESS_RECIPE = register("crafting_shapeless", new ShapelessRecipe.Serializer());
    RecipeSerializer<SuspiciousStewRecipe> SUSPICIOUS_STEW = register("crafting_special_suspiciousstew",
            new SimpleCraftingRecipeSerializer<>(SuspiciousStewRecipe::new));
    RecipeSerializer<SmeltingRecipe> SMELTING_RECIPE = register("smelting",
            new AbstractCookingRecipe.Serializer<>(SmeltingRecipe::new, 200));
    RecipeSerializer<SmokingRecipe> SMOKING_RECIPE = register("smoking",
            new AbstractCookingRecipe.Serializer<>(SmokingRecipe::new, 100));
    RecipeSerializer<CampfireCookingRecipe> CAMPFIRE_COOKING_RECIPE = register("campfire_cooking",
            new AbstractCookingRecipe.Serializer<>(CampfireCookingRecipe::new, 100));
    RecipeSerializer<StonecutterRecipe> STONECUTTER = register("stonecutting", new StonecutterRecipe.Serializer());
    RecipeSerializer<SmithingTransformRecipe> SMITHING_TRANSFORM = register("smithing_transform",
            new SmithingTransformRecipe.Serializer());

    MapCodec<T> codec();

    StreamCodec<RegistryFriendlyByteBuf, T> streamCodec();

    static <S extends RecipeSerializer<T>, T extends Recipe<?>> S register(String key, S serializer) {
        return Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, ResourceLocation.withDefaultNamespace(key), serializer);
    }
}
