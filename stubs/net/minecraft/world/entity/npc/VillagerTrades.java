// Stand-in for net.minecraft.world.entity.npc.VillagerTrades (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.npc;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.MerchantOffer;

import org.jetbrains.annotations.Nullable;

/**
 * Both maps start empty here; Minecraft fills them statically.
 */
public class VillagerTrades {
    /** Each profession's offers by merchant level (1 novice .. 5 master); the host fills them at server start. */
    public static final Map<VillagerProfession, Int2ObjectMap<ItemListing[]>> TRADES = new HashMap<>();
    /** The wandering trader's offers: level 1 the generic ones, level 2 the rare ones. */
    public static final Int2ObjectMap<ItemListing[]> WANDERING_TRADER_TRADES = new Int2ObjectOpenHashMap<>();

    public interface ItemListing {
        @Nullable
        MerchantOffer getOffer(Entity trader, RandomSource random);
    }
}
