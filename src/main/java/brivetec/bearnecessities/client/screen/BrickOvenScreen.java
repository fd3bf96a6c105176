/*
 * Supplies the brick oven's recipe list and fuel indicator to the shared machine screen. Recipes
 * come from the client connection's recipe manager: the oven's own recipes first, then vanilla
 * smoking recipes with a longer cook time. Each entry is marked as known when the player's recipe
 * book contains it. The flame sprite shrinks from the top as burn time runs down.
 */
package brivetec.bearnecessities.client.screen;

import brivetec.bearnecessities.menu.BrickOvenMenu;
import brivetec.bearnecessities.recipe.BrickOvenRecipe;
import brivetec.bearnecessities.recipe.ModRecipeTypes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmokingRecipe;

public final class BrickOvenScreen extends AbstractMachineScreen<BrickOvenMenu>
{
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("bearnecessities",
            "textures/gui/container/brick_oven.png");
    /**
     * Layout image handed to the recipe book panel rather than drawn as the background.
     */
    private static final ResourceLocation RECIPE_BOOK_LAYOUT = ResourceLocation.fromNamespaceAndPath("bearnecessities",
            "textures/gui/jei/brick_oven.png");
    private static final ResourceLocation BURN_TEXTURE = ResourceLocation.withDefaultNamespace("container/furnace/lit_progress");
    /**
     * The 14x14 flame sits at (81, 44) relative to the GUI origin.
     */
    private static final int FLAME_X = 81;
    private static final int FLAME_Y = 44;
    private static final int FLAME_WIDTH = 14;
    private static final int FLAME_HEIGHT = 14;

    public BrickOvenScreen(BrickOvenMenu menu, Inventory playerInventory, Component title)
    {
        super(menu, playerInventory, title, TEXTURE, RECIPE_BOOK_LAYOUT, MachineRecipeBookPanel.MachineType.BRICK_OVEN);
    }

    @Override
    protected List<MachineRecipeBookPanel.Entry> loadRecipes()
    {
        // Without a connection the panel and the filter get an empty list.
        if (this.minecraft.getConnection() == null)
            return List.of();
        RecipeManager recipeManager = this.minecraft.getConnection().getRecipeManager();
        List<MachineRecipeBookPanel.Entry> recipes = new ArrayList<>();
        // Oven recipes come first, and because filter matching takes the first recipe that
        // produces an item, they win over smoking recipes for the same output.
        recipeManager.getAllRecipesFor(ModRecipeTypes.BRICK_OVEN_TYPE.get()).stream()
                .map(holder -> MachineRecipeBookPanel.Entry.withoutTool(holder.id(), holder.value().getIngredients(),
                        holder.value().getResults(), holder.value().getCookingTime(), this.minecraft.player != null
                                && this.minecraft.player.getRecipeBook().contains(holder)))
                .forEach(recipes::add);
        // Smoking results need the level's registry access, so smoking recipes are left out when
        // no level is loaded.
        if (this.minecraft.level != null)
        {
            // Smoking recipes take 1.5 times as long here, rounded to the nearest tick
            recipeManager.getAllRecipesFor(RecipeType.SMOKING).stream()
                    .map(holder -> MachineRecipeBookPanel.Entry.smoking(holder.id(), holder.value().getIngredients(),
                            List.of(holder.value().getResultItem(this.minecraft.level.registryAccess())),
                            (int) Math.min(Integer.MAX_VALUE, ((long) holder.value().getCookingTime() * 3L + 1L) / 2L),
                            this.minecraft.player != null && this.minecraft.player.getRecipeBook().contains(holder)))
                    .forEach(recipes::add);
        }
        return List.copyOf(recipes);
    }

    @Override
    protected void renderMachineIndicators(GuiGraphics guiGraphics, int left, int top)
    {
        int burnTime = this.menu.getBurnTime();
        int burnTimeMax = this.menu.getBurnTimeMax();
        if (burnTimeMax <= 0)
            return;
        // For example, 50 of 200 burn ticks gives ceil(14 * 0.25) = 4 pixels.
        int flameHeight = (int) Math.ceil(FLAME_HEIGHT * ((float) burnTime / burnTimeMax));
        // Both the sprite's v offset and the screen y are shifted by 14 - 4 = 10, so the bottom 4
        // pixels of the flame stay anchored to the base.
        guiGraphics.blitSprite(BURN_TEXTURE, FLAME_WIDTH, FLAME_HEIGHT, 0, FLAME_HEIGHT - flameHeight,
                left + FLAME_X, top + FLAME_Y + FLAME_HEIGHT - flameHeight, FLAME_WIDTH, flameHeight);
    }
}
