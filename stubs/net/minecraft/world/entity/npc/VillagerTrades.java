// Stand-in for net.minecraft.world.entity.npc.VillagerTrades (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.npc;

public class VillagerTrades {
    public static class ItemListing {
    }
}
