/*
 * Builds the JEI panel for one food system, chosen by the system passed to the constructor. The
 * constructor fixes the recipe type, the icon and a panel height sized from that system's
 * ingredient count. setRecipe places the component slots along the top row with the output at the
 * right end, and focus-links them so they cycle together. The free ingredients wrap into an
 * eight-column grid below the top row. draw adds only an arrow and a separator rule, because JEI
 * renders the slots themselves.
 */
package brivetec.bearnecessities.compat.jei;

import brivetec.bearnecessities.food.AssembledFoodItem;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.builder.IIngredientAcceptor;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * JEI category for the four food systems. The component slots cycle through each input's accepted
 * items and are focus-linked with the output.
 * The optional free ingredients render in a separate block below the input/output line.
 */
public final class FoodAssemblyRecipeCategory implements IRecipeCategory<FoodAssemblyJEIRecipe> {
    private static final int WIDTH = 150;
    private static final int SLOT_SIZE = 18;
    private static final int LEFT = 3;
    private static final int EXAMPLE_Y = 1;
    /**
     * The output slot spans x 130 to 148, which stays inside the 150-pixel width.
     */
    private static final int OUTPUT_X = 130;
    private static final int OUTPUT_Y = 1;
    private static final int ARROW_X = 114;
    private static final int ARROW_Y = 6;
    /**
     * The top row of slots runs from y 1 to 19, so a rule at y 24 falls between that row and the
     * grid, which starts at y 30.
     */
    private static final int SEPARATOR_Y = 24;
    private static final int GRID_Y = 30;
    /** Free ingredients wrap into rows of this many slots so a long list grows vertically, not past the panel. */
    private static final int GRID_COLUMNS = 8;

    private final RecipeType<FoodAssemblyJEIRecipe> recipeType;
    private final IDrawable icon;
    private final IDrawable slotBackground;
    private final int height;
    /**
     * Selects the title, while the constructor uses it to pick the recipe type, icon and height.
     */
    private final AssembledFoodItem.System system;

    public FoodAssemblyRecipeCategory(IGuiHelper helper, AssembledFoodItem.System system) {
        this.system = system;
        this.recipeType = switch (system) {
            case SANDWICH -> FoodAssemblyJEIType.SANDWICH;
            case BURGER -> FoodAssemblyJEIType.BURGER;
            case KEBAB -> FoodAssemblyJEIType.KEBAB;
            case PIZZA -> FoodAssemblyJEIType.PIZZA;
        };
        this.icon = helper.createDrawableItemStack(FoodAssemblyJEIRecipe.createIcon(system));
        this.slotBackground = helper.getSlotDrawable();
        // Ceiling division by the column count, with at least one row. For example, 10 ingredients
        // give (10 + 7) / 8 = 2 rows and a height of 30 + 36 = 66, while 0 ingredients still
        // reserve one row, for a height of 48.
        int rows = Math.max(1, (FoodAssemblyJEIRecipe.ingredientCount(system) + GRID_COLUMNS - 1) / GRID_COLUMNS);
        this.height = GRID_Y + rows * SLOT_SIZE;
    }

    @Override
    public RecipeType<FoodAssemblyJEIRecipe> getRecipeType() {
        return recipeType;
    }

    @Override
    public Component getTitle() {
        return switch (system) {
            case SANDWICH -> Component.translatable("item.bearnecessities.sandwich");
            case BURGER -> Component.translatable("item.bearnecessities.burger");
            case KEBAB -> Component.translatable("item.bearnecessities.kebab");
            case PIZZA -> Component.translatable("item.bearnecessities.pizza");
        };
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public int getWidth() {
        return WIDTH;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, FoodAssemblyJEIRecipe recipe, IFocusGroup focuses) {
        List<IIngredientAcceptor<?>> componentSlots = new ArrayList<>();

        List<List<ItemStack>> inputSlots = recipe.inputSlots();
        for (int i = 0; i < inputSlots.size(); i++) {
            // Slot i sits at x = 3 + 18i, so the third input lands at x 39. Each slot cycles
            // through every stack that input accepts.
            IRecipeSlotBuilder slot = builder.addSlot(RecipeIngredientRole.INPUT, LEFT + i * SLOT_SIZE, EXAMPLE_Y)
                    .addItemStacks(inputSlots.get(i));
            // The 18-pixel slot drawable is shifted by -1, -1 so its border frames the 16-pixel
            // item drawn at the slot position.
            slot.setBackground(slotBackground, -1, -1);
            componentSlots.add(slot);
        }

        IRecipeSlotBuilder output = builder.addSlot(RecipeIngredientRole.OUTPUT, OUTPUT_X, OUTPUT_Y)
                .addItemStacks(recipe.outputs());
        output.setBackground(slotBackground, -1, -1);
        // The output joins the same list, so it cycles in step with the inputs.
        componentSlots.add(output);

        // Linked slots advance their lists together, so focusing on one item narrows every linked
        // slot to the matching entries.
        builder.createFocusLink(componentSlots.toArray(IIngredientAcceptor[]::new));

        // Free ingredients wrap into a block below the input/output line, left-aligned.
        List<ItemStack> ingredients = recipe.ingredients();
        for (int i = 0; i < ingredients.size(); i++) {
            // Index i maps to column i % 8 and row i / 8. For example, i = 9 gives x = 3 + 18 = 21
            // and y = 30 + 18 = 48.
            int x = LEFT + (i % GRID_COLUMNS) * SLOT_SIZE;
            int y = GRID_Y + (i / GRID_COLUMNS) * SLOT_SIZE;
            IRecipeSlotBuilder slot = builder.addSlot(RecipeIngredientRole.INPUT, x, y)
                    .addItemStack(ingredients.get(i));
            slot.setBackground(slotBackground, -1, -1);
        }
    }

    @Override
    public void draw(FoodAssemblyJEIRecipe recipe, IRecipeSlotsView recipeSlotsView,
                     GuiGraphics graphics, double mouseX, double mouseY) {
        // A plain arrow between the inputs and the output.
        graphics.drawString(Minecraft.getInstance().font, Component.literal("→"),
                ARROW_X, ARROW_Y, 0xFF808080, false);
        // Thin rule separating the input/output line from the free-ingredients block below.
        graphics.fill(LEFT, SEPARATOR_Y, WIDTH - 3, SEPARATOR_Y + 1, 0xFF505050);
    }

    /**
     * JEI identifies each displayed recipe by the id carried on the recipe record.
     */
    @Override
    public ResourceLocation getRegistryName(FoodAssemblyJEIRecipe recipe) {
        return recipe.id();
    }
}
