/*
 * Stonecutter-style menu in which a wood item in the input slot is turned by
 * WoodcutterRecipes.findRecipes into a list of results. A button click picks an index, and the
 * result slot then shows a copy of that result. Every change to the input container calls
 * slotsChanged, which rebuilds the list when the input really changed and keeps the selection if
 * the same result is still offered. Taking a result removes its input cost, which triggers that
 * rebuild again. Only the selected index is a synced data slot; the recipe list is rebuilt from
 * the input wherever slotsChanged runs.
 */
package brivetec.bearnecessities.menu;

import brivetec.bearnecessities.block.ModBlocks;

import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Woodcutter menu, shaped like the stonecutter's: one wood input, a list of results from
 * {@link WoodcutterRecipes#findRecipes} and one result slot. Taking a result uses up its input cost.
 */
public class WoodcutterMenu extends AbstractContainerMenu {
    /**
     * Menu slot indices: 0 is the input, 1 the result, 2 to 28 the main inventory and 29 to 37 the
     * hotbar. PLAYER_INVENTORY_END is 38, an exclusive bound.
     */
    public static final int INPUT_SLOT = 0;
    public static final int RESULT_SLOT = 1;
    private static final int PLAYER_INVENTORY_START = 2;
    private static final int HOTBAR_START = PLAYER_INVENTORY_START + 27;
    private static final int PLAYER_INVENTORY_END = HOTBAR_START + 9;

    private final ContainerLevelAccess access;
    private final Level level;
    /**
     * Holds -1 for no selection. It is synced to the client once addDataSlot registers it.
     */
    private final DataSlot selectedRecipeIndex = DataSlot.standalone();
    private final Slot inputSlot;
    private final Slot resultSlot;
    private List<WoodcutterRecipe> recipes = List.of();
    /**
     * Copy of the input as last seen, so slotsChanged can tell a real change from a repeated
     * setChanged call.
     */
    private ItemStack input = ItemStack.EMPTY;
    /**
     * Game time of the last take sound, so several takes in the same tick play it once.
     */
    private long lastSoundTime;
    /**
     * Single screen callback; registerUpdateListener replaces it, so only the last registered
     * listener runs.
     */
    private Runnable slotUpdateListener = () -> {
    };

    /**
     * Every change to the input runs slotsChanged first and the listener second, so the listener
     * already sees the rebuilt list and result.
     */
    private final Container container = new SimpleContainer(1) {
        @Override
        public void setChanged() {
            super.setChanged();
            WoodcutterMenu.this.slotsChanged(this);
            WoodcutterMenu.this.slotUpdateListener.run();
        }
    };
    private final Container resultContainer = new SimpleContainer(1);

    /**
     * Client constructor. With ContainerLevelAccess.NULL, execute runs nothing, so the take sound
     * and the return of the input on close are skipped here.
     */
    public WoodcutterMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, ContainerLevelAccess.NULL);
    }

    public WoodcutterMenu(int containerId, Inventory playerInventory, ContainerLevelAccess access) {
        super(ModMenuTypes.WOODCUTTER_MENU.get(), containerId);
        this.access = access;
        this.level = playerInventory.player.level();
        // Only stacks that WoodcutterRecipes.isWoodInput accepts may go in, whether placed by hand
        // or moved by moveItemStackTo.
        this.inputSlot = addSlot(new Slot(container, 0, 20, 33) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return WoodcutterRecipes.isWoodInput(stack);
            }
        });
        // Output only: nothing can be placed into the result slot.
        this.resultSlot = addSlot(new Slot(resultContainer, 0, 143, 33) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                stack.onCraftedBy(player.level(), player, stack.getCount());
                // Spending the input changes the input container, which rebuilds the list and
                // refills the result. For example, taking a plank result with cost 1 from 4 logs
                // leaves 3, the item is the same, so the selection stays and a fresh copy appears;
                // spending the last log empties the list and the result.
                useInput();
                access.execute((level, pos) -> {
                    long gameTime = level.getGameTime();
                    // Plays at most once per game tick.
                    if (lastSoundTime != gameTime) {
                        level.playSound(null, pos, SoundEvents.UI_STONECUTTER_TAKE_RESULT, SoundSource.BLOCKS, 1.0F, 1.0F);
                        lastSoundTime = gameTime;
                    }
                });
                super.onTake(player, stack);
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Main inventory indices 9 to 35 are laid out in three rows of nine at 18-pixel
                // steps from (8, 84); for example, row 1, column 0 is inventory index 18 at y 102.
                addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            // Hotbar inventory indices 0 to 8 sit in one row at y 142.
            addSlot(new Slot(playerInventory, column, 8 + column * 18, 142));
        }

        addDataSlot(selectedRecipeIndex);
        // Starts at -1 so that index 0 is not selected before any click.
        selectedRecipeIndex.set(-1);
    }

    public int getSelectedRecipeIndex() {
        return selectedRecipeIndex.get();
    }

    public List<WoodcutterRecipe> getRecipes() {
        return recipes;
    }

    public int getNumRecipes() {
        return recipes.size();
    }

    public boolean hasInputItem() {
        // False also when the input holds an item for which no recipe exists.
        return inputSlot.hasItem() && !recipes.isEmpty();
    }

    public void registerUpdateListener(Runnable listener) {
        this.slotUpdateListener = listener;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, ModBlocks.WOODCUTTER.get());
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Out-of-range ids change nothing but are still reported as handled.
        if (id >= 0 && id < recipes.size()) {
            selectedRecipeIndex.set(id);
            setupResultSlot();
        }
        return true;
    }

    @Override
    public void slotsChanged(Container changed) {
        ItemStack current = inputSlot.getItem();
        // Rebuild only when the item, its components or the count differ from the saved copy; a
        // count change alone is enough, so each take refreshes the list.
        if (!ItemStack.isSameItemSameComponents(current, input) || current.getCount() != input.getCount()) {
            boolean sameItem = current.is(input.getItem());
            // The old result is carried over only if the item type is unchanged, judged without
            // components; putting in another wood clears the selection.
            ItemStack selected = sameItem && isValidRecipeIndex(selectedRecipeIndex.get())
                    ? recipes.get(selectedRecipeIndex.get()).result()
                    : ItemStack.EMPTY;
            input = current.copy();
            setupRecipeList(current, selected);
        }
    }

    // Rebuilds the result list; the selection is kept when the same result is still on offer.
    private void setupRecipeList(ItemStack stack, ItemStack selected) {
        // An empty input gives an empty list without a lookup. The new index is the first entry
        // whose result matches the old one by item and components, or -1 if none does.
        recipes = stack.isEmpty() ? List.of() : WoodcutterRecipes.findRecipes(level, stack);
        int index = -1;
        if (!selected.isEmpty()) {
            for (int candidate = 0; candidate < recipes.size(); candidate++) {
                if (ItemStack.isSameItemSameComponents(recipes.get(candidate).result(), selected)) {
                    index = candidate;
                    break;
                }
            }
        }
        selectedRecipeIndex.set(index);
        setupResultSlot();
    }

    private void setupResultSlot() {
        if (isValidRecipeIndex(selectedRecipeIndex.get())) {
            // Fills the slot with a copy, so taking or changing it never alters the recipe's own
            // result stack.
            resultSlot.set(recipes.get(selectedRecipeIndex.get()).result().copy());
        } else {
            resultSlot.set(ItemStack.EMPTY);
        }
        // Broadcasts at once so the client sees the new result without waiting for the next tick.
        broadcastChanges();
    }

    private void useInput() {
        if (isValidRecipeIndex(selectedRecipeIndex.get())) {
            // Removes inputCost items, for example 2 from a stack of 3 leaves 1; without a valid
            // selection nothing is removed.
            inputSlot.remove(recipes.get(selectedRecipeIndex.get()).inputCost());
        }
    }

    private boolean isValidRecipeIndex(int index) {
        return index >= 0 && index < recipes.size();
    }

    @Override
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        // Double-click collecting never draws from the result slot.
        return slot.container != resultContainer && super.canTakeItemForPickAll(stack, slot);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Results go to the inventory filling from the hotbar end backwards; input items go back
        // filling forward.
        if (index == RESULT_SLOT) {
            if (!moveItemStackTo(stack, PLAYER_INVENTORY_START, PLAYER_INVENTORY_END, true)) {
                return ItemStack.EMPTY;
            }
        } else if (index == INPUT_SLOT) {
            if (!moveItemStackTo(stack, PLAYER_INVENTORY_START, PLAYER_INVENTORY_END, false)) {
                return ItemStack.EMPTY;
            }
        } else if (WoodcutterRecipes.isWoodInput(stack)) {
            if (!moveItemStackTo(stack, INPUT_SLOT, INPUT_SLOT + 1, false)) {
                return ItemStack.EMPTY;
            }
        } else if (index < HOTBAR_START) {
            if (!moveItemStackTo(stack, HOTBAR_START, PLAYER_INVENTORY_END, false)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(stack, PLAYER_INVENTORY_START, HOTBAR_START, false)) {
            return ItemStack.EMPTY;
        }

        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        }
        slot.setChanged();
        // Nothing moved, so EMPTY is returned.
        if (stack.getCount() == original.getCount()) {
            return ItemStack.EMPTY;
        }

        // For the result slot this spends the input, and the rebuild puts a new stack in the slot.
        // Whatever did not fit is then no longer in the slot, so it is dropped at the player
        // rather than lost.
        slot.onTake(player, stack);
        if (index == RESULT_SLOT) {
            player.drop(stack, false);
        }
        broadcastChanges();
        return original;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Clears the result without update side effects. The input goes back to the player only
        // where access is real, on the server.
        resultContainer.removeItemNoUpdate(0);
        access.execute((level, pos) -> clearContainer(player, container));
    }
}
