// Stand-in for net.minecraft.world.item.component.ItemContainerContents (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.component;

public class ItemContainerContents {
}
