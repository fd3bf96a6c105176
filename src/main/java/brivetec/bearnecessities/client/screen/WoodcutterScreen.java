/*
 * Shows the woodcutter menu's recipe results in a 4 by 3 grid with a scroll bar, using the
 * stonecutter's textures. The menu's update listener calls containerChanged, which decides whether
 * recipes are shown and keeps the scroll position in range. scrollOffset runs from 0 to 1 along
 * the bar, and startIndex is the first visible recipe, always a multiple of four. Clicking a cell
 * asks the menu to select that recipe locally, then plays a sound and sends the same index to the
 * server. Dragging the bar or using the wheel updates both scroll fields together.
 */
package brivetec.bearnecessities.client.screen;

import brivetec.bearnecessities.menu.WoodcutterMenu;
import brivetec.bearnecessities.menu.WoodcutterRecipe;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * The woodcutter's screen: the stonecutter's layout, listing the results the menu offers for the wood in its input.
 */
public final class WoodcutterScreen extends AbstractContainerScreen<WoodcutterMenu> {
    private static final ResourceLocation BACKGROUND = ResourceLocation.withDefaultNamespace("textures/gui/container/stonecutter.png");
    private static final ResourceLocation SCROLLER_SPRITE = ResourceLocation.withDefaultNamespace("container/stonecutter/scroller");
    private static final ResourceLocation SCROLLER_DISABLED_SPRITE = ResourceLocation.withDefaultNamespace("container/stonecutter/scroller_disabled");
    private static final ResourceLocation RECIPE_SELECTED_SPRITE = ResourceLocation.withDefaultNamespace("container/stonecutter/recipe_selected");
    private static final ResourceLocation RECIPE_HIGHLIGHTED_SPRITE = ResourceLocation.withDefaultNamespace("container/stonecutter/recipe_highlighted");
    private static final ResourceLocation RECIPE_SPRITE = ResourceLocation.withDefaultNamespace("container/stonecutter/recipe");
    private static final int SCROLLER_X = 119;
    private static final int SCROLLER_Y = 15;
    private static final int SCROLLER_WIDTH = 12;
    private static final int SCROLLER_HEIGHT = 15;
    private static final int SCROLLER_FULL_HEIGHT = 54;
    private static final int RECIPES_COLUMNS = 4;
    private static final int RECIPES_ROWS = 3;
    private static final int RECIPE_WIDTH = 16;
    private static final int RECIPE_HEIGHT = 18;
    private static final int RECIPES_X = 52;
    private static final int RECIPES_Y = 14;
    /**
     * Twelve cells are visible at once; a longer list turns the scroll bar on.
     */
    private static final int VISIBLE_RECIPES = RECIPES_COLUMNS * RECIPES_ROWS;

    /**
     * Position of the scroll bar as a fraction: 0 at the top, 1 at the bottom.
     */
    private float scrollOffset;
    private boolean scrolling;
    /**
     * Index of the recipe drawn in the top-left cell.
     */
    private int startIndex;
    /**
     * Set by containerChanged. It is true only while the menu has an input item, and it gates
     * tooltips, clicks and the scroll bar.
     */
    private boolean displayRecipes;

    public WoodcutterScreen(WoodcutterMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // The screen hears of menu changes only through this listener, so containerChanged depends
        // on it.
        menu.registerUpdateListener(this::containerChanged);
        this.titleLabelY--;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // Tooltips are drawn after everything else so they appear on top.
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.blit(BACKGROUND, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight);
        // The thumb travels the 39 pixels left between the 54-pixel track and its own 15-pixel
        // height. An offset of 0.5 puts it (int) 19.5 = 19 pixels down.
        int scrollerOffset = (int) ((SCROLLER_FULL_HEIGHT - SCROLLER_HEIGHT) * this.scrollOffset);
        guiGraphics.blitSprite(isScrollBarActive() ? SCROLLER_SPRITE : SCROLLER_DISABLED_SPRITE,
                this.leftPos + SCROLLER_X, this.topPos + SCROLLER_Y + scrollerOffset, SCROLLER_WIDTH, SCROLLER_HEIGHT);

        int recipesLeft = this.leftPos + RECIPES_X;
        int recipesTop = this.topPos + RECIPES_Y;
        List<WoodcutterRecipe> recipes = this.menu.getRecipes();
        int end = Math.min(this.startIndex + VISIBLE_RECIPES, recipes.size());
        for (int index = this.startIndex; index < end; index++) {
            int visible = index - this.startIndex;
            // Cell position comes from the visible index. For example, visible 5 is column 1, row
            // 1: 16 pixels right and 18 down, plus 2.
            int x = recipesLeft + visible % RECIPES_COLUMNS * RECIPE_WIDTH;
            int y = recipesTop + visible / RECIPES_COLUMNS * RECIPE_HEIGHT + 2;
            ResourceLocation sprite;
            // Selected wins over hover, so the chosen recipe keeps its look under the cursor.
            if (index == this.menu.getSelectedRecipeIndex()) {
                sprite = RECIPE_SELECTED_SPRITE;
            } else if (mouseX >= x && mouseY >= y && mouseX < x + RECIPE_WIDTH && mouseY < y + RECIPE_HEIGHT) {
                sprite = RECIPE_HIGHLIGHTED_SPRITE;
            } else {
                sprite = RECIPE_SPRITE;
            }
            // The button sprite sits one pixel above the item's draw position.
            guiGraphics.blitSprite(sprite, x, y - 1, RECIPE_WIDTH, RECIPE_HEIGHT);
        }
        // Items are drawn in a second pass so that every button background lies beneath them.
        for (int index = this.startIndex; index < end; index++) {
            int visible = index - this.startIndex;
            int x = recipesLeft + visible % RECIPES_COLUMNS * RECIPE_WIDTH;
            int y = recipesTop + visible / RECIPES_COLUMNS * RECIPE_HEIGHT + 2;
            ItemStack result = recipes.get(index).result();
            guiGraphics.renderItem(result, x, y);
            guiGraphics.renderItemDecorations(this.font, result, x, y);
        }
    }

    @Override
    protected void renderTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.renderTooltip(guiGraphics, mouseX, mouseY);
        // No recipe tooltips are shown without an input item, though the base tooltip above still
        // draws.
        if (!this.displayRecipes) {
            return;
        }
        int recipesLeft = this.leftPos + RECIPES_X;
        int recipesTop = this.topPos + RECIPES_Y;
        List<WoodcutterRecipe> recipes = this.menu.getRecipes();
        int end = Math.min(this.startIndex + VISIBLE_RECIPES, recipes.size());
        for (int index = this.startIndex; index < end; index++) {
            int visible = index - this.startIndex;
            int x = recipesLeft + visible % RECIPES_COLUMNS * RECIPE_WIDTH;
            int y = recipesTop + visible / RECIPES_COLUMNS * RECIPE_HEIGHT + 2;
            if (mouseX >= x && mouseX < x + RECIPE_WIDTH && mouseY >= y && mouseY < y + RECIPE_HEIGHT) {
                guiGraphics.renderTooltip(this.font, recipes.get(index).result(), mouseX, mouseY);
            }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Any click first ends a drag; only a press on the track starts a new one.
        this.scrolling = false;
        if (this.displayRecipes) {
            int recipesLeft = this.leftPos + RECIPES_X;
            int recipesTop = this.topPos + RECIPES_Y;
            int end = Math.min(this.startIndex + VISIBLE_RECIPES, this.menu.getNumRecipes());
            for (int index = this.startIndex; index < end; index++) {
                int visible = index - this.startIndex;
                double x = mouseX - (recipesLeft + visible % RECIPES_COLUMNS * RECIPE_WIDTH);
                double y = mouseY - (recipesTop + visible / RECIPES_COLUMNS * RECIPE_HEIGHT);
                // Local selection runs first. Only if the menu accepts the index does the sound
                // play, the server receive the same index, and the click get consumed.
                if (x >= 0.0D && y >= 0.0D && x < RECIPE_WIDTH && y < RECIPE_HEIGHT
                        && this.menu.clickMenuButton(this.minecraft.player, index)) {
                    this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_STONECUTTER_SELECT_RECIPE, 1.0F));
                    this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, index);
                    return true;
                }
            }

            int scrollerLeft = this.leftPos + SCROLLER_X;
            // The track's hit area starts 9 pixels below the top and spans the full 54-pixel
            // height.
            int scrollerTop = this.topPos + 9;
            if (mouseX >= scrollerLeft && mouseX < scrollerLeft + SCROLLER_WIDTH
                    && mouseY >= scrollerTop && mouseY < scrollerTop + SCROLLER_FULL_HEIGHT) {
                this.scrolling = true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (this.scrolling && isScrollBarActive()) {
            int top = this.topPos + RECIPES_Y;
            int bottom = top + SCROLLER_FULL_HEIGHT;
            // Maps the cursor to 0..1 with the 15-pixel thumb centred on it. The cursor at top+7.5
            // gives 0, and at top+46.5 gives 1.
            this.scrollOffset = ((float) mouseY - top - 7.5F) / ((float) (bottom - top) - 15.0F);
            this.scrollOffset = Mth.clamp(this.scrollOffset, 0.0F, 1.0F);
            // Snaps to the nearest whole row. With 3 offscreen rows, offset 0.6 gives (int)(1.8 +
            // 0.5) = 2, so startIndex is 8.
            this.startIndex = (int) (this.scrollOffset * getOffscreenRows() + 0.5D) * RECIPES_COLUMNS;
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (isScrollBarActive()) {
            int offscreenRows = getOffscreenRows();
            // One wheel notch moves one row's share of the bar. With 4 offscreen rows, a notch up
            // subtracts 0.25.
            this.scrollOffset = Mth.clamp(this.scrollOffset - (float) scrollY / offscreenRows, 0.0F, 1.0F);
            this.startIndex = (int) (this.scrollOffset * offscreenRows + 0.5D) * RECIPES_COLUMNS;
        }
        // Returns true even when the bar is inactive, so the wheel event is always consumed.
        return true;
    }

    private boolean isScrollBarActive() {
        return this.displayRecipes && this.menu.getNumRecipes() > VISIBLE_RECIPES;
    }

    private int getOffscreenRows() {
        // Rows needed, rounded up, minus the three visible rows. For example, 14 recipes take 4
        // rows, so 1 row is offscreen.
        return (this.menu.getNumRecipes() + RECIPES_COLUMNS - 1) / RECIPES_COLUMNS - RECIPES_ROWS;
    }

    private void containerChanged() {
        // Recipes are shown only while there is an input item.
        this.displayRecipes = this.menu.hasInputItem();
        // The list shrinks as the input is used up, so the scroll position is kept inside it.
        if (!isScrollBarActive()) {
            this.scrollOffset = 0.0F;
            this.startIndex = 0;
        } else {
            // With 14 recipes the top row can start no later than index 4.
            this.startIndex = Math.min(this.startIndex, getOffscreenRows() * RECIPES_COLUMNS);
        }
    }
}
