// Stand-in for net.minecraft.world.level.block.WallBlock (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.WallSide;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Minecraft gives walls a taller collision shape than their outline, while this stub overrides
 * only getShape.
 */
public class WallBlock extends Block implements SimpleWaterloggedBlock {
    public static final MapCodec<WallBlock> CODEC = simpleCodec(WallBlock::new);
    public static final BooleanProperty UP = BlockStateProperties.UP;
    public static final EnumProperty<WallSide> EAST_WALL = BlockStateProperties.EAST_WALL;
    public static final EnumProperty<WallSide> NORTH_WALL = BlockStateProperties.NORTH_WALL;
    public static final EnumProperty<WallSide> SOUTH_WALL = BlockStateProperties.SOUTH_WALL;
    public static final EnumProperty<WallSide> WEST_WALL = BlockStateProperties.WEST_WALL;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    public WallBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(UP, true).setValue(NORTH_WALL, WallSide.NONE)
                .setValue(EAST_WALL, WallSide.NONE).setValue(SOUTH_WALL, WallSide.NONE).setValue(WEST_WALL, WallSide.NONE)
                .setValue(WATERLOGGED, false));
    }

    @Override
    public MapCodec<WallBlock> codec() {
        return CODEC;
    }

    private static EnumProperty<WallSide> propertyFor(Direction direction) {
        return switch (direction) {
            case NORTH -> NORTH_WALL;
            case EAST -> EAST_WALL;
            case SOUTH -> SOUTH_WALL;
            case WEST -> WEST_WALL;
            default -> throw new IllegalArgumentException("Walls only connect horizontally: " + direction);
        };
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        VoxelShape shape = state.getValue(UP) ? Block.box(4.0D, 0.0D, 4.0D, 12.0D, 16.0D, 12.0D) : Shapes.empty();
        if (state.getValue(NORTH_WALL) != WallSide.NONE) {
            shape = Shapes.or(shape, Block.box(5.0D, 0.0D, 0.0D, 11.0D, 14.0D, 11.0D));
        }
        if (state.getValue(SOUTH_WALL) != WallSide.NONE) {
            shape = Shapes.or(shape, Block.box(5.0D, 0.0D, 5.0D, 11.0D, 14.0D, 16.0D));
        }
        if (state.getValue(WEST_WALL) != WallSide.NONE) {
            shape = Shapes.or(shape, Block.box(0.0D, 0.0D, 5.0D, 11.0D, 14.0D, 11.0D));
        }
        if (state.getValue(EAST_WALL) != WallSide.NONE) {
            shape = Shapes.or(shape, Block.box(5.0D, 0.0D, 5.0D, 16.0D, 14.0D, 11.0D));
        }
        return shape;
    }

    /**
     * This stub also connects to any block with a full collision cube. Minecraft instead tests the
     * neighbour's sturdy face, checks that a fence gate is aligned, joins iron bars and panes, and
     * excludes some blocks.
     */
    private static boolean connectsTo(BlockState neighbor, BlockGetter level, BlockPos neighborPos) {
        return neighbor.getBlock() instanceof WallBlock || neighbor.getBlock() instanceof FenceGateBlock
                || neighbor.isCollisionShapeFullBlock(level, neighborPos);
    }

    private BlockState withConnections(BlockState state, BlockGetter level, BlockPos pos) {
        int connections = 0;
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos neighborPos = pos.relative(direction);
            boolean connected = connectsTo(level.getBlockState(neighborPos), level, neighborPos);
            // Sides here are only ever LOW or NONE, while Minecraft raises a side to TALL when the
            // block above covers it.
            state = state.setValue(propertyFor(direction), connected ? WallSide.LOW : WallSide.NONE);
            if (connected) {
                connections++;
            }
        }
        boolean straightX = state.getValue(EAST_WALL) != WallSide.NONE && state.getValue(WEST_WALL) != WallSide.NONE
                && state.getValue(NORTH_WALL) == WallSide.NONE && state.getValue(SOUTH_WALL) == WallSide.NONE;
        boolean straightZ = state.getValue(NORTH_WALL) != WallSide.NONE && state.getValue(SOUTH_WALL) != WallSide.NONE
                && state.getValue(EAST_WALL) == WallSide.NONE && state.getValue(WEST_WALL) == WallSide.NONE;
        // This stub raises the post for any block above that is not air. Minecraft also looks at
        // the shape and tags of the block above.
        return state.setValue(UP, connections == 0 || !(straightX || straightZ) || !level.getBlockState(pos.above()).isAir());
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        FluidState fluid = context.getLevel().getFluidState(context.getClickedPos());
        return withConnections(defaultBlockState().setValue(WATERLOGGED, fluid.getType() == Fluids.WATER),
                context.getLevel(), context.getClickedPos());
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level,
            BlockPos pos, BlockPos neighborPos) {
        if (state.getValue(WATERLOGGED)) {
            level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return direction == Direction.DOWN ? super.updateShape(state, direction, neighborState, level, pos, neighborPos)
                : withConnections(state, level, pos);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(UP, NORTH_WALL, EAST_WALL, WEST_WALL, SOUTH_WALL, WATERLOGGED);
    }
}
