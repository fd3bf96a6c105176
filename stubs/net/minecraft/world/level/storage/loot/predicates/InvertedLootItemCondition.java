// Stand-in for net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.predicates;

public class InvertedLootItemCondition {
}
