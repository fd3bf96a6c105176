// Stand-in for net.neoforged.neoforge.common.loot.LootModifierManager (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.common.loot;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** The global loot modifiers active in the server, applied by {@code CommonHooks.modifyLoot} in order. */
public class LootModifierManager {
    public static final LootModifierManager INSTANCE = new LootModifierManager();

    private final Map<ResourceLocation, IGlobalLootModifier> modifiers = new LinkedHashMap<>();

    /**
     * NeoForge loads these from datapacks; here only register adds them.
     */
    public synchronized void register(ResourceLocation id, IGlobalLootModifier modifier) {
        this.modifiers.put(id, modifier);
    }

    public synchronized Collection<IGlobalLootModifier> getAllLootMods() {
        return List.copyOf(this.modifiers.values());
    }
}
