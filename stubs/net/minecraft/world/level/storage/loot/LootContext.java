// Stand-in for net.minecraft.world.level.storage.loot.LootContext (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot;

public class LootContext {
}
