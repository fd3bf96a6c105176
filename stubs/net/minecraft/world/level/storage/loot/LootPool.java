// Stand-in for net.minecraft.world.level.storage.loot.LootPool (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot;

public class LootPool {
}
