// Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
