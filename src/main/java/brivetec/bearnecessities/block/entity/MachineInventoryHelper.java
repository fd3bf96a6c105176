/*
 * Helpers for machines that put crafted output into a contiguous range of ItemStackHandler slots.
 * largestInsertableBatch binary-searches a craft count, building the scaled results for each
 * candidate and testing them with canInsertAll. That test runs against a copy of the output slots,
 * so the real handler changes only when insertAll is called. canInsertAll takes a slot count,
 * while insertAll takes an exclusive end index. The cooking-time helpers scale a base duration by
 * the batch size in long arithmetic, capped at Integer.MAX_VALUE.
 */
package brivetec.bearnecessities.block.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

final class MachineInventoryHelper {
    private MachineInventoryHelper() {
    }

    static boolean canInsertAll(ItemStackHandler handler, int outputStart, int outputSlots, List<ItemStack> stacks) {
        // Copies the output slots into a scratch handler so trial inserts leave the real stacks
        // untouched.
        ItemStackHandler simulated = new ItemStackHandler(outputSlots);
        for (int i = 0; i < outputSlots; i++) {
            simulated.setStackInSlot(i, handler.getStackInSlot(outputStart + i).copy());
        }

        for (ItemStack stack : stacks) {
            // Stacks go in list order into the scratch slots, so earlier stacks can use up room
            // later ones need; any remainder fails the whole list.
            if (!insertIntoHandler(simulated, stack.copy()).isEmpty()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns no leftover, so it relies on canInsertAll having approved the same list and range
     * first.
     */
    static void insertAll(ItemStackHandler handler, int outputStart, int outputEnd, List<ItemStack> stacks) {
        for (ItemStack stack : stacks) {
            ItemStack remaining = stack.copy();
            for (int slot = outputStart; slot < outputEnd && !remaining.isEmpty(); slot++) {
                remaining = handler.insertItem(slot, remaining, false);
            }
        }
    }

    /**
     * Assumes that if n crafts fit, every smaller count fits too. Returns 0 when one craft does
     * not fit or requestedCrafts is below 1. With 10 requested and at most 4 fitting, the
     * candidates are 5 (fails), 2, 3 and 4 (each fits), giving 4.
     */
    static int largestInsertableBatch(ItemStackHandler handler, int outputStart, int outputSlots, List<ItemStack> stacks, int requestedCrafts) {
        int low = 1;
        int high = requestedCrafts;
        int best = 0;

        while (low <= high) {
            // Computing the midpoint this way avoids int overflow from low + high.
            int candidate = low + (high - low) / 2;
            List<ItemStack> batchedResults = batchResults(stacks, candidate);
            if (canInsertAll(handler, outputStart, outputSlots, batchedResults)) {
                best = candidate;
                low = candidate + 1;
            } else {
                high = candidate - 1;
            }
        }

        return best;
    }

    /**
     * Same search, but the results for each candidate count come from a caller function, for
     * outputs that are not plain multiples of one template.
     */
    static int largestInsertableBatch(ItemStackHandler handler, int outputStart, int outputSlots, IntFunction<List<ItemStack>> resultsForCrafts, int requestedCrafts) {
        int low = 1;
        int high = requestedCrafts;
        int best = 0;

        while (low <= high) {
            int candidate = low + (high - low) / 2;
            if (canInsertAll(handler, outputStart, outputSlots, resultsForCrafts.apply(candidate))) {
                best = candidate;
                low = candidate + 1;
            } else {
                high = candidate - 1;
            }
        }

        return best;
    }

    /**
     * Skips empty stacks and multiplies each count by crafts, so 2 bread over 3 crafts becomes one
     * stack of 6. The stack may exceed its max size; insertion then spreads it across slots.
     */
    static List<ItemStack> batchResults(List<ItemStack> template, int crafts) {
        List<ItemStack> batched = new ArrayList<>(template.size());
        for (ItemStack stack : template) {
            if (!stack.isEmpty()) {
                batched.add(stack.copyWithCount(stack.getCount() * crafts));
            }
        }
        return List.copyOf(batched);
    }

    /**
     * Also adds a crafting-remaining item per input slot with a positive consumption, counted by
     * that consumption. Slots at or past the input list's size are skipped.
     */
    static List<ItemStack> batchResultsWithContainerReturns(
            List<ItemStack> template,
            int crafts,
            List<ItemStack> input,
            int[] containerReturnConsumptions
    ) {
        List<ItemStack> batched = new ArrayList<>(batchResults(template, crafts));
        for (int slot = 0; slot < containerReturnConsumptions.length; slot++) {
            int consumed = containerReturnConsumptions[slot];
            if (consumed <= 0 || slot >= input.size()) {
                continue;
            }

            ItemStack stack = input.get(slot);
            if (stack.getItem().hasCraftingRemainingItem()) {
                batched.add(new ItemStack(stack.getItem().getCraftingRemainingItem(), consumed));
            }
        }
        return List.copyOf(batched);
    }

    /**
     * A crafts value of zero or less counts as one craft; 200 ticks over 3 crafts gives 600.
     */
    static int batchCookingTime(int baseTime, int crafts) {
        return (int) Math.min(Integer.MAX_VALUE, (long) baseTime * Math.max(1, crafts));
    }

    /**
     * The first craft costs the full base time, and each extra craft adds a percentage of it,
     * rounded up. Base 200, 3 crafts, 25% gives 20000 + 10000 = 30000 hundredths, so 300.
     */
    static int incrementalBatchCookingTime(int baseTime, int crafts, int percentPerExtraItem) {
        if (crafts <= 1) {
            return baseTime;
        }

        long total = baseTime * 100L + (long) baseTime * (crafts - 1) * percentPerExtraItem;
        return (int) Math.min(Integer.MAX_VALUE, (total + 99L) / 100L);
    }

    /**
     * Fills slots in index order and returns whatever did not fit.
     */
    private static ItemStack insertIntoHandler(ItemStackHandler handler, ItemStack stack) {
        ItemStack remaining = stack;
        for (int slot = 0; slot < handler.getSlots() && !remaining.isEmpty(); slot++) {
            remaining = handler.insertItem(slot, remaining, false);
        }
        return remaining;
    }
}
