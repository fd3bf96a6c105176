// Stand-in for net.neoforged.neoforge.event.village.VillagerTradesEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.village;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import java.util.List;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.neoforged.bus.api.Event;

public class VillagerTradesEvent extends Event {
    protected final Int2ObjectMap<List<VillagerTrades.ItemListing>> trades;
    protected final VillagerProfession type;

    public VillagerTradesEvent(Int2ObjectMap<List<VillagerTrades.ItemListing>> trades, VillagerProfession type) {
        this.trades = trades;
        this.type = type;
    }

    public Int2ObjectMap<List<VillagerTrades.ItemListing>> getTrades() {
        return this.trades;
    }

    public VillagerProfession getType() {
        return this.type;
    }
}
