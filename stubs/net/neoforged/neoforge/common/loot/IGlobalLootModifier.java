// Stand-in for net.neoforged.neoforge.common.loot.IGlobalLootModifier (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.common.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public interface IGlobalLootModifier {
    /** Loot conditions have no serialized form in this host: lists of conditions encode and decode only when empty. */
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = new Codec<LootItemCondition>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, LootItemCondition input) {
            return DataResult.error(() -> "Loot conditions cannot be serialized here: " + input);
        }

        @Override
        public <T> DataResult<LootItemCondition> parse(DynamicOps<T> ops, T input) {
            return DataResult.error(() -> "Loot conditions cannot be read here: " + input);
        }
    }.listOf().xmap(list -> list.toArray(LootItemCondition[]::new), List::of);

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    MapCodec<? extends IGlobalLootModifier> codec();
}
