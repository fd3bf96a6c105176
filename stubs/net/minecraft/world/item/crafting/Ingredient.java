// Stand-in for net.minecraft.world.item.crafting.Ingredient (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import org.jetbrains.annotations.Nullable;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of(), List.of());

    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of(
            (buf, ingredient) -> {
                ItemStack[] items = ingredient.getItems();
                buf.writeVarInt(items.length);
                for (ItemStack stack : items) {
                    ItemStack.STREAM_CODEC.encode(buf, stack);
                }
            },
            buf -> {
                int size = buf.readVarInt();
                List<ItemStack> items = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    items.add(ItemStack.STREAM_CODEC.decode(buf));
                }
                return of(items.stream());
            });

    /**
     * Reads only a JSON list of item ids, and writes a tag ingredient out as its item ids, unlike
     * Minecraft, which takes an item or tag object or a list of such objects.
     */
    public static final Codec<Ingredient> CODEC = BuiltInRegistries.ITEM.byNameCodec().listOf().xmap(
            items -> of(items.toArray(ItemLike[]::new)),
            ingredient -> Arrays.stream(ingredient.getItems()).map(ItemStack::getItem).distinct().toList());
    /**
     * Accepts an empty list and yields EMPTY, unlike Minecraft's CODEC_NONEMPTY, which rejects an
     * empty ingredient.
     */
    public static final Codec<Ingredient> CODEC_NONEMPTY = CODEC;

    private final List<ItemStack> stacks;
    private final List<TagKey<Item>> tags;

    private Ingredient(List<ItemStack> stacks, List<TagKey<Item>> tags) {
        this.stacks = stacks;
        this.tags = tags;
    }

    public static Ingredient of() {
        return EMPTY;
    }

    public static Ingredient of(ItemLike... items) {
        return of(Arrays.stream(items).map(ItemStack::new));
    }

    public static Ingredient of(ItemStack... stacks) {
        return of(Arrays.stream(stacks));
    }

    public static Ingredient of(Stream<ItemStack> stacks) {
        List<ItemStack> list = stacks.filter(stack -> !stack.isEmpty()).map(ItemStack::copy).toList();
        return list.isEmpty() ? EMPTY : new Ingredient(list, List.of());
    }

    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(List.of(), List.of(tag));
    }

    public ItemStack[] getItems() {
        Set<Item> seen = new LinkedHashSet<>();
        List<ItemStack> result = new ArrayList<>();
        for (ItemStack stack : stacks) {
            result.add(stack.copy());
            seen.add(stack.getItem());
        }
        for (TagKey<Item> tag : tags) {
            for (Holder<Item> holder : BuiltInRegistries.ITEM.getTagOrEmpty(tag)) {
                if (seen.add(holder.value())) {
                    result.add(new ItemStack(holder));
                }
            }
        }
        return result.toArray(ItemStack[]::new);
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (isEmpty()) {
            return stack.isEmpty();
        }
        for (ItemStack candidate : stacks) {
            if (stack.is(candidate.getItem())) {
                return true;
            }
        }
        for (TagKey<Item> tag : tags) {
            if (stack.is(tag)) {
                return true;
            }
        }
        return false;
    }

    public boolean isEmpty() {
        return stacks.isEmpty() && tags.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof Ingredient ingredient && tags.equals(ingredient.tags)
                && stacks.stream().map(ItemStack::getItem).toList().equals(ingredient.stacks.stream().map(ItemStack::getItem).toList());
    }

    @Override
    public int hashCode() {
        return tags.hashCode() * 31 + stacks.stream().map(ItemStack::getItem).toList().hashCode();
    }

    @Override
    public String toString() {
        return "Ingredient" + (tags.isEmpty() ? stacks.toString() : tags.toString());
    }
}
