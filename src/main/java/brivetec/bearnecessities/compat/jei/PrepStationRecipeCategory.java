package brivetec.bearnecessities.compat.jei;

import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.recipe.PrepStationRecipe;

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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * JEI recipe category for the Prep Station: ingredients on the left, an animated progress arrow,
 * the tool slot at the bottom-centre, and results on the right.
 */
public class PrepStationRecipeCategory implements IRecipeCategory<PrepStationRecipe> {

    /** Background texture (176x74). */
    private static final ResourceLocation BACKGROUND = ResourceLocation.fromNamespaceAndPath(
            "bearnecessities", "textures/gui/jei/prep_station.png");

    private final IDrawable icon;

    public PrepStationRecipeCategory(IGuiHelper guiHelper) {
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(ModBlocks.PREP_STATION.get()));
    }

    @Override
    public RecipeType<PrepStationRecipe> getRecipeType() {
        return PrepStationJEIType.TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("block.bearnecessities.prep_station");
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public int getWidth() {
        return 176;
    }

    @Override
    public int getHeight() {
        return 74;
    }

    // -------------------------------------------------------------------------
    // Animation constants
    // -------------------------------------------------------------------------

    /** Vanilla furnace progress arrow sprite. */
    private static final ResourceLocation PROGRESS_TEXTURE =
            ResourceLocation.withDefaultNamespace("container/furnace/burn_progress");
    /**
     * These values are passed to blitSprite as the sprite's full size, and the fill width crops it
     * from the left.
     */
    private static final int PROGRESS_ARROW_WIDTH = 24;
    private static final int PROGRESS_ARROW_HEIGHT = 17;

    /** Tool slot position, bottom-centre. */
    private static final int TOOL_SLOT_X = 80;
    private static final int TOOL_SLOT_Y = 51;

    // -------------------------------------------------------------------------
    // Slot layout
    // -------------------------------------------------------------------------

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, PrepStationRecipe recipe, IFocusGroup focuses) {
        // Input slots in a 3-wide block on the left.
        int i = 0;
        for (Ingredient ingredient : recipe.getIngredients()) {
            int col = i % 3;
            int row = i / 3;
            // Inputs fill a 3-wide grid at 18px steps. For example, the fourth ingredient (i = 3)
            // lands at x = 9, y = 29.
            builder.addSlot(RecipeIngredientRole.INPUT, 9 + col * 18, 11 + row * 18)
                    .addIngredients(ingredient);
            i++;
        }

        // Tool slot at the bottom-centre (x=80, y=51).
        builder.addSlot(RecipeIngredientRole.CATALYST, TOOL_SLOT_X, TOOL_SLOT_Y)
                .addIngredients(recipe.getToolIngredient());

        // Output block: 3-wide on the right, same row layout as inputs, at most 9 results.
        int outIdx = 0;
        for (ItemStack result : recipe.getResults()) {
            // Empty results are skipped without using up a position, so the next result fills the
            // gap.
            if (result.isEmpty()) continue;
            int col = outIdx % 3;
            int row = outIdx / 3;
            builder.addSlot(RecipeIngredientRole.OUTPUT, 115 + col * 18, 11 + row * 18)
                    .addItemStack(result);
            outIdx++;
            // Placement stops after nine slots, filling a 3x3 grid spanning x 115–151 and y 11–47.
            if (outIdx >= 9) break;
        }
    }

    // -------------------------------------------------------------------------
    // Background + animated progress arrow
    // -------------------------------------------------------------------------

    @Override
    public void draw(PrepStationRecipe recipe, IRecipeSlotsView recipeSlotsView,
                     GuiGraphics graphics, double mouseX, double mouseY) {
        // The full 176x74 texture is drawn 1:1 at the origin, so the region size and the texture
        // size are the same.
        graphics.blit(BACKGROUND, 0, 0, 0.0F, 0.0F, 176, 74, 176, 74);

        // Progress arrow filling left-to-right, looping once per cookTime.
        int cookTime = recipe.getCookingTime();
        // Without this guard, a zero cook time would make the modulo below divide by zero; a
        // negative one is skipped as well.
        if (cookTime > 0) {
            int animationMs = cookTime * 50; // 1 tick = 50 ms
            long now = System.currentTimeMillis();
            // For example, a cook time of 200 ticks gives a 10000 ms loop; 2500 ms into the loop,
            // progress is 0.25 and fill = ceil(24 × 0.25) = 6 px.
            float progress = (float) (now % animationMs) / animationMs;
            int fill = (int) Math.ceil(PROGRESS_ARROW_WIDTH * progress);
            // The fill is 0 only at the exact start of a loop, and then nothing is drawn.
            if (fill > 0) {
                // Show the leftmost 'fill' pixels of the 24x17 arrow at 76,27.
                graphics.blitSprite(PROGRESS_TEXTURE,
                        PROGRESS_ARROW_WIDTH, PROGRESS_ARROW_HEIGHT,
                        0, 0, 76, 27,
                        fill, PROGRESS_ARROW_HEIGHT);
            }
        }
    }
}
