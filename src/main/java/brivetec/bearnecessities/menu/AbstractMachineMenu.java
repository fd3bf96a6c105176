/*
 * Builds the menu shared by two machines: a 3x3 input grid, one special slot, a 3x3 output grid
 * that refuses insertion, then the 27 inventory and 9 hotbar slots, with the block entity's data
 * synced after them. On the server the recipe filter is read and written through the block entity;
 * on the client it is decoded from the last data slot. Every taken result, by click or
 * shift-click, passes through awardPrepared. That call fires the advancements, the subclass hook
 * and the prepared-items stat. Subclasses supply the special-slot rule, the block, the preparation
 * method and the filter access.
 */
package brivetec.bearnecessities.menu;

import brivetec.bearnecessities.advancement.AdvancementProgressTracker;
import brivetec.bearnecessities.advancement.ModAdvancements;
import brivetec.bearnecessities.stats.ModStats;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Menu of the brick oven and prep station: 9 input slots, the special (fuel or tool) slot, 9 output slots and the
 * player's inventory. The data slots start with cookTime and cookTimeTotal and end with the recipe filter.
 */
public abstract class AbstractMachineMenu<T extends BlockEntity> extends AbstractContainerMenu
        implements MachineProgressMenu {
    protected static final int INPUT_SLOTS = 9;
    protected static final int SPECIAL_SLOT = 9;
    protected static final int OUTPUT_START = 10;
    protected static final int OUTPUT_SLOTS = 9;
    /**
     * Menu indices: 0-8 inputs, 9 special, 10-18 outputs, 19-45 main inventory, 46-54 hotbar;
     * PLAYER_INVENTORY_END is exclusive at 55.
     */
    private static final int PLAYER_INVENTORY_START = OUTPUT_START + OUTPUT_SLOTS;
    private static final int HOTBAR_START = PLAYER_INVENTORY_START + 27;
    private static final int PLAYER_INVENTORY_END = HOTBAR_START + 9;

    @Nullable
    protected final T blockEntity;
    protected final ContainerData data;
    private final ContainerLevelAccess access;
    private final int filterDataIndex;

    /** {@code blockEntity} is null on the client, where the slots and data are filled in by the server's updates. */
    protected AbstractMachineMenu(MenuType<?> menuType, int containerId, Inventory playerInventory,
                                  @Nullable T blockEntity, IItemHandler items, ContainerData data, int dataCount) {
        super(menuType, containerId);
        // Throws if the data holds fewer values than dataCount, since the filter index below
        // relies on it.
        checkContainerDataCount(data, dataCount);
        this.blockEntity = blockEntity;
        // Without a block entity the NULL access lets stillValid pass, so the client menu never
        // closes itself.
        this.access = blockEntity == null ? ContainerLevelAccess.NULL
                : ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos());
        this.data = data;
        // The filter always sits in the last data slot, whatever the subclass puts before it.
        this.filterDataIndex = dataCount - 1;

        for (int slot = 0; slot < INPUT_SLOTS; slot++) {
            // slot % 3 picks the column and slot / 3 the row, 18 pixels apart; slot 4 lands one
            // step right and one down from the grid origin.
            addSlot(new SlotItemHandler(items, slot,
                    MachineRecipePlacement.INPUT_X + slot % 3 * 18, MachineRecipePlacement.INPUT_Y + slot / 3 * 18));
        }
        addSlot(createSpecialSlot(items, MachineRecipePlacement.SPECIAL_X, MachineRecipePlacement.SPECIAL_Y));
        for (int slot = 0; slot < OUTPUT_SLOTS; slot++) {
            addSlot(new OutputSlot(items, OUTPUT_START + slot,
                    MachineRecipePlacement.OUTPUT_X + slot % 3 * 18, MachineRecipePlacement.OUTPUT_Y + slot / 3 * 18));
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Inventory indices 9-35 are the three main rows; the hotbar, 0-8, is added after
                // them at y 142.
                addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(playerInventory, column, 8 + column * 18, 142));
        }

        // Added last, so data indices 0 and up line up with the block entity's ContainerData for
        // syncing.
        addDataSlots(data);
    }

    /** The slot for the fuel or tool; called while the menu is being built. */
    protected Slot createSpecialSlot(IItemHandler items, int x, int y) {
        return new SlotItemHandler(items, SPECIAL_SLOT, x, y);
    }

    /** Whether shift-clicking {@code stack} from the player's inventory tries the special slot first. */
    protected abstract boolean isSpecialItem(Level level, ItemStack stack);

    protected abstract ModAdvancements.PreparationMethod getPreparationMethod();

    protected abstract Block getBlock();

    protected abstract ItemStack getRecipeFilter(T blockEntity);

    /** Sets the block entity's recipe filter; {@code null} clears it. */
    protected abstract void setRecipeFilter(T blockEntity, @Nullable Item item);

    /** Called for each result the player takes, after the preparation advancements and before the stat. */
    protected void onResultTaken(ServerPlayer player, ItemStack taken) {
    }

    @Override
    public ItemStack getRecipeFilter() {
        if (blockEntity != null) {
            return getRecipeFilter(blockEntity);
        }
        // The value is the item's registry id plus one, so zero or less means no filter; 5 decodes
        // to the item with id 4.
        int encoded = data.get(filterDataIndex);
        if (encoded <= 0) {
            return ItemStack.EMPTY;
        }
        Item item = BuiltInRegistries.ITEM.byId(encoded - 1);
        return item == null ? ItemStack.EMPTY : new ItemStack(item);
    }

    @Override
    public int getCookProgress() {
        return data.get(0);
    }

    @Override
    public int getCookProgressMax() {
        return data.get(1);
    }

    /** Button 0 clears the recipe filter; any other id is the filter item's registry id plus one. */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Only the server menu, which holds the block entity, applies the click; negative ids are
        // refused.
        if (blockEntity == null || id < 0) {
            return false;
        }
        // Uses the same plus-one encoding as the synced data slot.
        setRecipeFilter(blockEntity, id == 0 ? null : BuiltInRegistries.ITEM.byId(id - 1));
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // A shift-clicked output goes to the player's inventory, filling from the hotbar end
        // first.
        if (index >= OUTPUT_START && index < PLAYER_INVENTORY_START) {
            if (!moveItemStackTo(stack, PLAYER_INVENTORY_START, PLAYER_INVENTORY_END, true)) {
                return ItemStack.EMPTY;
            }
            // Only what actually moved is credited: if 10 results are shift-clicked and 3 stay
            // behind, 7 are awarded.
            awardPrepared(player, original.copyWithCount(original.getCount() - stack.getCount()));
        } else if (index < PLAYER_INVENTORY_START) {
            if (!moveItemStackTo(stack, PLAYER_INVENTORY_START, PLAYER_INVENTORY_END, false)) {
                return ItemStack.EMPTY;
            }
        } else if (isSpecialItem(player.level(), stack)
                && moveItemStackTo(stack, SPECIAL_SLOT, SPECIAL_SLOT + 1, false)) {
            // Moved into the special slot
        } else if (!moveItemStackTo(stack, 0, INPUT_SLOTS, false)) {
            // Inventory items that fit neither the special slot nor the grid move between the main
            // inventory and the hotbar.
            if (index < HOTBAR_START) {
                if (!moveItemStackTo(stack, HOTBAR_START, PLAYER_INVENTORY_END, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (!moveItemStackTo(stack, PLAYER_INVENTORY_START, HOTBAR_START, false)) {
                return ItemStack.EMPTY;
            }
        }

        if (stack.isEmpty()) {
            // setByPlayer runs the slot's own change handling when it is emptied.
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // Returning EMPTY when nothing moved stops the shift-click loop from repeating.
        if (stack.getCount() == original.getCount()) {
            return ItemStack.EMPTY;
        }
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        // Closes the menu once the block at the stored position is no longer this machine or the
        // player is out of reach.
        return stillValid(access, player, getBlock());
    }

    private void awardPrepared(Player player, ItemStack taken) {
        // Only server players are credited, and an empty take awards nothing.
        if (taken.isEmpty() || !(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        ModAdvancements.onPreparedItem(serverPlayer, taken, getPreparationMethod());
        AdvancementProgressTracker.onPreparedItem(serverPlayer, taken);
        onResultTaken(serverPlayer, taken);
        ModStats.award(serverPlayer, ModStats.PREPARED_ITEMS, taken.getCount());
    }

    /** Output slot: nothing can be put in, and taking a result counts as a prepared item. */
    private final class OutputSlot extends SlotItemHandler {
        private OutputSlot(IItemHandler items, int index, int x, int y) {
            super(items, index, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return false;
        }

        @Override
        public void onTake(Player player, ItemStack stack) {
            // Plain clicks are credited here; quickMoveStack credits shift-clicks itself and never
            // calls onTake, so each take is counted once.
            awardPrepared(player, stack);
            super.onTake(player, stack);
        }
    }
}
