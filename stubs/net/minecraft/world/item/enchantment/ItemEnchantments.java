// Stand-in for net.minecraft.world.item.enchantment.ItemEnchantments (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.enchantment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Holder;

public class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    private final Map<Holder<Enchantment>, Integer> enchantments;

    ItemEnchantments(Map<Holder<Enchantment>, Integer> enchantments) {
        this.enchantments = enchantments;
    }

    public int getLevel(Holder<Enchantment> enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }

    public Set<Holder<Enchantment>> keySet() {
        return Collections.unmodifiableSet(enchantments.keySet());
    }

    public Set<Map.Entry<Holder<Enchantment>, Integer>> entrySet() {
        return Collections.unmodifiableSet(enchantments.entrySet());
    }

    public int size() {
        return enchantments.size();
    }

    public boolean isEmpty() {
        return enchantments.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof ItemEnchantments that && enchantments.equals(that.enchantments);
    }

    @Override
    public int hashCode() {
        return enchantments.hashCode();
    }

    @Override
    public String toString() {
        return "ItemEnchantments{" + enchantments + "}";
    }

    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> enchantments = new LinkedHashMap<>();

        public Mutable(ItemEnchantments enchantments) {
            this.enchantments.putAll(enchantments.enchantments);
        }

        public void set(Holder<Enchantment> enchantment, int level) {
            if (level <= 0) {
                enchantments.remove(enchantment);
            } else {
                enchantments.put(enchantment, Math.min(level, 255));
            }
        }

        public int getLevel(Holder<Enchantment> enchantment) {
            return enchantments.getOrDefault(enchantment, 0);
        }

        public ItemEnchantments toImmutable() {
            return enchantments.isEmpty() ? EMPTY : new ItemEnchantments(Map.copyOf(new LinkedHashMap<>(enchantments)));
        }
    }
}
