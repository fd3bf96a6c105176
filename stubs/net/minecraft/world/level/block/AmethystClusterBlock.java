// Stand-in for net.minecraft.world.level.block.AmethystClusterBlock (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class AmethystClusterBlock extends Block implements SimpleWaterloggedBlock {
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    private final float height;
    private final float aabbOffset;

    public AmethystClusterBlock(float height, float aabbOffset, BlockBehaviour.Properties properties) {
        super(properties);
        this.height = height;
        this.aabbOffset = aabbOffset;
        registerDefaultState(defaultBlockState().setValue(WATERLOGGED, false).setValue(FACING, Direction.UP));
    }

    @Override
    public MapCodec<AmethystClusterBlock> codec() {
        // Decodes to a new cluster with default properties and this instance's height and offset,
        // ignoring the data; Minecraft's codec reads height, offset and properties.
        return MapCodec.unit(() -> new AmethystClusterBlock(height, aabbOffset, BlockBehaviour.Properties.of()));
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        double lo = aabbOffset;
        double hi = 16.0D - aabbOffset;
        double h = height;
        return switch (state.getValue(FACING)) {
            case NORTH -> Block.box(lo, lo, 16.0D - h, hi, hi, 16.0D);
            case SOUTH -> Block.box(lo, lo, 0.0D, hi, hi, h);
            case EAST -> Block.box(0.0D, lo, lo, h, hi, hi);
            case WEST -> Block.box(16.0D - h, lo, lo, 16.0D, hi, hi);
            case UP -> Block.box(lo, 0.0D, lo, hi, h, hi);
            case DOWN -> Block.box(lo, 16.0D - h, lo, hi, 16.0D, hi);
        };
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        Direction facing = state.getValue(FACING);
        BlockPos supportPos = pos.relative(facing.getOpposite());
        // Needs the supporting block's collision shape to be a full cube; Minecraft instead checks
        // that the supporting block's face toward the cluster is sturdy.
        return level.getBlockState(supportPos).isCollisionShapeFullBlock(level, supportPos);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level,
            BlockPos pos, BlockPos neighborPos) {
        if (state.getValue(WATERLOGGED)) {
            level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return direction == state.getValue(FACING).getOpposite() && !state.canSurvive(level, pos)
                ? Blocks.AIR.defaultBlockState() : super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        boolean water = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        return defaultBlockState().setValue(WATERLOGGED, water).setValue(FACING, context.getClickedFace());
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(WATERLOGGED, FACING);
    }
}
