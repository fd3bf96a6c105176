// Stand-in for net.minecraft.client.renderer.block.BlockModelShaper (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer.block;

public class BlockModelShaper {
}
