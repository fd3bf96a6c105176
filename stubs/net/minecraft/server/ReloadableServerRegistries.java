// Stand-in for net.minecraft.server.ReloadableServerRegistries (not served here): only what Bear Necessities calls.
package net.minecraft.server;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public class ReloadableServerRegistries {
    /** Reads the data-driven tables (loot tables) from the server's registries; a missing table is empty. */
    public static class Holder {
        private final RegistryAccess.Frozen registries;

        public Holder(RegistryAccess.Frozen registries) {
            this.registries = registries;
        }

        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return registries.registry(Registries.LOOT_TABLE)
                    .map(registry -> registry.get(key))
                    .orElse(LootTable.EMPTY);
        }
    }
}
