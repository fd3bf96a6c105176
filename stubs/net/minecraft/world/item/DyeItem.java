// Stand-in for net.minecraft.world.item.DyeItem (not served here): only what Bear Necessities calls.
package net.minecraft.world.item;

public class DyeItem {
}
