/*
 * Checks that loading the test host adds food trade offers to certain villager professions, levels
 * and the wandering trader, and that posting the trades event for another profession adds nothing.
 * Each test calls TestHost.loader() before reading the global trade tables. has() turns every
 * listing at one level into a concrete offer, using the host's player and the level's random
 * source. matches() then accepts only a single-cost offer with exactly the given items and counts.
 */
package brivetec.bearnecessities.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.item.ModItems;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

import org.junit.jupiter.api.Test;

class TradesTest {
    @Test
    void serverStartGivesEachProfessionAndTheWandererTheirFoodOffers() {
        TestHost.loader();
        // VillagerTrades.TRADES maps a profession to arrays keyed by level 1 to 5. This first
        // check needs a farmer level-1 listing that takes 20 corn and pays 1 emerald; the other
        // lines read item, count, item, count in the same order.
        assertTrue(has(VillagerTrades.TRADES.get(VillagerProfession.FARMER).get(1), ModItems.CORN.get(), 20, Items.EMERALD, 1));
        assertTrue(has(VillagerTrades.TRADES.get(VillagerProfession.FARMER).get(5), Items.EMERALD, 3, ModItems.APPLE_PIE.get(), 1));
        assertTrue(has(VillagerTrades.TRADES.get(VillagerProfession.BUTCHER).get(4), ModItems.MEATLOAF.get(), 2, Items.EMERALD, 3));
        assertTrue(has(VillagerTrades.TRADES.get(VillagerProfession.FISHERMAN).get(5), Items.EMERALD, 5, ModItems.FISH_AND_CHIPS.get(), 1));
        assertTrue(has(VillagerTrades.TRADES.get(VillagerProfession.CLERIC).get(3), Items.EMERALD, 3, ModItems.GLOW_BERRY_TEA.get(), 1));
        assertTrue(has(VillagerTrades.WANDERING_TRADER_TRADES.get(1), Items.EMERALD, 1, ModItems.HERB_BAG.get(), 1));
        assertTrue(has(VillagerTrades.WANDERING_TRADER_TRADES.get(2), Items.EMERALD, 3, ModItems.DURIAN.get(), 2));
    }

    @Test
    void otherProfessionsAndLevelsAreLeftAlone() {
        TestHost.loader();
        // Builds the level-to-list map the event carries, with an empty list for each of levels 1
        // to 5. Any listing a handler adds for this profession would then show up as a non-empty
        // list.
        Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = new Int2ObjectOpenHashMap<>();
        for (int level = 1; level <= 5; level++) {
            trades.put(level, new ArrayList<>());
        }
        // Posts the event directly for a profession built here from the name "librarian", not one
        // of the professions given offers above.
        NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades, new VillagerProfession("librarian")));
        trades.values().forEach(list -> assertTrue(list.isEmpty()));
        // Tiers of professions that did get offers elsewhere must still hold zero listings, so the
        // additions stay at the levels checked in the first test.
        assertEquals(0, VillagerTrades.TRADES.get(VillagerProfession.FISHERMAN).get(1).length);
        assertEquals(0, VillagerTrades.TRADES.get(VillagerProfession.CLERIC).get(5).length);
    }

    /**
     * Builds each listing's offer and returns true as soon as any offer matches. An empty array
     * therefore gives false.
     */
    private static boolean has(VillagerTrades.ItemListing[] listings, Item cost, int costCount, Item result, int resultCount) {
        return Arrays.stream(listings).map(listing -> listing.getOffer(TestHost.player(), TestHost.level().getRandom()))
                .anyMatch(offer -> matches(offer, cost, costCount, result, resultCount));
    }

    /**
     * Requires the exact item and count on both the first cost and the result, and an empty second
     * cost. An offer that also asks for a second item, or gives 2 instead of 1, fails.
     */
    private static boolean matches(MerchantOffer offer, Item cost, int costCount, Item result, int resultCount) {
        ItemStack a = offer.getCostA();
        return a.is(cost) && a.getCount() == costCount && offer.getResult().is(result)
                && offer.getResult().getCount() == resultCount && offer.getCostB().isEmpty();
    }
}
