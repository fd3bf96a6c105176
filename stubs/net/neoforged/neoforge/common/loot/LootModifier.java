// Stand-in for net.neoforged.neoforge.common.loot.LootModifier (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.common.loot;

public class LootModifier {
}
