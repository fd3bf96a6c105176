/*
 * Decorative block whose only state is a horizontal facing, set at placement so its front faces
 * the player, and which mobs never treat as pathfindable.
 */
package brivetec.bearnecessities.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.pathfinder.PathComputationType;

import org.jetbrains.annotations.Nullable;

public class KitchenDecorBlock extends HorizontalDirectionalBlock {
    public static final MapCodec<KitchenDecorBlock> CODEC = simpleCodec(KitchenDecorBlock::new);

    public KitchenDecorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // North is only the registered default; placement replaces it.
        registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The player's horizontal look direction is reversed so the front faces them; for example,
        // looking north gives a south-facing block.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    protected boolean isPathfindable(BlockState state, PathComputationType type) {
        // Returns false for every computation type, so pathfinding never routes through this
        // block.
        return false;
    }
}
