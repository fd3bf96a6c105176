/*
 * Wraps an item handler so that, when more than one slot accepts an item, each insertion places
 * just one item into the least filled slot that will take it, spreading a stack across ingredient
 * slots. Reads, extraction, slot limits and validity pass straight to the wrapped handler.
 */
package brivetec.bearnecessities.capability;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

final class SingleItemInsertionHandler implements IItemHandler {
    private final IItemHandler delegate;

    SingleItemInsertionHandler(IItemHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getSlots() {
        return delegate.getSlots();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return delegate.getStackInSlot(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty() || !isItemValid(slot, stack)) {
            return stack;
        }

        // With zero or one accepting slot there is nothing to spread, so the requested slot is
        // used as asked.
        int validSlots = countValidSlots(stack);
        if (validSlots <= 1) {
            return delegate.insertItem(slot, stack, simulate);
        }

        // Spread items one at a time into the least filled slot that accepts them.
        int targetSlot = findLeastFilledValidSlot(stack);
        // The requested slot is ignored on this path; -1 means every valid slot rejected a single
        // item, so the whole stack comes back as not inserted.
        if (targetSlot < 0) {
            return stack;
        }

        ItemStack single = stack.copyWithCount(1);
        // Only one item goes in per call: inserting 10 carrots where the valid slots hold 2, 0 and
        // 5 puts one into slot 1 and returns the other 9.
        ItemStack rejected = delegate.insertItem(targetSlot, single, simulate);
        if (!rejected.isEmpty()) {
            return stack;
        }

        ItemStack remainder = stack.copy();
        remainder.shrink(1);
        return remainder;
    }

    private int countValidSlots(ItemStack stack) {
        int validSlots = 0;
        for (int candidate = 0; candidate < delegate.getSlots(); candidate++) {
            if (delegate.isItemValid(candidate, stack)) {
                validSlots++;
            }
        }
        return validSlots;
    }

    private int findLeastFilledValidSlot(ItemStack stack) {
        int targetSlot = -1;
        int lowestCount = Integer.MAX_VALUE;

        for (int candidate = 0; candidate < delegate.getSlots(); candidate++) {
            if (!delegate.isItemValid(candidate, stack)) {
                continue;
            }

            // Simulating a one-item insert skips slots that are valid but full, which
            // countValidSlots does not check.
            ItemStack single = stack.copyWithCount(1);
            if (!delegate.insertItem(candidate, single, true).isEmpty()) {
                continue;
            }

            ItemStack existing = delegate.getStackInSlot(candidate);
            int count = existing.isEmpty() ? 0 : existing.getCount();
            // Strict less-than keeps the lowest index among equally filled slots.
            if (count < lowestCount) {
                targetSlot = candidate;
                lowestCount = count;
            }
        }

        return targetSlot;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return delegate.extractItem(slot, amount, simulate);
    }

    @Override
    public int getSlotLimit(int slot) {
        return delegate.getSlotLimit(slot);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return delegate.isItemValid(slot, stack);
    }
}
