/*
 * Fish trap block that can be waterlogged; its block entity does the catching on a server-only
 * ticker. Placement in water waterlogs it. While waterlogged, it reports a water source fluid and
 * keeps nearby water flowing. Use opens the trap's menu on the server, and replacing the trap with
 * another block makes the entity drop its contents.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.block.entity.FishTrapBlockEntity;
import brivetec.bearnecessities.block.entity.ModBlockEntities;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/** A trap that catches fish while it sits in water. */
public class FishTrapBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {
    public static final MapCodec<FishTrapBlock> CODEC = simpleCodec(FishTrapBlock::new);
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    public FishTrapBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Starts dry; placement sets the real value.
        registerDefaultState(stateDefinition.any().setValue(WATERLOGGED, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(WATERLOGGED);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        FluidState fluid = context.getLevel().getFluidState(context.getClickedPos());
        // Only a water source counts; flowing water has type FLOWING_WATER and places the trap
        // dry.
        return defaultBlockState().setValue(WATERLOGGED, fluid.getType() == Fluids.WATER);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // A waterlogged trap reports a still water source, so fluid checks see water there.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (state.getValue(WATERLOGGED)) {
            // Schedules a water tick so that water next to a waterlogged trap spreads when a
            // neighbour changes.
            level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock defaults to an invisible shape; MODEL makes the trap model render.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FishTrapBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the client, so serverTick runs only on the server and only for the fish
        // trap type.
        return level.isClientSide()
                ? null
                : createTickerHelper(type, ModBlockEntities.FISH_TRAP_BE.get(), FishTrapBlockEntity::serverTick);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The menu opens only on the server, for a server player, and only when the trap's entity
        // is present.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof FishTrapBlockEntity trap) {
            serverPlayer.openMenu(trap);
        }
        // SUCCESS on the client swings the hand; the server returns CONSUME.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Contents drop only when the trap becomes a different block; waterlogging changes keep
        // them.
        if (!state.is(newState.getBlock())) {
            if (level.getBlockEntity(pos) instanceof FishTrapBlockEntity trap) {
                trap.dropContents();
            }
            // super, which removes the block entity, runs after the drop.
            super.onRemove(state, level, pos, newState, movedByPiston);
        }
    }
}
