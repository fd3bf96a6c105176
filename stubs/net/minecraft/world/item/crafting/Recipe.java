// Stand-in for net.minecraft.world.item.crafting.Recipe (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.crafting;

public interface Recipe<T> {
}
