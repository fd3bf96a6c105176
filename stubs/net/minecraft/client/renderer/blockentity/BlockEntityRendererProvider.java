// Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRendererProvider {
    public static class Context {
    }
}
