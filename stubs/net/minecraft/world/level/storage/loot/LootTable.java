// Stand-in for net.minecraft.world.level.storage.loot.LootTable (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot;

public class LootTable {
    public static class Builder {
    }
}
