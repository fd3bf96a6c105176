// Stand-in for net.minecraft.world.item.component.ItemContainerContents (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.component;

import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());

    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) {
        this.items = items;
    }

    public static ItemContainerContents fromItems(List<ItemStack> items) {
        int last = items.size() - 1;
        while (last >= 0 && items.get(last).isEmpty()) {
            last--;
        }
        if (last < 0) {
            return EMPTY;
        }
        return new ItemContainerContents(items.subList(0, last + 1).stream().map(ItemStack::copy).toList());
    }

    public void copyInto(NonNullList<ItemStack> destination) {
        for (int i = 0; i < destination.size(); i++) {
            destination.set(i, i < items.size() ? items.get(i).copy() : ItemStack.EMPTY);
        }
    }

    public Stream<ItemStack> stream() {
        return items.stream().map(ItemStack::copy);
    }

    public Stream<ItemStack> nonEmptyStream() {
        return items.stream().filter(stack -> !stack.isEmpty()).map(ItemStack::copy);
    }

    public Iterable<ItemStack> nonEmptyItems() {
        return items.stream().filter(stack -> !stack.isEmpty()).toList();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ItemContainerContents that) || items.size() != that.items.size()) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            if (!ItemStack.matches(items.get(i), that.items.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (ItemStack stack : items) {
            hash = hash * 31 + stack.getItem().hashCode() * 7 + stack.getCount();
        }
        return hash;
    }
}
