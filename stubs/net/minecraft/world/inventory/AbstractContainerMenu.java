// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu (not served here): only what Bear Necessities calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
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

    /**
     * This stub has no check for a dead or disconnected player; for such a player Minecraft drops
     * every stack instead.
     */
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

    /**
     * This stub only refreshes each data slot's change flag. Nothing is sent and item slots are
     * never compared, unlike Minecraft, which syncs both to the client.
     */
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

    public void slotsChanged(Container container) {
        broadcastChanges();
    }

    /**
     * This stub adds the carried stack to the inventory, or drops it, for any player. Minecraft
     * does this only for server players, and drops the stack outright when the player is dead or
     * disconnected.
     */
    public void removed(Player player) {
        if (!carried.isEmpty()) {
            if (!player.getInventory().add(carried)) {
                player.drop(carried, false);
            }
            carried = ItemStack.EMPTY;
        }
    }

    /**
     * In this stub every negative slot id returns at once, so the outside click that drops the
     * carried stack in Minecraft does nothing. Only PICKUP and QUICK_MOVE exist here, with no item
     * click overrides such as bundles.
     */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (slotId < 0) {
            return;
        }
        Slot slot = slots.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            if (!slot.mayPickup(player)) {
                return;
            }
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) {
                moved = quickMoveStack(player, slotId);
            }
            return;
        }
        ItemStack inSlot = slot.getItem();
        ItemStack held = carried;
        if (inSlot.isEmpty()) {
            if (!held.isEmpty()) {
                carried = slot.safeInsert(held, button == 0 ? held.getCount() : 1);
            }
        } else if (slot.mayPickup(player)) {
            if (held.isEmpty()) {
                int amount = button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
                Optional<ItemStack> taken = slot.tryRemove(amount, Integer.MAX_VALUE, player);
                taken.ifPresent(stack -> {
                    carried = stack;
                    slot.onTake(player, stack);
                });
            } else if (slot.mayPlace(held)) {
                if (ItemStack.isSameItemSameComponents(inSlot, held)) {
                    carried = slot.safeInsert(held, button == 0 ? held.getCount() : 1);
                } else if (held.getCount() <= slot.getMaxStackSize(held)) {
                    carried = inSlot;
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
        if (!(blockEntity instanceof Container container) || container.getContainerSize() == 0) {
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
