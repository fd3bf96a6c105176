// Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRenderer (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer.blockentity;

public interface BlockEntityRenderer<T> {
}
