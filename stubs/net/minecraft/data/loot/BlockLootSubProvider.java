// Stand-in for net.minecraft.data.loot.BlockLootSubProvider (not served here): only what Bear Necessities calls.
package net.minecraft.data.loot;

public class BlockLootSubProvider {
}
