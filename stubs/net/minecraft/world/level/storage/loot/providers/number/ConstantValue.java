// Stand-in for net.minecraft.world.level.storage.loot.providers.number.ConstantValue (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.providers.number;

public class ConstantValue {
}
