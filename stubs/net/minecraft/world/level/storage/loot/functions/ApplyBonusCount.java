// Stand-in for net.minecraft.world.level.storage.loot.functions.ApplyBonusCount (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.functions;

public class ApplyBonusCount {
}
