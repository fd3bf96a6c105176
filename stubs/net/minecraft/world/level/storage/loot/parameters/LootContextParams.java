// Stand-in for net.minecraft.world.level.storage.loot.parameters.LootContextParams (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParams {
}
