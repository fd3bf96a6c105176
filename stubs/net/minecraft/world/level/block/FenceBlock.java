// Stand-in for net.minecraft.world.level.block.FenceBlock (not served here): only what Bear Necessities calls.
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
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FenceBlock extends Block implements SimpleWaterloggedBlock {
    public static final MapCodec<FenceBlock> CODEC = simpleCodec(FenceBlock::new);
    public static final BooleanProperty NORTH = BlockStateProperties.NORTH;
    public static final BooleanProperty EAST = BlockStateProperties.EAST;
    public static final BooleanProperty SOUTH = BlockStateProperties.SOUTH;
    public static final BooleanProperty WEST = BlockStateProperties.WEST;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    public FenceBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(NORTH, false).setValue(EAST, false).setValue(SOUTH, false)
                .setValue(WEST, false).setValue(WATERLOGGED, false));
    }

    @Override
    public MapCodec<FenceBlock> codec() {
        return CODEC;
    }

    public static BooleanProperty propertyFor(Direction direction) {
        return switch (direction) {
            case NORTH -> NORTH;
            case EAST -> EAST;
            case SOUTH -> SOUTH;
            case WEST -> WEST;
            default -> throw new IllegalArgumentException("Fences only connect horizontally: " + direction);
        };
    }

    /**
     * Collision uses this 16-high shape, since no collision shape is overridden, whereas the game
     * gives fences a 24-high collision box.
     */
    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        VoxelShape shape = Block.box(6.0D, 0.0D, 6.0D, 10.0D, 16.0D, 10.0D);
        if (state.getValue(NORTH)) {
            shape = Shapes.or(shape, Block.box(7.0D, 0.0D, 0.0D, 9.0D, 16.0D, 6.0D));
        }
        if (state.getValue(SOUTH)) {
            shape = Shapes.or(shape, Block.box(7.0D, 0.0D, 10.0D, 9.0D, 16.0D, 16.0D));
        }
        if (state.getValue(WEST)) {
            shape = Shapes.or(shape, Block.box(0.0D, 0.0D, 7.0D, 6.0D, 16.0D, 9.0D));
        }
        if (state.getValue(EAST)) {
            shape = Shapes.or(shape, Block.box(10.0D, 0.0D, 7.0D, 16.0D, 16.0D, 9.0D));
        }
        return shape;
    }

    /**
     * Joins any fence, any gate whatever its facing, and any neighbour with a full collision cube,
     * and ignores the direction; the game requires a matching fence family, a gate turned towards
     * it and a sturdy face, and excludes blocks such as leaves.
     */
    public boolean connectsTo(BlockState state, boolean sturdy, Direction direction) {
        return state.getBlock() instanceof FenceBlock || state.getBlock() instanceof FenceGateBlock || sturdy;
    }

    private BlockState withConnections(BlockState state, BlockGetter level, BlockPos pos) {
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos neighborPos = pos.relative(direction);
            BlockState neighbor = level.getBlockState(neighborPos);
            state = state.setValue(propertyFor(direction),
                    connectsTo(neighbor, neighbor.isCollisionShapeFullBlock(level, neighborPos), direction.getOpposite()));
        }
        return state;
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
        return direction.getAxis().isHorizontal()
                ? state.setValue(propertyFor(direction), connectsTo(neighborState,
                        neighborState.isCollisionShapeFullBlock(level, neighborPos), direction.getOpposite()))
                : super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(NORTH, EAST, WEST, SOUTH, WATERLOGGED);
    }
}
