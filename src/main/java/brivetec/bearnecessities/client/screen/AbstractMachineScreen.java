/*
 * Draws a shared machine container screen: the background texture, an optional recipe filter slot
 * with faded ingredient previews, a progress arrow, subclass indicators, and a recipe book panel
 * layered on top. Each init loads the subclass's recipes into machineRecipes and builds the panel
 * from them. Filter matching, ghost previews and the filter tooltip all read that list. Mouse,
 * scroll and key input goes to the recipe book first and falls back to the container screen only
 * when the panel does not consume it. Setting or clearing the filter sends a menu button click to
 * the server and plays a sound, while drawing always shows the filter the menu reports.
 */
package brivetec.bearnecessities.client.screen;

import brivetec.bearnecessities.ClientConfig;
import brivetec.bearnecessities.ServerConfig;
import brivetec.bearnecessities.menu.MachineProgressMenu;
import brivetec.bearnecessities.sound.ModSounds;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public abstract class AbstractMachineScreen<M extends AbstractContainerMenu & MachineProgressMenu> extends AbstractContainerScreen<M>
{
    /**
     * Vanilla furnace arrow sprite, which renderProgress crops from the right to show partial
     * progress.
     */
    private static final ResourceLocation PROGRESS_TEXTURE = ResourceLocation.withDefaultNamespace("container/furnace/burn_progress");
    /**
     * Arrow offsets are relative to the GUI's top-left corner, and width 24 is the full length
     * that progress is scaled against.
     */
    private static final int PROGRESS_ARROW_X = 76;
    private static final int PROGRESS_ARROW_Y = 24;
    private static final int PROGRESS_ARROW_WIDTH = 24;
    private static final int PROGRESS_ARROW_HEIGHT = 17;
    /**
     * The filter square sits at (79, 3) and is 18 pixels wide, and getRecipeFilterArea reuses
     * these numbers so clicks and tooltips line up with what is drawn.
     */
    private static final int FILTER_SLOT_X = 79;
    private static final int FILTER_SLOT_Y = 3;
    private static final int FILTER_SLOT_SIZE = 18;
    /**
     * With the filter enabled the toggle button moves to (154, -1), because its default spot at
     * (78, 3) would cover the filter square at (79, 3).
     */
    private static final int FILTER_RECIPE_BOOK_BUTTON_X = 154;
    private static final int FILTER_RECIPE_BOOK_BUTTON_Y = -1;
    private static final int DEFAULT_RECIPE_BOOK_BUTTON_X = 78;
    private static final int DEFAULT_RECIPE_BOOK_BUTTON_Y = 3;
    /**
     * Top-left of the 3x3 input grid, where slots are 18 pixels apart in both directions.
     */
    private static final int INPUT_SLOT_X = 9;
    private static final int INPUT_SLOT_Y = 17;
    /**
     * Position of menu slot 9, which gets a tool ghost only on the prep station.
     */
    private static final int SPECIAL_SLOT_X = 80;
    private static final int SPECIAL_SLOT_Y = 60;

    private final ResourceLocation texture;
    private final ResourceLocation recipeBookLayout;
    private final MachineRecipeBookPanel.MachineType machineType;
    /**
     * Filled by init and empty before it, so findRecipeForFilter matches nothing until the screen
     * is initialised.
     */
    private List<MachineRecipeBookPanel.Entry> machineRecipes = List.of();
    /**
     * Null until init runs, and render and every input handler dereference it without a check, so
     * they rely on init having run first.
     */
    protected MachineRecipeBookPanel recipeBook;

    /**
     * Fixes the GUI at 176x166 pixels and moves the player inventory label to y 72.
     */
    protected AbstractMachineScreen(M menu, Inventory playerInventory, Component title, ResourceLocation texture,
            ResourceLocation recipeBookLayout, MachineRecipeBookPanel.MachineType machineType)
    {
        super(menu, playerInventory, title);
        this.texture = texture;
        this.recipeBookLayout = recipeBookLayout;
        this.machineType = machineType;
        this.imageWidth = 176;
        this.imageHeight = 166;
        this.inventoryLabelY = 72;
    }

    /**
     * Called on every init, and the result goes through List.copyOf, so it must not contain null
     * entries or contain null itself.
     */
    protected abstract List<MachineRecipeBookPanel.Entry> loadRecipes();

    /**
     * Drawn last in renderBg, over the progress arrow, with left and top being the GUI's screen
     * origin; by default it draws nothing.
     */
    protected void renderMachineIndicators(GuiGraphics guiGraphics, int left, int top)
    {
    }

    @Override
    protected final void init()
    {
        super.init();
        // The copy keeps later changes to the list the subclass returned from reaching the panel
        // or the filter lookup.
        this.machineRecipes = List.copyOf(loadRecipes());
        this.recipeBook = new MachineRecipeBookPanel(this.menu.containerId, this.menu, this.recipeBookLayout,
                this.machineRecipes, this.machineType);
        // addWidget only registers the search box for input and focus, so the box is not drawn
        // here as a separate widget.
        this.addWidget(this.recipeBook.searchBox());
        // Button placement is read from the server setting only here, so a change to it moves the
        // button only after the screen is initialised again.
        int recipeBookButtonX = isRecipeFilterEnabled() ? FILTER_RECIPE_BOOK_BUTTON_X : DEFAULT_RECIPE_BOOK_BUTTON_X;
        int recipeBookButtonY = isRecipeFilterEnabled() ? FILTER_RECIPE_BOOK_BUTTON_Y : DEFAULT_RECIPE_BOOK_BUTTON_Y;
        this.addRenderableWidget(this.recipeBook.createToggleButton(this.leftPos + recipeBookButtonX, this.topPos + recipeBookButtonY));
    }

    @Override
    protected final void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY)
    {
        // Same centring as leftPos and topPos, e.g. a 400-pixel-wide screen gives left (400 - 176)
        // / 2 = 112.
        int left = (this.width - this.imageWidth) / 2;
        int top = (this.height - this.imageHeight) / 2;
        guiGraphics.blit(this.texture, left, top, 0, 0, this.imageWidth, this.imageHeight);
        if (isRecipeFilterEnabled())
        {
            renderRecipeFilter(guiGraphics, left, top);
            // Ghost previews need both the server-side filter feature and the client preview
            // option.
            if (ClientConfig.SHOW_MACHINE_INGREDIENT_PREVIEWS.get())
                renderFilteredRecipeGhosts(guiGraphics, left, top);
        }
        renderProgress(guiGraphics, left, top);
        renderMachineIndicators(guiGraphics, left, top);
    }

    private void renderRecipeFilter(GuiGraphics guiGraphics, int left, int top)
    {
        int x = left + FILTER_SLOT_X;
        int y = top + FILTER_SLOT_Y;
        // An outer grey 18x18 square with a dark 16x16 inset forms the slot border, and the item
        // is drawn inside it one pixel in.
        guiGraphics.fill(x, y, x + FILTER_SLOT_SIZE, y + FILTER_SLOT_SIZE, 0xFF8B8B8B);
        guiGraphics.fill(x + 1, y + 1, x + FILTER_SLOT_SIZE - 1, y + FILTER_SLOT_SIZE - 1, 0xFF373737);
        ItemStack filter = this.menu.getRecipeFilter();
        if (!filter.isEmpty())
            guiGraphics.renderItem(filter, x + 1, y + 1);
    }

    private void renderFilteredRecipeGhosts(GuiGraphics guiGraphics, int left, int top)
    {
        // The ghosts come from the first recipe whose results include the filter item, and nothing
        // is drawn when the filter is empty or matches no recipe.
        var filtered = findRecipeForFilter(this.menu.getRecipeFilter());
        if (filtered.isEmpty())
            return;

        MachineRecipeBookPanel.Entry recipe = filtered.get();
        float opacity = ClientConfig.MACHINE_INGREDIENT_PREVIEW_OPACITY.get().floatValue();
        // The alpha multiplier tints every later draw call until it is reset at the end of this
        // method, so an early return after this line would leave the frame faded.
        guiGraphics.setColor(1.0F, 1.0F, 1.0F, opacity);
        // Only the first nine ingredients map onto menu slots 0 to 8; for example, slot 4 lands at
        // column 1, row 1, which is offset (9 + 18, 17 + 18) = (27, 35).
        for (int slot = 0; slot < Math.min(9, recipe.ingredients().size()); slot++)
        {
            // Occupied slots are skipped so a ghost never covers a real item.
            if (this.menu.getSlot(slot).getItem().isEmpty())
                renderIngredient(guiGraphics, recipe.ingredients().get(slot),
                        left + INPUT_SLOT_X + (slot % 3) * 18, top + INPUT_SLOT_Y + (slot / 3) * 18);
        }
        if (this.machineType == MachineRecipeBookPanel.MachineType.PREP_STATION
                && !recipe.toolIngredient().isEmpty() && this.menu.getSlot(9).getItem().isEmpty())
            renderIngredient(guiGraphics, recipe.toolIngredient(), left + SPECIAL_SLOT_X, top + SPECIAL_SLOT_Y);
        guiGraphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private void renderIngredient(GuiGraphics guiGraphics, Ingredient ingredient, int x, int y)
    {
        ItemStack[] alternatives = ingredient.getItems();
        // An ingredient that matches no items draws nothing and also avoids a modulo by zero
        // below.
        if (alternatives.length == 0)
            return;
        // Cycle through the alternatives once per second
        int alternative = (int) ((Util.getMillis() / 1000L) % alternatives.length);
        // For example, 3 alternatives at 7500 ms gives 7 % 3 = 1, the second item.
        guiGraphics.renderItem(alternatives[alternative], x, y);
    }

    private void renderProgress(GuiGraphics guiGraphics, int left, int top)
    {
        int cookTime = this.menu.getCookProgress();
        int cookTimeMax = this.menu.getCookProgressMax();
        // A non-positive maximum means nothing is cooking and also guards the division below.
        if (cookTimeMax <= 0)
            return;
        int cookProgress = cookTime > 0 ? cookTime : 0;
        // Rounding up makes any positive progress visible, so 50 of 200 ticks gives 6 pixels and 1
        // of 200 gives ceil(0.12) = 1 pixel.
        int progress = (int) Math.ceil(PROGRESS_ARROW_WIDTH * ((float) cookProgress / cookTimeMax));
        if (progress <= 0)
            return;
        // The full sprite is 24x17 with UV from its left edge, so only the leftmost progress
        // pixels are drawn.
        guiGraphics.blitSprite(PROGRESS_TEXTURE, PROGRESS_ARROW_WIDTH, PROGRESS_ARROW_HEIGHT, 0, 0,
                left + PROGRESS_ARROW_X, top + PROGRESS_ARROW_Y, progress, PROGRESS_ARROW_HEIGHT);
    }

    @Override
    public final void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick)
    {
        // Draw order is background, container contents, panel, then toggle. Slot and filter
        // tooltips are suppressed while the mouse is over the panel, and the panel tooltip is
        // drawn last so it sits on top.
        this.renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        this.recipeBook.render(guiGraphics, this.font, this.width, this.leftPos, this.topPos, mouseX, mouseY);
        this.recipeBook.renderToggleButton(guiGraphics, mouseX, mouseY, partialTick);
        if (!this.recipeBook.isMouseOverPanel(mouseX, mouseY))
        {
            this.renderTooltip(guiGraphics, mouseX, mouseY);
            renderRecipeFilterTooltip(guiGraphics, mouseX, mouseY);
        }
        this.recipeBook.renderTooltip(guiGraphics, this.font, mouseX, mouseY);
    }

    private void renderRecipeFilterTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY)
    {
        if (!isRecipeFilterEnabled() || !getRecipeFilterArea().contains(mouseX, mouseY))
            return;
        ItemStack filter = this.menu.getRecipeFilter();
        // The tooltip text is built with literal strings, so it is not translated.
        Component tooltip = filter.isEmpty()
                ? Component.literal("Recipe filter: place or drag a recipe output here")
                : Component.literal("Recipe filter: ").append(filter.getHoverName())
                        .append(Component.literal(" (right-click to clear)").withStyle(ChatFormatting.GRAY));
        guiGraphics.renderTooltip(this.font, tooltip, mouseX, mouseY);
    }

    @Override
    public final boolean mouseClicked(double mouseX, double mouseY, int button)
    {
        // Clicks on the toggle go straight to the container screen's widget handling, where the
        // toggle button added in init receives them, before the panel can claim them.
        if (this.recipeBook.isOverToggle(mouseX, mouseY))
            return super.mouseClicked(mouseX, mouseY, button);
        if (this.recipeBook.mouseClicked(mouseX, mouseY, button))
            return true;
        if (isRecipeFilterEnabled() && getRecipeFilterArea().contains((int) mouseX, (int) mouseY))
        {
            // Right-click clears the filter.
            if (button == 1)
            {
                setRecipeFilter(ItemStack.EMPTY);
                return true;
            }
            // Left-click offers the cursor stack as the filter and is consumed even when the hand
            // is empty or setRecipeFilter rejects the item; other buttons fall through to normal
            // slot handling.
            if (button == 0)
            {
                ItemStack carried = this.menu.getCarried();
                if (!carried.isEmpty())
                    setRecipeFilter(carried);
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    public final boolean isRecipeFilterEnabled()
    {
        // Read on each call, so drawing and click handling follow the current server setting.
        return ServerConfig.isMachineRecipeFilterEnabled();
    }

    public final Rect2i getRecipeFilterArea()
    {
        return new Rect2i(this.leftPos + FILTER_SLOT_X, this.topPos + FILTER_SLOT_Y, FILTER_SLOT_SIZE, FILTER_SLOT_SIZE);
    }

    public final boolean canUseAsRecipeFilter(ItemStack stack)
    {
        // An empty stack is accepted whenever the feature is on, because it means clear; any other
        // stack needs a loaded recipe that produces its item.
        return isRecipeFilterEnabled() && (stack.isEmpty() || findRecipeForFilter(stack).isPresent());
    }

    public final boolean setRecipeFilter(ItemStack stack)
    {
        // A rejected stack or a missing game mode sends nothing and plays no sound. True means
        // only that the request was sent, not that the server applied it.
        if (!canUseAsRecipeFilter(stack) || this.minecraft == null || this.minecraft.gameMode == null)
            return false;
        // Button id 0 clears the filter; otherwise it is the item's registry id plus one
        int buttonId = stack.isEmpty() ? 0 : BuiltInRegistries.ITEM.getId(stack.getItem()) + 1;
        // For example, an item with registry id 42 is sent as button 43.
        this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, buttonId);
        this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(
                stack.isEmpty() ? ModSounds.RECIPE_FILTER_CLEAR.get() : ModSounds.RECIPE_FILTER_SET.get(), 1.0F));
        return true;
    }

    private Optional<MachineRecipeBookPanel.Entry> findRecipeForFilter(ItemStack stack)
    {
        if (stack.isEmpty())
            return Optional.empty();
        // Matches on item type only, taking the first recipe in list order, so the order
        // loadRecipes returns decides which recipe wins when several produce the item.
        return this.machineRecipes.stream().filter(recipe -> recipe.results().stream().anyMatch(result -> result.is(stack.getItem()))).findFirst();
    }

    @Override
    public final boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY)
    {
        // The panel gets first refusal, and only the vertical scroll amount is passed to it.
        return this.recipeBook.mouseScrolled(mouseX, mouseY, scrollY)
                || super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public final boolean keyPressed(int keyCode, int scanCode, int modifiers)
    {
        // Keys the panel consumes never reach the container screen's own key handling.
        return this.recipeBook.keyPressed(keyCode, scanCode, modifiers)
                || super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public final boolean charTyped(char codePoint, int modifiers)
    {
        // Characters go to the panel first, and the screen's default handling sees only those it
        // does not consume.
        return this.recipeBook.charTyped(codePoint, modifiers)
                || super.charTyped(codePoint, modifiers);
    }
}
