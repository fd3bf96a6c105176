// Stand-in for net.minecraft.client.renderer.entity.ItemRenderer (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer.entity;

public class ItemRenderer {
}
