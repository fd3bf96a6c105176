// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu (not served here): only what Bear Necessities calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;

    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;
    @Nullable
    private final MenuType<?> menuType;
    public final int containerId;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    protected static void checkContainerSize(Container container, int minSize) {
        if (container.getContainerSize() < minSize) {
            throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + minSize);
        }
    }

    protected static void checkContainerDataCount(ContainerData data, int minSize) {
        if (data.getCount() < minSize) {
            throw new IllegalArgumentException("Container data count " + data.getCount() + " is smaller than expected " + minSize);
        }
    }

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block targetBlock) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(targetBlock)
                && player.canInteractWithBlock(pos, Container.DEFAULT_DISTANCE_BUFFER), true);
    }

    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.removeItemNoUpdate(i);
            if (!stack.isEmpty() && !player.getInventory().add(stack)) {
                player.drop(stack, false);
            }
        }
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        return dataSlot;
    }

    protected void addDataSlots(ContainerData data) {
        for (int i = 0; i < data.getCount(); i++) {
            addDataSlot(DataSlot.forContainer(data, i));
        }
    }

    public NonNullList<ItemStack> getItems() {
        NonNullList<ItemStack> items = NonNullList.create();
        for (Slot slot : slots) {
            items.add(slot.getItem());
        }
        return items;
    }

    public Slot getSlot(int slotId) {
        return slots.get(slotId);
    }

    public void broadcastChanges() {
        for (DataSlot dataSlot : dataSlots) {
            dataSlot.checkAndClearUpdateFlag();
        }
    }

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        return true;
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        this.carried = stack;
    }

    public void slotsChanged(Container container) {
        broadcastChanges();
    }

    public void removed(Player player) {
        if (!carried.isEmpty()) {
            if (!player.getInventory().add(carried)) {
                player.drop(carried, false);
            }
            carried = ItemStack.EMPTY;
        }
    }

    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (clickType == ClickType.QUICK_MOVE) {
            if (slotId < 0) {
                return;
            }
            Slot slot = slots.get(slotId);
            if (!slot.mayPickup(player)) {
                return;
            }
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) {
                moved = quickMoveStack(player, slotId);
            }
        } else if (clickType == ClickType.PICKUP) {
            if (slotId == SLOT_CLICKED_OUTSIDE) {
                if (!carried.isEmpty()) {
                    if (button == 0) {
                        player.drop(carried, true);
                        carried = ItemStack.EMPTY;
                    } else {
                        player.drop(carried.split(1), true);
                    }
                }
                return;
            }
            if (slotId < 0) {
                return;
            }
            Slot slot = slots.get(slotId);
            ItemStack inSlot = slot.getItem();
            ItemStack held = getCarried();
            if (inSlot.isEmpty()) {
                if (!held.isEmpty()) {
                    setCarried(slot.safeInsert(held, button == 0 ? held.getCount() : 1));
                }
            } else if (slot.mayPickup(player)) {
                if (held.isEmpty()) {
                    int amount = button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
                    Optional<ItemStack> taken = slot.tryRemove(amount, Integer.MAX_VALUE, player);
                    taken.ifPresent(stack -> {
                        setCarried(stack);
                        slot.onTake(player, stack);
                    });
                } else if (slot.mayPlace(held)) {
                    if (ItemStack.isSameItemSameComponents(inSlot, held)) {
                        setCarried(slot.safeInsert(held, button == 0 ? held.getCount() : 1));
                    } else if (held.getCount() <= slot.getMaxStackSize(held)) {
                        setCarried(inSlot);
                        slot.setByPlayer(held);
                    }
                } else if (ItemStack.isSameItemSameComponents(inSlot, held)) {
                    Optional<ItemStack> taken = slot.tryRemove(inSlot.getCount(), held.getMaxStackSize() - held.getCount(), player);
                    taken.ifPresent(stack -> {
                        held.grow(stack.getCount());
                        slot.onTake(player, stack);
                    });
                }
            }
            slot.setChanged();
        } else if (clickType == ClickType.SWAP && slotId >= 0) {
            Inventory inventory = player.getInventory();
            Slot slot = slots.get(slotId);
            ItemStack hotbar = inventory.getItem(button);
            ItemStack inSlot = slot.getItem();
            if (hotbar.isEmpty() && inSlot.isEmpty()) {
                return;
            }
            if (hotbar.isEmpty()) {
                if (slot.mayPickup(player)) {
                    inventory.setItem(button, inSlot);
                    slot.setByPlayer(ItemStack.EMPTY);
                    slot.onTake(player, inSlot);
                }
            } else if (inSlot.isEmpty()) {
                if (slot.mayPlace(hotbar)) {
                    int max = slot.getMaxStackSize(hotbar);
                    if (hotbar.getCount() > max) {
                        slot.setByPlayer(hotbar.split(max));
                    } else {
                        inventory.setItem(button, ItemStack.EMPTY);
                        slot.setByPlayer(hotbar);
                    }
                }
            } else if (slot.mayPickup(player) && slot.mayPlace(hotbar)) {
                int max = slot.getMaxStackSize(hotbar);
                if (hotbar.getCount() > max) {
                    slot.setByPlayer(hotbar.split(max));
                    slot.onTake(player, inSlot);
                    if (!inventory.add(inSlot)) {
                        player.drop(inSlot, true);
                    }
                } else {
                    inventory.setItem(button, inSlot);
                    slot.setByPlayer(hotbar);
                    slot.onTake(player, inSlot);
                }
            }
        } else if (clickType == ClickType.PICKUP_ALL && slotId >= 0) {
            Slot clicked = slots.get(slotId);
            ItemStack held = getCarried();
            if (held.isEmpty() || clicked.hasItem() && clicked.mayPickup(player)) {
                return;
            }
            int start = button == 0 ? 0 : slots.size() - 1;
            int step = button == 0 ? 1 : -1;
            for (int pass = 0; pass < 2; pass++) {
                for (int i = start; i >= 0 && i < slots.size() && held.getCount() < held.getMaxStackSize(); i += step) {
                    Slot slot = slots.get(i);
                    ItemStack stack = slot.getItem();
                    if (!stack.isEmpty() && ItemStack.isSameItemSameComponents(stack, held) && slot.mayPickup(player)
                            && canTakeItemForPickAll(held, slot) && (pass != 0 || stack.getCount() != stack.getMaxStackSize())) {
                        ItemStack taken = slot.safeTake(stack.getCount(), held.getMaxStackSize() - held.getCount(), player);
                        held.grow(taken.getCount());
                    }
                }
            }
        } else if (clickType == ClickType.THROW && carried.isEmpty() && slotId >= 0) {
            Slot slot = slots.get(slotId);
            int amount = button == 0 ? 1 : slot.getItem().getCount();
            ItemStack thrown = slot.safeTake(amount, Integer.MAX_VALUE, player);
            if (!thrown.isEmpty()) {
                player.drop(thrown, true);
            }
        }
    }

    protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean moved = false;
        if (stack.isStackable()) {
            int i = reverseDirection ? endIndex - 1 : startIndex;
            while (!stack.isEmpty() && (reverseDirection ? i >= startIndex : i < endIndex)) {
                Slot slot = slots.get(i);
                ItemStack target = slot.getItem();
                if (!target.isEmpty() && ItemStack.isSameItemSameComponents(stack, target)) {
                    int total = target.getCount() + stack.getCount();
                    int max = slot.getMaxStackSize(target);
                    if (total <= max) {
                        stack.setCount(0);
                        target.setCount(total);
                        slot.setChanged();
                        moved = true;
                    } else if (target.getCount() < max) {
                        stack.shrink(max - target.getCount());
                        target.setCount(max);
                        slot.setChanged();
                        moved = true;
                    }
                }
                i += reverseDirection ? -1 : 1;
            }
        }
        if (!stack.isEmpty()) {
            int i = reverseDirection ? endIndex - 1 : startIndex;
            while (reverseDirection ? i >= startIndex : i < endIndex) {
                Slot slot = slots.get(i);
                if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                    int max = slot.getMaxStackSize(stack);
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), max)));
                    slot.setChanged();
                    moved = true;
                    break;
                }
                i += reverseDirection ? -1 : 1;
            }
        }
        return moved;
    }

    public static int getRedstoneSignalFromBlockEntity(@Nullable BlockEntity blockEntity) {
        return blockEntity instanceof Container container ? getRedstoneSignalFromContainer(container) : 0;
    }

    public static int getRedstoneSignalFromContainer(@Nullable Container container) {
        if (container == null || container.getContainerSize() == 0) {
            return 0;
        }
        float fullness = 0.0F;
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);
            if (!stack.isEmpty()) {
                fullness += (float) stack.getCount() / container.getMaxStackSize(stack);
            }
        }
        fullness /= container.getContainerSize();
        return fullness == 0.0F ? 0 : 1 + (int) Math.floor(fullness * 14.0F);
    }
}
