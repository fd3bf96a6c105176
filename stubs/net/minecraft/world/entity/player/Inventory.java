// Stand-in for net.minecraft.world.entity.player.Inventory (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private static final int INVENTORY_SIZE = 36;
    private static final int SLOT_OFFHAND = 40;
    private static final int SELECTION_SIZE = 9;

    public final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() {
        return selected >= 0 && selected < SELECTION_SIZE ? items.get(selected) : ItemStack.EMPTY;
    }

    private int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    private boolean hasRemainingSpaceForItem(ItemStack destination, ItemStack origin) {
        return !destination.isEmpty() && ItemStack.isSameItemSameComponents(destination, origin)
                && destination.isStackable() && destination.getCount() < destination.getMaxStackSize();
    }

    private int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getItem(selected), stack)) {
            return selected;
        }
        if (hasRemainingSpaceForItem(getItem(SLOT_OFFHAND), stack)) {
            return SLOT_OFFHAND;
        }
        for (int i = 0; i < items.size(); i++) {
            if (hasRemainingSpaceForItem(items.get(i), stack)) {
                return i;
            }
        }
        return -1;
    }

    private int addResource(ItemStack stack) {
        int slot = getSlotWithRemainingSpace(stack);
        if (slot == -1) {
            slot = getFreeSlot();
        }
        return slot == -1 ? stack.getCount() : addResource(slot, stack);
    }

    private int addResource(int slot, ItemStack stack) {
        int remaining = stack.getCount();
        ItemStack existing = getItem(slot);
        if (existing.isEmpty()) {
            existing = stack.copyWithCount(0);
            setItem(slot, existing);
        }
        int space = Math.min(existing.getMaxStackSize(), getMaxStackSize()) - existing.getCount();
        int moved = Math.min(remaining, space);
        if (moved <= 0) {
            return remaining;
        }
        existing.grow(moved);
        return remaining - moved;
    }

    /** Moves as much of {@code stack} as fits into the inventory (shrinking it); true when anything moved. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        // Damaged stacks go through the same merge loop here, while Minecraft puts a damaged stack
        // whole into a free slot and sets its pickup pop animation.
        int before = stack.getCount();
        int previous;
        do {
            previous = stack.getCount();
            stack.setCount(addResource(stack));
        } while (!stack.isEmpty() && stack.getCount() < previous);
        if (stack.getCount() == before && player.hasInfiniteMaterials()) {
            stack.setCount(0);
            return true;
        }
        return stack.getCount() < before;
    }

    private NonNullList<ItemStack> compartmentFor(int slot) {
        if (slot < INVENTORY_SIZE) {
            return items;
        }
        return slot < SLOT_OFFHAND ? armor : offhand;
    }

    private int indexIn(int slot) {
        if (slot < INVENTORY_SIZE) {
            return slot;
        }
        return slot < SLOT_OFFHAND ? slot - INVENTORY_SIZE : slot - SLOT_OFFHAND;
    }

    public int getContainerSize() {
        return items.size() + armor.size() + offhand.size();
    }

    public boolean isEmpty() {
        for (NonNullList<ItemStack> compartment : compartments) {
            for (ItemStack stack : compartment) {
                if (!stack.isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

    public ItemStack getItem(int slot) {
        if (slot < 0 || slot >= getContainerSize()) {
            return ItemStack.EMPTY;
        }
        return compartmentFor(slot).get(indexIn(slot));
    }

    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = getItem(slot);
        if (stack.isEmpty() || amount <= 0) {
            return ItemStack.EMPTY;
        }
        ItemStack removed = stack.split(amount);
        if (stack.isEmpty()) {
            compartmentFor(slot).set(indexIn(slot), ItemStack.EMPTY);
        }
        return removed;
    }

    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        if (!stack.isEmpty()) {
            compartmentFor(slot).set(indexIn(slot), ItemStack.EMPTY);
        }
        return stack;
    }

    public void setItem(int slot, ItemStack stack) {
        if (slot >= 0 && slot < getContainerSize()) {
            compartmentFor(slot).set(indexIn(slot), stack);
        }
    }

    public int getMaxStackSize() {
        return 99;
    }

    /**
     * Empty here; the game's inventory counts each change so that listeners can tell when it was
     * modified.
     */
    public void setChanged() {
    }

    /**
     * Checks only that the given player is alive; the game's inventory instead checks that its
     * owner is not removed and that the given player is within reach.
     */
    public boolean stillValid(Player player) {
        return player.isAlive();
    }

    public void clearContent() {
        for (NonNullList<ItemStack> compartment : compartments) {
            compartment.clear();
        }
    }

    public void tick() {
        for (NonNullList<ItemStack> compartment : compartments) {
            for (int i = 0; i < compartment.size(); i++) {
                ItemStack stack = compartment.get(i);
                if (!stack.isEmpty()) {
                    stack.inventoryTick(player.level(), player, i, selected == i);
                }
            }
        }
    }
}
