// Stand-in for net.minecraft.world.level.storage.loot.predicates.LootItemCondition (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.predicates;

public class LootItemCondition {
    public static class Builder {
    }
}
