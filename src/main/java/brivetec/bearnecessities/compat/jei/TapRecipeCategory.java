/*
 * Shows tapping recipes in JEI as a single row: a cycling input slot, the tap item as a catalyst
 * and one output. Registration works through the static TYPE together with the TapRecipe record,
 * which carries the inputs and the output. The category holds only its icon, which is built once
 * in the constructor.
 */
package brivetec.bearnecessities.compat.jei;

import brivetec.bearnecessities.item.ModItems;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * JEI category for tapping recipes: source items, the tap, and what it yields.
 */
public final class TapRecipeCategory implements IRecipeCategory<TapRecipeCategory.TapRecipe> {
    /**
     * Pairs the id "bearnecessities:tapping" with the TapRecipe class, so JEI matches recipes of
     * that class to this category.
     */
    public static final RecipeType<TapRecipe> TYPE =
            RecipeType.create("bearnecessities", "tapping", TapRecipe.class);

    private final IDrawable icon;

    public TapRecipeCategory(IGuiHelper helper) {
        this.icon = helper.createDrawableItemStack(new ItemStack(ModItems.TAP.get()));
    }

    @Override
    public RecipeType<TapRecipe> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("jei.bearnecessities.tapping");
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public int getWidth() {
        // The output slot at x 94 ends at x 112, inside this width.
        return 116;
    }

    @Override
    public int getHeight() {
        return 36;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, TapRecipe recipe, IFocusGroup focuses) {
        // All input stacks share one slot, which cycles through them.
        builder.addSlot(RecipeIngredientRole.INPUT, 4, 10).addItemStacks(recipe.inputs());
        // The catalyst slot always shows a fresh tap stack, whatever the recipe holds.
        builder.addSlot(RecipeIngredientRole.CATALYST, 49, 10)
                .addItemStack(new ItemStack(ModItems.TAP.get()));
        builder.addSlot(RecipeIngredientRole.OUTPUT, 94, 10).addItemStack(recipe.output());
    }

    /**
     * Nothing is drawn, so the panel shows only the slots JEI renders.
     */
    @Override
    public void draw(TapRecipe recipe, IRecipeSlotsView recipeSlotsView,
                     GuiGraphics graphics, double mouseX, double mouseY) {
    }

    /** The items shown in the input slot, and the tapped output. */
    public record TapRecipe(List<ItemStack> inputs, ItemStack output) {
    }
}
