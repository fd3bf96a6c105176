// Stand-in for net.minecraft.client.color.block.BlockColors (not served here): only what Bear Necessities calls.
package net.minecraft.client.color.block;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class BlockColors {
    /**
     * The map starts empty, while the game fills in default colors for blocks such as grass,
     * leaves and water.
     */
    private final Map<Block, BlockColor> blockColors = new IdentityHashMap<>();

    public int getColor(BlockState state, @Nullable BlockAndTintGetter level, @Nullable BlockPos pos, int tintIndex) {
        BlockColor color = blockColors.get(state.getBlock());
        return color == null ? -1 : color.getColor(state, level, pos, tintIndex);
    }

    public void register(BlockColor blockColor, Block... blocks) {
        for (Block block : blocks) {
            blockColors.put(block, blockColor);
        }
    }
}
