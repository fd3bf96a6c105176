/*
 * Lets an item dragged or quick-moved from JEI onto a machine screen set that screen's recipe
 * filter. Both paths apply the same checks: the ingredient must be a non-empty item stack that the
 * screen accepts as a filter. The filter is then set to a single-count copy.
 */
package brivetec.bearnecessities.compat.jei;

import brivetec.bearnecessities.client.screen.AbstractMachineScreen;

import java.util.List;

import mezz.jei.api.gui.handlers.IGhostIngredientHandler;
import mezz.jei.api.ingredients.ITypedIngredient;

import net.minecraft.client.renderer.Rect2i;
import net.minecraft.world.item.ItemStack;

/** Dragging items from JEI onto a machine's recipe filter sets that filter. */
final class MachineRecipeFilterGhostHandler<T extends AbstractMachineScreen<?>> implements IGhostIngredientHandler<T> {

    @Override
    public <I> List<Target<I>> getTargetsTyped(T gui, ITypedIngredient<I> ingredient, boolean doStart) {
        // Returning no targets for non-items, empty stacks or items the screen rejects means JEI
        // offers no drop area at all.
        if (!(ingredient.getIngredient() instanceof ItemStack stack)
                || stack.isEmpty() || !gui.canUseAsRecipeFilter(stack)) {
            return List.of();
        }
        Rect2i area = gui.getRecipeFilterArea();
        // The copy is made once, with a count of 1, so the dragged amount never reaches the
        // filter.
        ItemStack filter = stack.copyWithCount(1);
        return List.of(new Target<>() {
            @Override public Rect2i getArea() { return area; }
            @Override public void accept(I ignored) { gui.setRecipeFilter(filter); }
        });
    }

    @Override
    public <I> boolean quickMove(T gui, ITypedIngredient<I> ingredient) {
        // The result mirrors setRecipeFilter, so JEI sees false when the screen declines the
        // filter even after the earlier checks pass.
        return ingredient.getIngredient() instanceof ItemStack stack && !stack.isEmpty()
                && gui.canUseAsRecipeFilter(stack)
                && gui.setRecipeFilter(stack.copyWithCount(1));
    }

    /**
     * There is no drag state to clear, because each target only holds its own copy.
     */
    @Override
    public void onComplete() {
    }
}
