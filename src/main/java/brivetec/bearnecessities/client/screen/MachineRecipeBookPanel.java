/*
 * A client-side recipe book panel that the mod's machine screens draw beside their own layout.
 * From a fixed list of recipe entries it builds category tabs. It keeps a filtered list of learned
 * recipes for the selected tab, the craftable-only toggle and the search text, and merges recipes
 * with the same output into groups shown as a paged 5×4 grid. Clicking a recipe either sends a
 * placement payload to the server or marks the missing ingredients as a ghost over the machine
 * slots. The host screen must call render before renderTooltip, because render records what is
 * hovered, and must forward its mouse and key events.
 */
package brivetec.bearnecessities.client.screen;

import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.menu.MachineRecipePlacement;
import brivetec.bearnecessities.network.PlaceMachineRecipePayload;
import brivetec.bearnecessities.sound.ModSounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

/**
 * Vanilla-style recipe book panel shown beside the mod's machine screens.
 */
public final class MachineRecipeBookPanel {
    /**
     * Size of the panel region copied from the vanilla recipe book texture, starting one pixel in
     * from its top-left corner.
     */
    private static final int PANEL_WIDTH = 147;
    private static final int PANEL_HEIGHT = 166;
    /**
     * The grid math hardcodes 5 columns, and up/down arrows move by ITEMS_PER_PAGE / 4. This value
     * and the column count must change together to keep 4 rows of 5.
     */
    private static final int ITEMS_PER_PAGE = 20;
    private static final int RECIPE_BUTTON_SIZE = 25;
    private static final int GRID_X = 11;
    private static final int GRID_Y = 31;
    private static final int TAB_WIDTH = 35;
    private static final int TAB_HEIGHT = 27;
    /**
     * Category tabs sit 30 pixels left of the panel, partly under it. They are stacked every 27
     * pixels starting 3 pixels below its top.
     */
    private static final int TAB_X_OFFSET = -30;
    private static final int TAB_Y = 3;
    private static final Component SEARCH_HINT = Component.translatable("gui.recipebook.search_hint").withStyle(ChatFormatting.ITALIC).withStyle(ChatFormatting.GRAY);

    private static final ResourceLocation RECIPE_BOOK_TEXTURE = ResourceLocation.withDefaultNamespace("textures/gui/recipe_book.png");
    private static final ResourceLocation RECIPE_SLOT_SPRITE = ResourceLocation.withDefaultNamespace("recipe_book/slot_craftable");
    private static final ResourceLocation GROUPED_RECIPE_SLOT_SPRITE = ResourceLocation.withDefaultNamespace("recipe_book/slot_many_craftable");
    private static final ResourceLocation UNCRAFTABLE_RECIPE_SLOT_SPRITE = ResourceLocation.withDefaultNamespace("recipe_book/slot_uncraftable");
    private static final ResourceLocation GROUPED_UNCRAFTABLE_RECIPE_SLOT_SPRITE = ResourceLocation.withDefaultNamespace("recipe_book/slot_many_uncraftable");
    private static final ResourceLocation TAB_SPRITE = ResourceLocation.withDefaultNamespace("recipe_book/tab");
    private static final ResourceLocation SELECTED_TAB_SPRITE = ResourceLocation.withDefaultNamespace("recipe_book/tab_selected");
    private static final ResourceLocation PROGRESS_TEXTURE = ResourceLocation.withDefaultNamespace("container/furnace/burn_progress");

    private static final WidgetSprites PAGE_BACKWARD_SPRITES = new WidgetSprites(
            ResourceLocation.withDefaultNamespace("recipe_book/page_backward"),
            ResourceLocation.withDefaultNamespace("recipe_book/page_backward_highlighted"));
    private static final WidgetSprites PAGE_FORWARD_SPRITES = new WidgetSprites(
            ResourceLocation.withDefaultNamespace("recipe_book/page_forward"),
            ResourceLocation.withDefaultNamespace("recipe_book/page_forward_highlighted"));
    private static final WidgetSprites FILTER_BUTTON_SPRITES = new WidgetSprites(
            ResourceLocation.withDefaultNamespace("recipe_book/filter_enabled"),
            ResourceLocation.withDefaultNamespace("recipe_book/filter_disabled"),
            ResourceLocation.withDefaultNamespace("recipe_book/filter_enabled_highlighted"),
            ResourceLocation.withDefaultNamespace("recipe_book/filter_disabled_highlighted"));

    /**
     * Static, so the open and filter flags last across screen instances for the rest of the client
     * session. They are keyed by layout texture, so every panel built with the same texture shares
     * one flag.
     */
    private static final Map<ResourceLocation, Boolean> OPEN_STATES = new HashMap<>();
    private static final Map<ResourceLocation, Boolean> FILTER_STATES = new HashMap<>();

    private final int containerId;
    private final AbstractContainerMenu menu;
    private final ResourceLocation layoutTexture;
    private final List<Entry> recipes;
    private final List<Category> categories;
    private final EditBox searchBox;
    private final MachineType machineType;

    /**
     * Rebuilt by refreshVisibleGroups. Indexes into this list are absolute, and page 1 starts at
     * index 20.
     */
    private List<RecipeGroup> visibleGroups = List.of();
    /**
     * Null until createToggleButton runs, which is why the toggle checks test for null first.
     */
    private ImageButton toggleButton;
    private Category selectedCategory;
    /**
     * The hovered fields are cleared and filled again during each render, then read by
     * renderTooltip in the same frame.
     */
    private Category hoveredCategory;
    private Entry hoveredRecipe;
    /**
     * Set when a placement fails for missing ingredients. It is drawn over the machine slots until
     * the recipe becomes placeable.
     */
    private Entry ghostRecipe;
    private boolean hoveredRecipeCraftable;
    private boolean open;
    private boolean craftableOnly;
    private int page;
    private int panelX;
    private int panelY;
    // -1 = none, 0 = search box, 1 = filter toggle, then category tabs, recipes on the page and page buttons
    private int keyboardFocus = -1;
    private String lastSearch = "";

    public MachineRecipeBookPanel(int containerId, AbstractContainerMenu menu, ResourceLocation layoutTexture, List<Entry> recipes, MachineType machineType) {
        this.containerId = containerId;
        this.menu = menu;
        this.layoutTexture = layoutTexture;
        this.recipes = List.copyOf(recipes);
        this.machineType = machineType;
        this.categories = machineType.createCategories(this.recipes);
        // Safe to take the first element: createCategories always puts the "all" tab first and
        // never filters it out, so the list is never empty.
        this.selectedCategory = this.categories.getFirst();
        // Both flags come back from the static maps for this layout texture. They default to
        // closed and to showing all recipes.
        this.open = OPEN_STATES.getOrDefault(this.layoutTexture, false);
        this.craftableOnly = FILTER_STATES.getOrDefault(this.layoutTexture, false);
        // The box is created at 0,0 and moved next to the panel on every render by
        // updateSearchBoxPosition.
        this.searchBox = new EditBox(Minecraft.getInstance().font, 0, 0, 79, 14, Component.translatable("itemGroup.search"));
        this.searchBox.setMaxLength(50);
        this.searchBox.setVisible(this.open);
        this.searchBox.setBordered(false);
        this.searchBox.setTextColor(0xFFFFFF);
        // Fills visibleGroups up front, so mouse and key handling have a page to work on before
        // the first render.
        this.refreshVisibleGroups();
    }

    public EditBox searchBox() {
        return this.searchBox;
    }

    /**
     * The host adds the returned widget itself. Each press flips the panel open or closed, drops
     * keyboard and search focus on close, and stores the new state for this layout texture.
     */
    public ImageButton createToggleButton(int x, int y) {
        this.toggleButton = new HoverOnlyImageButton(x, y, RecipeBookComponent.RECIPE_BUTTON_SPRITES, button -> {
            this.open = !this.open;
            if (!this.open) {
                this.searchBox.setFocused(false);
                this.keyboardFocus = -1;
            }
            this.searchBox.setVisible(this.open);
            OPEN_STATES.put(this.layoutTexture, this.open);
        });
        this.toggleButton.setTooltip(Tooltip.create(Component.translatable("gui.bearnecessities.recipe_book")));
        return this.toggleButton;
    }

    public boolean isOverToggle(double mouseX, double mouseY) {
        return this.toggleButton != null && isWithin(mouseX, mouseY, this.toggleButton.getX(), this.toggleButton.getY(), this.toggleButton.getWidth(), this.toggleButton.getHeight());
    }

    /**
     * Uses panelX and panelY from the last render. The hit area covers the panel rectangle and
     * every tab rectangle to its left.
     */
    public boolean isMouseOverPanel(double mouseX, double mouseY) {
        if (!this.open) {
            return false;
        }
        if (isWithin(mouseX, mouseY, this.panelX, this.panelY, PANEL_WIDTH, PANEL_HEIGHT)) {
            return true;
        }
        for (int index = 0; index < this.categories.size(); index++) {
            if (isWithin(mouseX, mouseY, this.panelX + TAB_X_OFFSET, this.panelY + TAB_Y + index * TAB_HEIGHT, TAB_WIDTH, TAB_HEIGHT)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Layout is recomputed each frame from the machine's position, so a resized window moves the
     * panel. The groups are also rebuilt each frame, so craftability and the craftable-only filter
     * follow inventory changes without any event.
     */
    public void render(GuiGraphics guiGraphics, Font font, int screenWidth, int machineLeft, int machineTop, int mouseX, int mouseY) {
        if (!this.open) {
            return;
        }

        this.updatePanelPosition(screenWidth, machineLeft, machineTop);
        this.updateSearchBoxPosition();
        this.refreshVisibleGroups();
        this.hoveredRecipe = null;
        this.hoveredRecipeCraftable = false;
        this.hoveredCategory = null;
        // The ghost is drawn before the panel, on the machine slots, which the panel never covers
        // on the left or right placement.
        this.renderGhostRecipe(guiGraphics, font, machineLeft, machineTop);

        guiGraphics.blit(RECIPE_BOOK_TEXTURE, this.panelX, this.panelY, 1, 1, PANEL_WIDTH, PANEL_HEIGHT);
        this.searchBox.render(guiGraphics, mouseX, mouseY, 0.0F);
        // The gray italic hint shows only while the box is empty and unfocused, matching the
        // vanilla recipe book.
        if (this.searchBox.getValue().isEmpty() && !this.searchBox.isFocused()) {
            guiGraphics.drawString(font, SEARCH_HINT, this.searchBox.getX(), this.searchBox.getY() + 2, 0xFFFFFF, false);
        }
        this.renderCategoryTabs(guiGraphics, font, mouseX, mouseY);

        // The filter button is a 26×16 area at panel offset (110,12). It is highlighted on mouse
        // hover or when keyboard focus index 1 is on it.
        boolean filterHovered = isWithin(mouseX, mouseY, this.panelX + 110, this.panelY + 12, 26, 16) || this.keyboardFocus == 1;
        // The first flag picks the enabled or disabled sprite pair from craftableOnly. The second
        // picks the highlighted variant.
        guiGraphics.blitSprite(FILTER_BUTTON_SPRITES.get(this.craftableOnly, filterHovered), this.panelX + 110, this.panelY + 12, 26, 16);

        if (this.visibleGroups.isEmpty()) {
            // "empty" is shown when the machine has no recipes at all. "no_matches" covers recipes
            // that all fail the learned, tab, craftable or search checks.
            Component empty = Component.translatable(this.recipes.isEmpty() ? "gui.bearnecessities.recipe_book.empty" : "gui.bearnecessities.recipe_book.no_matches");
            guiGraphics.drawString(font, empty, this.panelX + (PANEL_WIDTH - font.width(empty)) / 2, this.panelY + 78, 0x404040, false);
            return;
        }

        // Example: 27 groups on page 1 gives firstRecipe 20 and lastRecipe 27, so 7 buttons are
        // drawn.
        int firstRecipe = this.page * ITEMS_PER_PAGE;
        int lastRecipe = Math.min(firstRecipe + ITEMS_PER_PAGE, this.visibleGroups.size());
        for (int recipeIndex = firstRecipe; recipeIndex < lastRecipe; recipeIndex++) {
            int localIndex = recipeIndex - firstRecipe;
            // Local index 7 falls in column 7 % 5 = 2 and row 7 / 5 = 1, so the button sits at
            // panel offset (11+50, 31+25).
            int x = this.panelX + GRID_X + localIndex % 5 * RECIPE_BUTTON_SIZE;
            int y = this.panelY + GRID_Y + localIndex / 5 * RECIPE_BUTTON_SIZE;
            RecipeGroup group = this.visibleGroups.get(recipeIndex);
            // Grouped recipes take turns, so slot color and icon follow whichever entry is current
            // in this frame.
            Entry recipe = group.currentEntry();
            boolean craftable = this.canPlace(recipe);

            // The "many" sprites mark a slot that holds more than one recipe with the same output.
            guiGraphics.blitSprite(group.entries().size() > 1
                            ? (craftable ? GROUPED_RECIPE_SLOT_SPRITE : GROUPED_UNCRAFTABLE_RECIPE_SLOT_SPRITE)
                            : (craftable ? RECIPE_SLOT_SPRITE : UNCRAFTABLE_RECIPE_SLOT_SPRITE),
                    x, y, RECIPE_BUTTON_SIZE, RECIPE_BUTTON_SIZE);
            ItemStack output = recipe.firstResult();
            if (!output.isEmpty()) {
                guiGraphics.renderItem(output, x + 4, y + 4);
                guiGraphics.renderItemDecorations(font, output, x + 4, y + 4);
            }

            // Buttons do not overlap, so at most one slot matches the mouse.
            if (isWithin(mouseX, mouseY, x, y, RECIPE_BUTTON_SIZE, RECIPE_BUTTON_SIZE)) {
                this.hoveredRecipe = recipe;
                this.hoveredRecipeCraftable = craftable;
            }
            if (this.isKeyboardFocusedRecipe(localIndex)) {
                guiGraphics.renderOutline(x, y, RECIPE_BUTTON_SIZE, RECIPE_BUTTON_SIZE, 0xFFFFFFFF);
            }
        }

        this.renderPageControls(guiGraphics, font, mouseX, mouseY);
    }

    public void renderToggleButton(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The toggle is drawn again after the panel only when its top-left corner lies on the
        // panel or a tab. This keeps it visible where the open panel overlaps it.
        if (this.open && this.toggleButton != null && this.isMouseOverPanel(this.toggleButton.getX(), this.toggleButton.getY())) {
            this.toggleButton.render(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    public void renderTooltip(GuiGraphics guiGraphics, Font font, int mouseX, int mouseY) {
        if (!this.open) {
            return;
        }
        // Tooltip priority is tab name first, then the filter button, then the recipe preview.
        // Each one returns early so only one shows.
        if (this.hoveredCategory != null) {
            guiGraphics.renderTooltip(font, this.hoveredCategory.name(), mouseX, mouseY);
            return;
        }
        if (isWithin(mouseX, mouseY, this.panelX + 110, this.panelY + 12, 26, 16)) {
            // The text names the mode a click would switch to: while craftable-only is on it
            // offers showing all.
            guiGraphics.renderTooltip(font, Component.translatable(this.craftableOnly ? "gui.recipebook.toggleRecipes.all" : "gui.recipebook.toggleRecipes.craftable"), mouseX, mouseY);
            return;
        }
        if (this.hoveredRecipe == null) {
            return;
        }

        // Preview of the machine layout (176x74) next to the cursor
        Minecraft minecraft = Minecraft.getInstance();
        int screenWidth = minecraft.getWindow().getGuiScaledWidth();
        int screenHeight = minecraft.getWindow().getGuiScaledHeight();
        // The 176×74 preview is placed 12 pixels below-right of the cursor and pulled back to keep
        // a 4-pixel margin from the right and bottom edges. Example: mouseX 300 on a 320-wide
        // screen gives min(312, 140) = 140. The later max keeps the left and top margin, and wins
        // on very small screens.
        int previewX = Math.min(mouseX + 12, screenWidth - 176 - 4);
        int previewY = Math.min(mouseY + 12, screenHeight - 74 - 4);
        previewX = Math.max(4, previewX);
        previewY = Math.max(4, previewY);

        guiGraphics.pose().pushPose();
        // Raised to z 400 so the preview and its items draw above the item icons already rendered
        // in the grid.
        guiGraphics.pose().translate(0.0F, 0.0F, 400.0F);
        guiGraphics.blit(this.layoutTexture, previewX, previewY, 0.0F, 0.0F, 176, 74, 176, 74);

        // The cooking time is multiplied by 50 ms, so the arrow fills once per recipe duration.
        // Example: 200 gives a 10000 ms loop, and 2500 ms into it progress is ceil(24 × 2500 /
        // 10000) = 6 pixels. max(1) keeps the modulo from dividing by zero when the time is 0.
        int animationLength = Math.max(1, this.hoveredRecipe.cookingTime() * 50);
        int progress = (int) Math.ceil(24.0F * (Util.getMillis() % animationLength) / animationLength);
        // Progress is 0 only at the exact start of a loop, when there is nothing to draw.
        if (progress > 0) {
            // Draws the left `progress` columns of the 24×17 furnace arrow sprite at preview
            // offset (76,27).
            guiGraphics.blitSprite(PROGRESS_TEXTURE, 24, 17, 0, 0, previewX + 76,
                    previewY + 27, progress, 17);
        }

        // At most 9 ingredients are drawn, in a 3×3 grid from preview offset (9,11) with an
        // 18-pixel pitch. Any further ingredients are not shown.
        for (int i = 0; i < Math.min(9, this.hoveredRecipe.ingredients().size()); i++) {
            this.renderIngredient(guiGraphics, font, this.hoveredRecipe.ingredients().get(i),
                    previewX + 9 + i % 3 * 18, previewY + 11 + i / 3 * 18);
        }
        if (!this.hoveredRecipe.toolIngredient().isEmpty()) {
            this.renderIngredient(guiGraphics, font, this.hoveredRecipe.toolIngredient(),
                    previewX + 80, previewY + 51);
        }
        // outputIndex counts only non-empty results, so empty stacks leave no gaps. At most 9 are
        // drawn, in a 3×3 grid starting at preview offset (115,11).
        int outputIndex = 0;
        for (ItemStack output : this.hoveredRecipe.results()) {
            if (output.isEmpty()) {
                continue;
            }
            int x = previewX + 115 + outputIndex % 3 * 18;
            int y = previewY + 11 + outputIndex / 3 * 18;
            guiGraphics.renderItem(output, x, y);
            guiGraphics.renderItemDecorations(font, output, x, y);
            if (++outputIndex >= 9) {
                break;
            }
        }
        guiGraphics.pose().popPose();
        // Drawn after popPose at normal depth, at the cursor. It states that the hovered recipe
        // cannot be placed now.
        if (!this.hoveredRecipeCraftable) {
            guiGraphics.renderTooltip(font, Component.translatable("gui.bearnecessities.recipe_book.missing"), mouseX, mouseY);
        }
    }

    /**
     * Returns true when the click is consumed. The checks run in order: search box, filter, tab,
     * recipe slot, page arrows. Any click while open first clears keyboard focus.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!this.open) {
            return false;
        }

        this.keyboardFocus = -1;
        // Focus is set explicitly on a hit and cleared on a miss, so clicking elsewhere on the
        // panel stops text entry.
        if (this.searchBox.mouseClicked(mouseX, mouseY, button)) {
            this.searchBox.setFocused(true);
            return true;
        }
        this.searchBox.setFocused(false);

        if (button == 0 && isWithin(mouseX, mouseY, this.panelX + 110, this.panelY + 12, 26, 16)) {
            this.craftableOnly = !this.craftableOnly;
            FILTER_STATES.put(this.layoutTexture, this.craftableOnly);
            this.refreshVisibleGroups();
            playButtonSound();
            return true;
        }
        int categoryIndex = this.categoryAt(mouseX, mouseY);
        // A click on the tab that is already selected is still consumed, but it neither refreshes
        // nor plays a sound.
        if (categoryIndex >= 0 && button == 0) {
            Category category = this.categories.get(categoryIndex);
            if (category != this.selectedCategory) {
                this.selectedCategory = category;
                this.refreshVisibleGroups();
                playButtonSound();
            }
            return true;
        }
        int recipeIndex = this.recipeAt(mouseX, mouseY);
        if (recipeIndex >= 0 && button == 0) {
            // The group's current entry at click time is the one placed, the same rotation rule
            // the grid draws with.
            Entry recipe = this.visibleGroups.get(recipeIndex).currentEntry();
            this.placeRecipe(recipe);
            return true;
        }
        int pageCount = this.pageCount();
        // Arrow hit boxes match where renderPageControls draws them. An arrow at the end of the
        // range does not react, because the page bound is checked here as well.
        if (pageCount > 1 && button == 0) {
            if (isWithin(mouseX, mouseY, this.panelX + 38, this.panelY + 137, 12, 17) && this.page > 0) {
                this.page--;
                playButtonSound();
                return true;
            }
            if (isWithin(mouseX, mouseY, this.panelX + 93, this.panelY + 137, 12, 17) && this.page < pageCount - 1) {
                this.page++;
                playButtonSound();
                return true;
            }
        }
        // A click on panel or tab space that hit no control is still reported as handled.
        return this.isMouseOverPanel(mouseX, mouseY);
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Escape is never consumed, even while typing in the search box, so the host keeps its own
        // Escape handling.
        if (!this.open || keyCode == GLFW.GLFW_KEY_ESCAPE) {
            return false;
        }
        if (keyCode == GLFW.GLFW_KEY_TAB) {
            int count = this.keyboardFocusCount();
            int direction = Screen.hasShiftDown() ? -1 : 1;
            // floorMod wraps in both directions. Example: with 9 stops, Tab from 8 goes to 0 and
            // Shift+Tab from 0 goes to 8.
            this.keyboardFocus = Math.floorMod(this.keyboardFocus + direction, count);
            // Only index 0 gives the search box real text focus. Every other stop takes it away.
            this.searchBox.setFocused(this.keyboardFocus == 0);
            this.narrateKeyboardFocus();
            return true;
        }
        // Without search focus, Enter, keypad Enter and Space trigger the focused control and
        // arrows move focus. Other keys are left to the host.
        if (!this.searchBox.isFocused()) {
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER || keyCode == GLFW.GLFW_KEY_SPACE) {
                return this.activateKeyboardFocus();
            }
            if (this.moveKeyboardFocus(keyCode)) {
                this.narrateKeyboardFocus();
                return true;
            }
            return false;
        }
        // While the search box has focus, every key that reaches here is reported as handled, even
        // ones the box ignored. The list is refreshed only when the box did handle the key.
        boolean handled = this.searchBox.keyPressed(keyCode, scanCode, modifiers);
        if (handled) {
            this.refreshVisibleGroups();
        }
        return true;
    }

    public boolean charTyped(char codePoint, int modifiers) {
        if (!this.open || !this.searchBox.isFocused()) {
            return false;
        }
        boolean handled = this.searchBox.charTyped(codePoint, modifiers);
        if (handled) {
            this.refreshVisibleGroups();
        }
        return handled;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollY) {
        int pageCount = this.pageCount();
        // Scrolling needs at least two pages and wraps around. Example: with 3 pages on page 0,
        // scrolling up gives floorMod(-1, 3) = 2, the last page.
        if (this.open && scrollY != 0.0 && pageCount >= 2 && this.isMouseOverPanel(mouseX, mouseY)) {
            this.page = Math.floorMod(this.page + (scrollY > 0.0 ? -1 : 1), pageCount);
            return true;
        }
        return false;
    }

    /**
     * Besides drawing, this records the hovered tab for renderTooltip. Tab i has keyboard focus
     * index 2 + i.
     */
    private void renderCategoryTabs(GuiGraphics guiGraphics, Font font, int mouseX, int mouseY) {
        for (int index = 0; index < this.categories.size(); index++) {
            Category category = this.categories.get(index);
            int x = this.panelX + TAB_X_OFFSET;
            int y = this.panelY + TAB_Y + index * TAB_HEIGHT;
            guiGraphics.blitSprite(category == this.selectedCategory ? SELECTED_TAB_SPRITE : TAB_SPRITE, x, y, TAB_WIDTH, TAB_HEIGHT);
            guiGraphics.renderItem(category.icon(), x + 9, y + 5);
            guiGraphics.renderItemDecorations(font, category.icon(), x + 9, y + 5);
            if (isWithin(mouseX, mouseY, x, y, TAB_WIDTH, TAB_HEIGHT)) {
                this.hoveredCategory = category;
            }
            if (this.keyboardFocus == 2 + index) {
                guiGraphics.renderOutline(x, y, TAB_WIDTH, TAB_HEIGHT, 0xFFFFFFFF);
            }
        }
    }

    /**
     * Nothing is drawn for a single page. The label is 1-based, and each arrow is hidden at its
     * end of the range.
     */
    private void renderPageControls(GuiGraphics guiGraphics, Font font, int mouseX, int mouseY) {
        int pageCount = this.pageCount();
        if (pageCount <= 1) {
            return;
        }
        Component pageText = Component.translatable("gui.recipebook.page", this.page + 1, pageCount);
        guiGraphics.drawString(font, pageText, this.panelX + (PANEL_WIDTH - font.width(pageText)) / 2, this.panelY + 141, 0xFFFFFF, false);
        if (this.page > 0) {
            boolean hovered = isWithin(mouseX, mouseY, this.panelX + 38, this.panelY + 137, 12, 17) || this.keyboardFocus == this.backFocusIndex();
            guiGraphics.blitSprite(PAGE_BACKWARD_SPRITES.get(true, hovered), this.panelX + 38, this.panelY + 137, 12, 17);
        }
        if (this.page < pageCount - 1) {
            boolean hovered = isWithin(mouseX, mouseY, this.panelX + 93, this.panelY + 137, 12, 17) || this.keyboardFocus == this.forwardFocusIndex();
            guiGraphics.blitSprite(PAGE_FORWARD_SPRITES.get(true, hovered), this.panelX + 93, this.panelY + 137, 12, 17);
        }
    }

    /**
     * Keeps a recipe only if it is learned, fits the selected tab, passes the craftable filter
     * when that is on, and matches the trimmed lower-cased query. Groups keep the order in which
     * their first recipe appears in the full list.
     */
    private void refreshVisibleGroups() {
        String query = this.searchBox.getValue().strip().toLowerCase(Locale.ROOT);
        List<RecipeGroup> groups = new ArrayList<>();
        for (Entry recipe : this.recipes) {
            if (!recipe.learned()
                    || !this.selectedCategory.matches(recipe)
                    || this.craftableOnly && !this.canPlace(recipe)
                    || !recipe.matchesSearch(query)) {
                continue;
            }
            RecipeGroup matchingGroup = null;
            // A linear search over the existing groups. Recipes whose first output is empty never
            // join a group, so each one gets its own slot.
            for (RecipeGroup group : groups) {
                if (group.hasSameOutput(recipe)) {
                    matchingGroup = group;
                    break;
                }
            }
            if (matchingGroup == null) {
                matchingGroup = new RecipeGroup();
                groups.add(matchingGroup);
            }
            matchingGroup.add(recipe);
        }
        this.visibleGroups = List.copyOf(groups);
        this.lastSearch = this.searchBox.getValue();
        // Keeps the page in range when the list shrinks. pageCount is at least 1, so the page
        // never goes below 0 here. Example: page 2 with the list cut to 15 groups becomes page 0.
        this.page = Math.min(this.page, this.pageCount() - 1);
    }

    private boolean canPlace(Entry recipe) {
        // The last argument is true only for the prep station. This check runs for every recipe in
        // every frame, through refreshVisibleGroups and the grid.
        return MachineRecipePlacement.canPlaceOne(
                this.menu,
                recipe.ingredients(),
                recipe.toolIngredient(),
                this.machineType == MachineType.PREP_STATION);
    }

    /**
     * Returns an absolute index into visibleGroups, or -1. If the page starts past the end, count
     * is negative and no slot is tested.
     */
    private int recipeAt(double mouseX, double mouseY) {
        int firstRecipe = this.page * ITEMS_PER_PAGE;
        int count = Math.min(ITEMS_PER_PAGE, this.visibleGroups.size() - firstRecipe);
        for (int localIndex = 0; localIndex < count; localIndex++) {
            int x = this.panelX + GRID_X + localIndex % 5 * RECIPE_BUTTON_SIZE;
            int y = this.panelY + GRID_Y + localIndex / 5 * RECIPE_BUTTON_SIZE;
            if (isWithin(mouseX, mouseY, x, y, RECIPE_BUTTON_SIZE, RECIPE_BUTTON_SIZE)) {
                return firstRecipe + localIndex;
            }
        }
        return -1;
    }

    private int categoryAt(double mouseX, double mouseY) {
        for (int index = 0; index < this.categories.size(); index++) {
            if (isWithin(mouseX, mouseY, this.panelX + TAB_X_OFFSET, this.panelY + TAB_Y + index * TAB_HEIGHT, TAB_WIDTH, TAB_HEIGHT)) {
                return index;
            }
        }
        return -1;
    }

    private int pageCount() {
        // Ceiling division with a floor of 1. 0 or 20 groups give 1 page, and 21 give 2.
        return Math.max(1, (this.visibleGroups.size() + ITEMS_PER_PAGE - 1) / ITEMS_PER_PAGE);
    }

    private int currentPageRecipeCount() {
        int firstRecipe = this.page * ITEMS_PER_PAGE;
        // Clamped to 0..20. Example: 27 groups on page 1 gives 7.
        return Math.max(0, Math.min(ITEMS_PER_PAGE, this.visibleGroups.size() - firstRecipe));
    }

    private int recipeFocusStart() {
        return 2 + this.categories.size();
    }

    /**
     * The back arrow's focus index comes right after the last recipe of the page, and only exists
     * past page 0.
     */
    private int backFocusIndex() {
        if (this.page <= 0) {
            return -1;
        }
        return this.recipeFocusStart() + this.currentPageRecipeCount();
    }

    private int forwardFocusIndex() {
        if (this.page >= this.pageCount() - 1) {
            return -1;
        }
        int index = this.recipeFocusStart() + this.currentPageRecipeCount();
        // Forward follows back when both arrows exist. Example: 3 tabs, page 1 of 3 with 20
        // recipes puts the recipes at 5-24, back at 25 and forward at 26.
        return this.page > 0 ? index + 1 : index;
    }

    /**
     * The number of Tab stops, in the same order as the indexes above. With the same example: 5 +
     * 20 + 1 + 1 = 27.
     */
    private int keyboardFocusCount() {
        return Math.max(1, this.recipeFocusStart() + this.currentPageRecipeCount()
                + (this.page > 0 ? 1 : 0)
                + (this.page < this.pageCount() - 1 ? 1 : 0));
    }

    private boolean isKeyboardFocusedRecipe(int localIndex) {
        return this.keyboardFocus == this.recipeFocusStart() + localIndex;
    }

    private boolean activateKeyboardFocus() {
        // Index 1 is the filter toggle. Toggling it refreshes the list and announces the new
        // state.
        if (this.keyboardFocus == 1) {
            this.craftableOnly = !this.craftableOnly;
            FILTER_STATES.put(this.layoutTexture, this.craftableOnly);
            this.refreshVisibleGroups();
            playButtonSound();
            this.narrateKeyboardFocus();
            return true;
        }
        // Activating a tab refreshes even when that tab is already selected.
        int categoryIndex = this.keyboardFocus - 2;
        if (categoryIndex >= 0 && categoryIndex < this.categories.size()) {
            this.selectedCategory = this.categories.get(categoryIndex);
            this.refreshVisibleGroups();
            playButtonSound();
            this.narrateKeyboardFocus();
            return true;
        }
        int localRecipe = this.keyboardFocus - this.recipeFocusStart();
        if (localRecipe >= 0 && localRecipe < this.currentPageRecipeCount()) {
            Entry recipe = this.visibleGroups.get(this.page * ITEMS_PER_PAGE + localRecipe).currentEntry();
            this.placeRecipe(recipe);
            return true;
        }
        // After a page change, focus jumps to the first recipe of the new page, since the arrow's
        // index may no longer exist there.
        if (this.keyboardFocus == this.backFocusIndex()) {
            this.page--;
            playButtonSound();
            this.keyboardFocus = this.recipeFocusStart();
            this.narrateKeyboardFocus();
            return true;
        }
        if (this.keyboardFocus == this.forwardFocusIndex()) {
            this.page++;
            playButtonSound();
            this.keyboardFocus = this.recipeFocusStart();
            this.narrateKeyboardFocus();
            return true;
        }
        return false;
    }

    /**
     * Arrows act only when focus is on a recipe or a tab. Up/down on a recipe moves by 5, one row,
     * and the result is clamped into the page. Example: 7 recipes with focus on 3, Down gives
     * clamp(8, 0, 6) = 6. Tabs take only up/down, clamped without wrapping.
     */
    private boolean moveKeyboardFocus(int keyCode) {
        int recipeIndex = this.keyboardFocus - this.recipeFocusStart();
        if (recipeIndex >= 0 && recipeIndex < this.currentPageRecipeCount()) {
            int delta = switch (keyCode) {
                case GLFW.GLFW_KEY_UP -> -ITEMS_PER_PAGE / 4;
                case GLFW.GLFW_KEY_DOWN -> ITEMS_PER_PAGE / 4;
                case GLFW.GLFW_KEY_LEFT -> -1;
                case GLFW.GLFW_KEY_RIGHT -> 1;
                default -> 0;
            };
            if (delta == 0) {
                return false;
            }
            int next = Math.clamp(recipeIndex + delta, 0, this.currentPageRecipeCount() - 1);
            this.keyboardFocus = this.recipeFocusStart() + next;
            return true;
        }
        int categoryIndex = this.keyboardFocus - 2;
        if (categoryIndex >= 0 && categoryIndex < this.categories.size()
                && (keyCode == GLFW.GLFW_KEY_UP || keyCode == GLFW.GLFW_KEY_DOWN)) {
            int next = Math.clamp(categoryIndex + (keyCode == GLFW.GLFW_KEY_DOWN ? 1 : -1), 0, this.categories.size() - 1);
            this.keyboardFocus = 2 + next;
            return true;
        }
        return false;
    }

    private void placeRecipe(Entry recipe) {
        // A recipe that cannot be placed sends nothing. It becomes the ghost, and the missing
        // message is spoken along with the mod's missing sound.
        if (!this.canPlace(recipe)) {
            this.ghostRecipe = recipe;
            Minecraft.getInstance().getNarrator().sayNow(Component.translatable("gui.bearnecessities.recipe_book.missing"));
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(ModSounds.RECIPE_MISSING.get(), 1.0F));
            return;
        }

        this.ghostRecipe = null;
        // The server receives the container id, the recipe id and whether Shift is held. The
        // server applies the placement.
        PacketDistributor.sendToServer(new PlaceMachineRecipePayload(this.containerId, recipe.id(), Screen.hasShiftDown()));
        playButtonSound();
    }

    /**
     * Cleared on the first frame the recipe becomes placeable. Until then, each empty grid slot it
     * needs gets a translucent red fill and the ingredient icon. The code expects the machine's
     * slots 0-8 as a 3×3 grid at screen offset (9,17), and slot 9 as the tool slot at (80,60).
     */
    private void renderGhostRecipe(GuiGraphics guiGraphics, Font font, int machineLeft, int machineTop) {
        if (this.ghostRecipe == null) {
            return;
        }
        if (this.canPlace(this.ghostRecipe)) {
            this.ghostRecipe = null;
            return;
        }

        guiGraphics.setColor(1.0F, 1.0F, 1.0F, 0.45F);
        for (int slot = 0; slot < Math.min(9, this.ghostRecipe.ingredients().size()); slot++) {
            if (this.menu.getSlot(slot).getItem().isEmpty()) {
                int x = machineLeft + 9 + slot % 3 * 18;
                int y = machineTop + 17 + slot / 3 * 18;
                guiGraphics.fill(x, y, x + 16, y + 16, 0x55FF0000);
                this.renderIngredient(guiGraphics, font, this.ghostRecipe.ingredients().get(slot), x, y);
            }
        }
        // The tool hint applies only to the prep station, whose tool goes in menu slot 9.
        if (this.machineType == MachineType.PREP_STATION
                && !this.ghostRecipe.toolIngredient().isEmpty()
                && this.menu.getSlot(9).getItem().isEmpty()) {
            int x = machineLeft + 80;
            int y = machineTop + 60;
            guiGraphics.fill(x, y, x + 16, y + 16, 0x55FF0000);
            this.renderIngredient(guiGraphics, font, this.ghostRecipe.toolIngredient(), x, y);
        }
        // The color is reset to opaque, or the rest of the frame would keep drawing at 45% alpha.
        guiGraphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private void narrateKeyboardFocus() {
        Component message;
        if (this.keyboardFocus == 0) {
            message = Component.translatable("itemGroup.search");
        } else if (this.keyboardFocus == 1) {
            message = Component.translatable(this.craftableOnly
                    ? "gui.recipebook.toggleRecipes.craftable"
                    : "gui.recipebook.toggleRecipes.all");
        } else {
            // The remaining indexes are checked as tab, then recipe. Anything left over is read as
            // the back arrow if it matches backFocusIndex, and otherwise as forward.
            int categoryIndex = this.keyboardFocus - 2;
            if (categoryIndex >= 0 && categoryIndex < this.categories.size()) {
                message = this.categories.get(categoryIndex).name();
            } else {
                int localRecipe = this.keyboardFocus - this.recipeFocusStart();
                if (localRecipe >= 0 && localRecipe < this.currentPageRecipeCount()) {
                    Entry recipe = this.visibleGroups.get(this.page * ITEMS_PER_PAGE + localRecipe).currentEntry();
                    // Announces whether the focused recipe can be placed, named by its first
                    // output.
                    message = Component.translatable(this.canPlace(recipe)
                                    ? "gui.bearnecessities.recipe_book.available"
                                    : "gui.bearnecessities.recipe_book.unavailable",
                            recipe.firstResult().getHoverName());
                } else {
                    message = this.keyboardFocus == this.backFocusIndex()
                            ? Component.translatable("gui.bearnecessities.recipe_book.previous_page")
                            : Component.translatable("gui.bearnecessities.recipe_book.next_page");
                }
            }
        }
        Minecraft.getInstance().getNarrator().sayNow(message);
    }

    /**
     * Example: on a 427-wide screen with machineLeft 125, the left gap 125 is less than 151. The
     * right gap 427 - 125 - 176 = 126 is too, so the panel is centred at (427 - 147) / 2 = 140.
     * With machineLeft 200 it goes left, at 49.
     */
    private void updatePanelPosition(int screenWidth, int machineLeft, int machineTop) {
        // Prefer the left side of the 176-wide machine screen, then the right, else centre
        if (machineLeft >= PANEL_WIDTH + 4) {
            this.panelX = machineLeft - PANEL_WIDTH - 4;
        } else if (screenWidth - machineLeft - 176 >= PANEL_WIDTH + 4) {
            this.panelX = machineLeft + 176 + 4;
        } else {
            this.panelX = (screenWidth - PANEL_WIDTH) / 2;
        }
        this.panelY = machineTop;
    }

    private void updateSearchBoxPosition() {
        // Offsets line up the box with the search field drawn in the vanilla recipe book texture.
        this.searchBox.setX(this.panelX + 27);
        this.searchBox.setY(this.panelY + 14);
    }

    /**
     * Ingredients with several alternatives show a different one each second. One with no
     * alternatives draws nothing.
     */
    private void renderIngredient(GuiGraphics guiGraphics, Font font, Ingredient ingredient, int x, int y) {
        ItemStack[] alternatives = ingredient.getItems();
        if (alternatives.length == 0) {
            return;
        }
        int alternative = (int) ((Util.getMillis() / 1000L) % alternatives.length);
        ItemStack stack = alternatives[alternative];
        guiGraphics.renderItem(stack, x, y);
        guiGraphics.renderItemDecorations(font, stack, x, y);
    }

    /**
     * Compares only the item of the first non-empty result, ignoring components. An entry with no
     * output matches none of the items.
     */
    private static boolean outputIs(Entry entry, ItemLike... items) {
        ItemStack output = entry.firstResult();
        for (ItemLike item : items) {
            if (output.is(item.asItem())) {
                return true;
            }
        }
        return false;
    }

    private static boolean toolIs(Entry entry, ItemLike item) {
        // A tab's tool check tests a single new stack of the item against the recipe's tool
        // ingredient.
        return entry.toolIngredient().test(new ItemStack(item.asItem()));
    }

    private static void playButtonSound() {
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(ModSounds.MACHINE_RECIPE_BOOK_CLICK.get(), 1.0F));
    }

    /**
     * Half-open bounds: the right and bottom edges are outside, so neighbouring 25-pixel slots
     * never both match.
     */
    private static boolean isWithin(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /**
     * One machine recipe as the panel needs it. The learned flag hides entries from the grid but
     * still counts them when deciding which tabs exist. The smoking flag feeds the brick oven's
     * smoking tab.
     */
    public record Entry(
            ResourceLocation id,
            List<Ingredient> ingredients,
            Ingredient toolIngredient,
            List<ItemStack> results,
            int cookingTime,
            boolean learned,
            boolean smoking) {
        public Entry {
            // Each result stack is copied, so later changes to the caller's stacks do not reach
            // the panel. Both lists end up unmodifiable.
            ingredients = List.copyOf(ingredients);
            results = results.stream().map(ItemStack::copy).toList();
        }

        /**
         * Returns the first non-empty result, or the empty stack. It serves as the slot icon, the
         * grouping key, the brick oven tab key and the narrated name.
         */
        public ItemStack firstResult() {
            for (ItemStack result : this.results) {
                if (!result.isEmpty()) {
                    return result;
                }
            }
            return ItemStack.EMPTY;
        }

        /**
         * Expects the query already trimmed and lower-cased. An empty query matches everything.
         * Otherwise any substring of the id path, a result name, any ingredient alternative's name
         * or a tool alternative's name counts. Example: "stew" matches an id path like
         * "beef_stew".
         */
        private boolean matchesSearch(String query) {
            if (query.isEmpty() || this.id.getPath().toLowerCase(Locale.ROOT).contains(query)) {
                return true;
            }
            for (ItemStack result : this.results) {
                if (stackMatchesSearch(result, query)) {
                    return true;
                }
            }
            for (Ingredient ingredient : this.ingredients) {
                if (ingredientMatchesSearch(ingredient, query)) {
                    return true;
                }
            }
            return ingredientMatchesSearch(this.toolIngredient, query);
        }

        private static boolean ingredientMatchesSearch(Ingredient ingredient, String query) {
            for (ItemStack stack : ingredient.getItems()) {
                if (stackMatchesSearch(stack, query)) {
                    return true;
                }
            }
            return false;
        }

        private static boolean stackMatchesSearch(ItemStack stack, String query) {
            // Empty stacks never match, and names are compared in lower case with the root locale.
            return !stack.isEmpty() && stack.getHoverName().getString().toLowerCase(Locale.ROOT).contains(query);
        }

        /**
         * Recipes built here have no tool ingredient and are not smoking.
         */
        public static Entry withoutTool(ResourceLocation id, List<Ingredient> ingredients, List<ItemStack> results,
                                        int cookingTime, boolean learned) {
            return new Entry(id, ingredients, Ingredient.EMPTY, results, cookingTime, learned, false);
        }

        /**
         * Like withoutTool, but with the smoking flag set.
         */
        public static Entry smoking(ResourceLocation id, List<Ingredient> ingredients, List<ItemStack> results,
                                    int cookingTime, boolean learned) {
            return new Entry(id, ingredients, Ingredient.EMPTY, results, cookingTime, learned, true);
        }
    }

    public enum MachineType {
        PREP_STATION,
        BRICK_OVEN;

        /**
         * Prep station tabs split recipes by the tool they accept. Brick oven tabs split by output
         * item and the smoking flag, with "meals" holding whatever is not baking, noodles or
         * smoking. A recipe can fall into several tabs.
         */
        private List<Category> createCategories(List<Entry> recipes) {
            List<Category> candidates = switch (this) {
                case PREP_STATION -> List.of(
                        Category.all(),
                        new Category("gui.bearnecessities.recipe_book.category.shears", new ItemStack(Items.SHEARS),
                                recipe -> toolIs(recipe, Items.SHEARS)),
                        new Category("gui.bearnecessities.recipe_book.category.shovels", new ItemStack(Items.WOODEN_SHOVEL),
                                recipe -> toolIs(recipe, Items.WOODEN_SHOVEL)),
                        new Category("gui.bearnecessities.recipe_book.category.axes", new ItemStack(Items.WOODEN_AXE),
                                recipe -> toolIs(recipe, Items.WOODEN_AXE)),
                        new Category("gui.bearnecessities.recipe_book.category.salt", new ItemStack(ModItems.SALT.get()),
                                recipe -> toolIs(recipe, ModItems.SALT.get())));
                case BRICK_OVEN -> {
                    Predicate<Entry> baking = recipe -> outputIs(recipe, ModItems.TORTILLA.get(), ModItems.BROWNIE.get(),
                            ModItems.CORNBREAD.get(), ModItems.POTATO_BUN.get(), ModItems.SWEET_BERRY_CHEESECAKE.get(),
                            ModItems.GLOW_BERRY_CHEESECAKE.get());
                    Predicate<Entry> noodles = recipe -> outputIs(recipe, ModItems.RAMEN.get(), ModItems.SPAGHETTI.get(),
                            ModItems.SPAGHETTI_AND_MEATBALLS.get(), ModItems.LICHEN_PASTA.get());
                    Predicate<Entry> smoking = Entry::smoking;
                    yield List.of(
                            Category.all(),
                            new Category("gui.bearnecessities.recipe_book.category.meals", new ItemStack(ModItems.PIZZA.get()),
                                    baking.or(noodles).or(smoking).negate()),
                            new Category("gui.bearnecessities.recipe_book.category.baking", new ItemStack(Items.WHEAT), baking),
                            new Category("gui.bearnecessities.recipe_book.category.noodles", new ItemStack(ModItems.NOODLES.get()), noodles),
                            new Category("gui.bearnecessities.recipe_book.category.smoking", new ItemStack(Items.SMOKER), smoking));
                }
            };
            // Only keep tabs that match at least one recipe
            return candidates.stream()
                    .filter(category -> category.isAll() || recipes.stream().anyMatch(category::matches))
                    .toList();
        }
    }

    /**
     * isAll compares predicates by identity, so only tabs built by all() with the shared
     * ALL_PREDICATE count as the "all" tab.
     */
    private record Category(String translationKey, ItemStack icon, Predicate<Entry> predicate) {
        private static final Predicate<Entry> ALL_PREDICATE = recipe -> true;

        private static Category all() {
            return new Category("gui.bearnecessities.recipe_book.category.all", new ItemStack(Items.CRAFTING_TABLE), ALL_PREDICATE);
        }

        private Component name() {
            return Component.translatable(this.translationKey);
        }

        private boolean matches(Entry entry) {
            return this.predicate.test(entry);
        }

        private boolean isAll() {
            return this.predicate == ALL_PREDICATE;
        }
    }

    /**
     * Filled only while refreshVisibleGroups builds it. Every group in visibleGroups has at least
     * one entry, because a new group gets its recipe right away.
     */
    private static final class RecipeGroup {
        private final List<Entry> entries = new ArrayList<>();

        private void add(Entry entry) {
            this.entries.add(entry);
        }

        private List<Entry> entries() {
            return this.entries;
        }

        private Entry currentEntry() {
            // Rotates every 1.5 seconds. Example: 3 entries at 4000 ms gives 4000 / 1500 = 2, so
            // index 2.
            int index = (int) ((Util.getMillis() / 1500L) % this.entries.size());
            return this.entries.get(index);
        }

        private boolean hasSameOutput(Entry entry) {
            if (this.entries.isEmpty()) {
                return false;
            }
            // Compares against the group's first entry only. Item and components must match, while
            // stack count is ignored.
            ItemStack existing = this.entries.getFirst().firstResult();
            ItemStack candidate = entry.firstResult();
            return !existing.isEmpty() && !candidate.isEmpty()
                    && ItemStack.isSameItemSameComponents(existing, candidate);
        }
    }

    /**
     * A 20×18 toggle. Its sprite follows whether the button is active and whether the mouse is
     * over it, so keyboard focus alone does not highlight it.
     */
    private static final class HoverOnlyImageButton extends ImageButton {
        private HoverOnlyImageButton(int x, int y, WidgetSprites sprites, Button.OnPress onPress) {
            super(x, y, 20, 18, sprites, onPress, Component.translatable("gui.bearnecessities.recipe_book"));
        }

        @Override
        public void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            guiGraphics.blitSprite(this.sprites.get(this.isActive(), this.isMouseOver(mouseX, mouseY)),
                    this.getX(), this.getY(), this.width, this.height);
        }
    }
}
