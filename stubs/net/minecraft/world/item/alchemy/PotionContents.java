// Stand-in for net.minecraft.world.item.alchemy.PotionContents (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.alchemy;

public class PotionContents {
}
