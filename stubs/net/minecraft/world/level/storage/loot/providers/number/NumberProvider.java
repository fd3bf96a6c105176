// Stand-in for net.minecraft.world.level.storage.loot.providers.number.NumberProvider (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootContext;

public interface NumberProvider {
    float getFloat(LootContext context);

    default int getInt(LootContext context) {
        return Math.round(getFloat(context));
    }
}
