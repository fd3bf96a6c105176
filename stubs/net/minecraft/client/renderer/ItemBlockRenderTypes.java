// Stand-in for net.minecraft.client.renderer.ItemBlockRenderTypes (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;

public class ItemBlockRenderTypes {
    private static final Map<Block, ChunkRenderTypeSet> BLOCK_RENDER_TYPES = new ConcurrentHashMap<>();

    public static void setRenderLayer(Block block, RenderType type) {
        BLOCK_RENDER_TYPES.put(block, ChunkRenderTypeSet.of(type));
    }

    public static ChunkRenderTypeSet getRenderLayers(BlockState state) {
        return BLOCK_RENDER_TYPES.getOrDefault(state.getBlock(), ChunkRenderTypeSet.of(RenderType.solid()));
    }
}
