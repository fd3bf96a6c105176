// Stand-in for net.minecraft.world.item.TieredItem (not served here): only what Bear Necessities calls.
package net.minecraft.world.item;

public class TieredItem {
}
