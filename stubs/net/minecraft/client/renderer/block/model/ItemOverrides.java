// Stand-in for net.minecraft.client.renderer.block.model.ItemOverrides (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer.block.model;

public class ItemOverrides {
}
