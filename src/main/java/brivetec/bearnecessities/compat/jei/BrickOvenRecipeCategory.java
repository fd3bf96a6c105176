/*
 * Shows brick oven recipes in JEI on a 176 by 74 panel: setRecipe lays out inputs and outputs as
 * 3-wide grids, and draw paints the background texture and then a looping arrow whose speed
 * follows the recipe's cooking time.
 */
package brivetec.bearnecessities.compat.jei;

import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.recipe.BrickOvenRecipe;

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

public class BrickOvenRecipeCategory implements IRecipeCategory<BrickOvenRecipe> {
	private static final ResourceLocation BACKGROUND = ResourceLocation.fromNamespaceAndPath("bearnecessities", "textures/gui/jei/brick_oven.png");
	private final IDrawable icon;

	public BrickOvenRecipeCategory(IGuiHelper helper) {
		this.icon = helper.createDrawableItemStack(new ItemStack(ModBlocks.BRICK_OVEN.get()));
	}

	@Override
	public RecipeType<BrickOvenRecipe> getRecipeType() {
		return BrickOvenJEIType.TYPE;
	}

	@Override
	public Component getTitle() {
		return Component.translatable("block.bearnecessities.brick_oven");
	}

	@Override
	public IDrawable getIcon() {
		return icon;
	}

	/**
	 * Width and height match the background blit in draw, which copies the whole 176 by 74
	 * texture.
	 */
	@Override
	public int getWidth() {
		return 176;
	}

	@Override
	public int getHeight() {
		return 74;
	}

	private static final ResourceLocation PROGRESS_TEXTURE = ResourceLocation.withDefaultNamespace("container/furnace/burn_progress");
	private static final int PROGRESS_ARROW_WIDTH = 24;
	private static final int PROGRESS_ARROW_HEIGHT = 17;

	@Override
	public void setRecipe(IRecipeLayoutBuilder builder, BrickOvenRecipe recipe, IFocusGroup focuses) {
		// Ingredients in a 3-wide input grid
		int i = 0;
		for (Ingredient ingredient : recipe.getIngredients()) {
			// Slot i sits in column i % 3 and row i / 3 at 18-pixel steps, so the fifth ingredient
			// (i = 4) lands at (27, 29); the number of inputs is not capped.
			builder.addSlot(RecipeIngredientRole.INPUT, 9 + (i % 3) * 18, 11 + (i / 3) * 18)
					.addIngredients(ingredient);
			i++;
		}

		// Results as output to the right, at most 9
		int slot = 0;
		for (ItemStack result : recipe.getResults()) {
			// Empty stacks are skipped without taking a slot, and the loop stops once nine outputs
			// fill the 3 by 3 grid that starts at x 115.
			if (result.isEmpty()) continue;
			builder.addSlot(RecipeIngredientRole.OUTPUT, 115 + (slot % 3) * 18, 11 + (slot / 3) * 18)
					.addItemStack(result);
			if (++slot >= 9) break;
		}
	}

	@Override
	public void draw(BrickOvenRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
		// Background
		guiGraphics.blit(BACKGROUND, 0, 0, 0.0F, 0.0F, 176, 74, 176, 74);

		// Approximate progress arrow based on time (not real ticking, just a cosmetic approximation)
		int time = recipe.getCookingTime();
		if (time > 0) {
			int progress = 0;
			// Use a simple time-based animation that loops
			int animationLength = time * 50;
			long current = System.currentTimeMillis();
			float normalized = (current % animationLength) / (float) animationLength;
			progress = (int) Math.ceil(PROGRESS_ARROW_WIDTH * normalized);
			if (progress > 0) {
				// Draws only the leftmost progress pixels of the 24 by 17 furnace arrow sprite at
				// (76, 27), so the arrow grows from left to right.
				guiGraphics.blitSprite(PROGRESS_TEXTURE, PROGRESS_ARROW_WIDTH, PROGRESS_ARROW_HEIGHT, 0, 0, 76, 27, progress, PROGRESS_ARROW_HEIGHT);
			}
		}
	}
}
