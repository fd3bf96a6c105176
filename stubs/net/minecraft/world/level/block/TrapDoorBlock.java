// Stand-in for net.minecraft.world.level.block.TrapDoorBlock (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * This stub never reacts to redstone, so POWERED stays false and a signal never opens or closes
 * the trapdoor, unlike Minecraft.
 */
public class TrapDoorBlock extends HorizontalDirectionalBlock implements SimpleWaterloggedBlock {
    public static final BooleanProperty OPEN = BlockStateProperties.OPEN;
    public static final EnumProperty<Half> HALF = BlockStateProperties.HALF;
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    private final BlockSetType type;

    public TrapDoorBlock(BlockSetType type, BlockBehaviour.Properties properties) {
        super(properties);
        this.type = type;
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(OPEN, false)
                .setValue(HALF, Half.BOTTOM).setValue(POWERED, false).setValue(WATERLOGGED, false));
    }

    @Override
    public MapCodec<? extends TrapDoorBlock> codec() {
        return MapCodec.unit(() -> new TrapDoorBlock(type, BlockBehaviour.Properties.of()));
    }

    protected BlockSetType getType() {
        return type;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        if (!state.getValue(OPEN)) {
            return state.getValue(HALF) == Half.TOP ? Block.box(0.0D, 13.0D, 0.0D, 16.0D, 16.0D, 16.0D)
                    : Block.box(0.0D, 0.0D, 0.0D, 16.0D, 3.0D, 16.0D);
        }
        return switch (state.getValue(FACING)) {
            case SOUTH -> Block.box(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 3.0D);
            case WEST -> Block.box(13.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D);
            case EAST -> Block.box(0.0D, 0.0D, 0.0D, 3.0D, 16.0D, 16.0D);
            default -> Block.box(0.0D, 0.0D, 13.0D, 16.0D, 16.0D, 16.0D);
        };
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!type.canOpenByHand()) {
            return InteractionResult.PASS;
        }
        // Toggling here only sets the block, while Minecraft also plays the open or close sound
        // and sends a game event.
        level.setBlock(pos, state.cycle(OPEN), Block.UPDATE_CLIENTS);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        FluidState fluid = context.getLevel().getFluidState(context.getClickedPos());
        Direction face = context.getClickedFace();
        BlockState state = defaultBlockState().setValue(WATERLOGGED, fluid.getType() == Fluids.WATER);
        if (!context.replacingClickedOnBlock() && face.getAxis().isHorizontal()) {
            return state.setValue(FACING, face).setValue(HALF,
                    context.getClickLocation().y - context.getClickedPos().getY() > 0.5D ? Half.TOP : Half.BOTTOM);
        }
        return state.setValue(FACING, context.getHorizontalDirection().getOpposite())
                .setValue(HALF, face == Direction.UP ? Half.BOTTOM : Half.TOP);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level,
            BlockPos pos, BlockPos neighborPos) {
        if (state.getValue(WATERLOGGED)) {
            level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, OPEN, HALF, POWERED, WATERLOGGED);
    }
}
