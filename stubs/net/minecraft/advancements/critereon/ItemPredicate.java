// Stand-in for net.minecraft.advancements.critereon.ItemPredicate (not served here): only what Bear Necessities calls.
package net.minecraft.advancements.critereon;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * Only the item set and the tag are tested, while the game's predicate also checks count,
 * durability and other conditions.
 */
public record ItemPredicate(Optional<Set<Item>> items, Optional<TagKey<Item>> tag) implements Predicate<ItemStack> {
    @Override
    public boolean test(ItemStack stack) {
        if (items.isPresent() && !items.get().contains(stack.getItem())) {
            return false;
        }
        return tag.isEmpty() || stack.is(tag.get());
    }

    public static class Builder {
        private Set<Item> items;
        private TagKey<Item> tag;

        public static Builder item() {
            return new Builder();
        }

        public Builder of(ItemLike... items) {
            this.items = new HashSet<>();
            for (ItemLike item : items) {
                this.items.add(item.asItem());
            }
            return this;
        }

        public Builder of(TagKey<Item> tag) {
            this.tag = tag;
            return this;
        }

        public ItemPredicate build() {
            return new ItemPredicate(Optional.ofNullable(items).map(Set::copyOf), Optional.ofNullable(tag));
        }
    }
}
