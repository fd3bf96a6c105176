// Stand-in for mezz.jei.api.recipe.RecipeType (not served here): only what Bear Necessities calls.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

public final class RecipeType<T> {
    private final ResourceLocation uid;
    private final Class<? extends T> recipeClass;

    public RecipeType(ResourceLocation uid, Class<? extends T> recipeClass) {
        this.uid = uid;
        this.recipeClass = recipeClass;
    }

    public static <T> RecipeType<T> create(String nameSpace, String path, Class<? extends T> recipeClass) {
        return new RecipeType<>(ResourceLocation.fromNamespaceAndPath(nameSpace, path), recipeClass);
    }

    public ResourceLocation getUid() {
        return uid;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RecipeType<?> type && uid.equals(type.uid);
    }

    @Override
    public int hashCode() {
        return uid.hashCode();
    }

    @Override
    public String toString() {
        return "RecipeType[" + uid + "]";
    }
}
