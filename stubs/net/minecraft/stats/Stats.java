// Stand-in for net.minecraft.stats.Stats (not served here): only what Bear Necessities calls.
package net.minecraft.stats;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class Stats {
    /**
     * Neither stat type is put in the stat-type registry here, unlike the game, which registers
     * both.
     */
    public static final StatType<ResourceLocation> CUSTOM = new StatType<>("custom");
    public static final StatType<Item> ITEM_USED = new StatType<>("used");
    public static final ResourceLocation OPEN_BARREL = makeCustomStat("open_barrel");
    public static final ResourceLocation FILL_CAULDRON = makeCustomStat("fill_cauldron");
    public static final ResourceLocation USE_CAULDRON = makeCustomStat("use_cauldron");

    private Stats() {
    }

    private static ResourceLocation makeCustomStat(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        Registry.register(BuiltInRegistries.CUSTOM_STAT, id, id);
        CUSTOM.get(id, StatFormatter.DEFAULT);
        return id;
    }
}
