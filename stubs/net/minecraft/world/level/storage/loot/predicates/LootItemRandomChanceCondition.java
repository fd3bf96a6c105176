// Stand-in for net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.predicates;

public class LootItemRandomChanceCondition {
}
