package brivetec.bearnecessities.menu;

import brivetec.bearnecessities.advancement.AdvancementProgressTracker;
import brivetec.bearnecessities.advancement.ModAdvancements;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.entity.PrepStationBlockEntity;
import brivetec.bearnecessities.recipe.ModRecipeTypes;
import brivetec.bearnecessities.stats.ModStats;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Prep station menu: 9 input slots, the tool slot, 9 output slots and the player's inventory.
 * The data slots carry cookTime, cookTimeTotal and the recipe filter.
 */
public class PrepStationMenu extends AbstractContainerMenu implements MachineProgressMenu {
    private static final int DATA_COUNT = 3;
    private static final int PLAYER_INVENTORY_START = PrepStationBlockEntity.TOTAL_SLOTS;
    private static final int HOTBAR_START = PLAYER_INVENTORY_START + 27;
    private static final int PLAYER_INVENTORY_END = HOTBAR_START + 9;

    @Nullable
    private final PrepStationBlockEntity blockEntity;
    private final ContainerLevelAccess access;
    private final ContainerData data;

    /** Client side: the slots and data are filled in by the server's updates. */
    public PrepStationMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, null, new ItemStackHandler(PrepStationBlockEntity.TOTAL_SLOTS),
                new SimpleContainerData(DATA_COUNT), ContainerLevelAccess.NULL);
    }

    public PrepStationMenu(int containerId, Inventory playerInventory, PrepStationBlockEntity blockEntity) {
        this(containerId, playerInventory, blockEntity, blockEntity.getItemHandler(), blockEntity.getData(),
                ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos()));
    }

    private PrepStationMenu(int containerId, Inventory playerInventory, @Nullable PrepStationBlockEntity blockEntity,
                            IItemHandler items, ContainerData data, ContainerLevelAccess access) {
        super(ModMenuTypes.PREP_STATION_MENU.get(), containerId);
        checkContainerDataCount(data, DATA_COUNT);
        this.blockEntity = blockEntity;
        this.access = access;
        this.data = data;

        for (int slot = 0; slot < PrepStationBlockEntity.INPUT_SLOTS; slot++) {
            addSlot(new SlotItemHandler(items, slot,
                    MachineRecipePlacement.INPUT_X + slot % 3 * 18, MachineRecipePlacement.INPUT_Y + slot / 3 * 18));
        }
        addSlot(new SlotItemHandler(items, PrepStationBlockEntity.GENERAL_INPUT_SLOT_INDEX,
                MachineRecipePlacement.SPECIAL_X, MachineRecipePlacement.SPECIAL_Y));
        for (int slot = 0; slot < PrepStationBlockEntity.OUTPUT_SLOTS; slot++) {
            addSlot(new OutputSlot(items, PrepStationBlockEntity.OUTPUT_START + slot,
                    MachineRecipePlacement.OUTPUT_X + slot % 3 * 18, MachineRecipePlacement.OUTPUT_Y + slot / 3 * 18));
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(playerInventory, column, 8 + column * 18, 142));
        }

        addDataSlots(data);
    }

    @Override
    public ItemStack getRecipeFilter() {
        if (blockEntity != null) {
            return blockEntity.getRecipeFilterStack();
        }
        int encoded = data.get(2);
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
        if (blockEntity == null || id < 0) {
            return false;
        }
        blockEntity.setRecipeFilter(id == 0 ? null : BuiltInRegistries.ITEM.byId(id - 1));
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
        if (index >= PrepStationBlockEntity.OUTPUT_START && index < PLAYER_INVENTORY_START) {
            if (!moveItemStackTo(stack, PLAYER_INVENTORY_START, PLAYER_INVENTORY_END, true)) {
                return ItemStack.EMPTY;
            }
            awardPrepared(player, original.copyWithCount(original.getCount() - stack.getCount()));
        } else if (index < PLAYER_INVENTORY_START) {
            if (!moveItemStackTo(stack, PLAYER_INVENTORY_START, PLAYER_INVENTORY_END, false)) {
                return ItemStack.EMPTY;
            }
        } else if (isTool(player.level(), stack)
                && moveItemStackTo(stack, PrepStationBlockEntity.GENERAL_INPUT_SLOT_INDEX,
                        PrepStationBlockEntity.GENERAL_INPUT_SLOT_INDEX + 1, false)) {
            // Moved into the tool slot
        } else if (!moveItemStackTo(stack, 0, PrepStationBlockEntity.INPUT_SLOTS, false)) {
            if (index < HOTBAR_START) {
                if (!moveItemStackTo(stack, HOTBAR_START, PLAYER_INVENTORY_END, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (!moveItemStackTo(stack, PLAYER_INVENTORY_START, HOTBAR_START, false)) {
                return ItemStack.EMPTY;
            }
        }

        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        if (stack.getCount() == original.getCount()) {
            return ItemStack.EMPTY;
        }
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, ModBlocks.PREP_STATION.get());
    }

    /** Whether {@code stack} is the tool of some prep station recipe. */
    private static boolean isTool(Level level, ItemStack stack) {
        return level.getRecipeManager().getAllRecipesFor(ModRecipeTypes.PREP_STATION_TYPE.get()).stream()
                .anyMatch(holder -> holder.value().getToolIngredient().test(stack));
    }

    private static void awardPrepared(Player player, ItemStack taken) {
        if (taken.isEmpty() || !(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        ModAdvancements.onPreparedItem(serverPlayer, taken, ModAdvancements.PreparationMethod.PREP_STATION);
        AdvancementProgressTracker.onPreparedItem(serverPlayer, taken);
        ModStats.award(serverPlayer, ModStats.PREPARED_ITEMS, taken.getCount());
    }

    /** Output slot: nothing can be put in, and taking a result counts as a prepared item. */
    private static final class OutputSlot extends SlotItemHandler {
        private OutputSlot(IItemHandler items, int index, int x, int y) {
            super(items, index, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return false;
        }

        @Override
        public void onTake(Player player, ItemStack stack) {
            awardPrepared(player, stack);
            super.onTake(player, stack);
        }
    }
}
