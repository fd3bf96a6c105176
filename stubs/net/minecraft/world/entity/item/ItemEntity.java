// Stand-in for net.minecraft.world.entity.item.ItemEntity (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.item;

public class ItemEntity {
}
