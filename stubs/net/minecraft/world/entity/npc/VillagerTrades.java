// Stand-in for net.minecraft.world.entity.npc.VillagerTrades (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.npc;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.MerchantOffer;

import org.jetbrains.annotations.Nullable;

public class VillagerTrades {
    public interface ItemListing {
        @Nullable
        MerchantOffer getOffer(Entity trader, RandomSource random);
    }
}
