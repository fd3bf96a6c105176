// Stand-in for net.minecraft.world.level.storage.loot.entries.LootItem (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.entries;

public class LootItem {
}
