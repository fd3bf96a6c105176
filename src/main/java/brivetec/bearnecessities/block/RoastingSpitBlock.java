/*
 * Spit block whose RoastingSpitBlockEntity holds a raw item and a cooked item and does the cooking
 * in a server-only tick. Clicking with food hands it to the entity, which reports how much it
 * took. Clicking empty-handed returns the cooked item if there is one, otherwise the raw one.
 * Facing is set from the placer and follows structure rotation and mirroring, and replacing the
 * block with another drops both stacks.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.block.entity.ModBlockEntities;
import brivetec.bearnecessities.block.entity.RoastingSpitBlockEntity;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/** A spit over a campfire that smokes food put on it; {@link RoastingSpitBlockEntity} does the cooking. */
public class RoastingSpitBlock extends BaseEntityBlock {
    public static final MapCodec<RoastingSpitBlock> CODEC = simpleCodec(RoastingSpitBlock::new);
    /**
     * Only horizontal directions, so the spit always lies level.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * A full block's width and depth, ten pixels high.
     */
    private static final VoxelShape SHAPE = box(0.0D, 0.0D, 0.0D, 16.0D, 10.0D, 16.0D);

    public RoastingSpitBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Faces back toward the player who placed it.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is turned into the rotation that maps the current facing, so only FACING
        // changes.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // The base entity block renders nothing by default; this draws the block from its model.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RoastingSpitBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // No client ticker; createTickerHelper yields a ticker only when the requested type is the
        // spit's own.
        return level.isClientSide()
                ? null
                : createTickerHelper(type, ModBlockEntities.ROASTING_SPIT_BE.get(), RoastingSpitBlockEntity::serverTick);
    }

    // Puts food to smoke on the spit.
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // canAccept checks the stack against the level before anything changes, and a refused
        // stack falls through to the default interaction.
        if (!(level.getBlockEntity(pos) instanceof RoastingSpitBlockEntity spit) || !spit.canAccept(stack, level)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide()) {
            // insert returns how many items the spit took, which is what the held stack loses.
            int accepted = spit.insert(stack, level);
            // Nothing is taken from players with infinite materials.
            if (accepted > 0 && !player.hasInfiniteMaterials()) {
                stack.shrink(accepted);
            }
            level.playSound(null, pos, SoundEvents.ITEM_FRAME_ADD_ITEM, SoundSource.BLOCKS, 0.8F, 1.0F);
        }
        return ItemInteractionResult.SUCCESS;
    }

    // Takes the cooked food off first, then the raw food.
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // An empty displayed item means there is nothing to take, so the click passes.
        if (!(level.getBlockEntity(pos) instanceof RoastingSpitBlockEntity spit) || spit.getDisplayedItem().isEmpty()) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            // The cooked item goes first; the raw one only comes off once no cooked item is left.
            ItemStack taken = spit.getCookedItem().isEmpty() ? spit.removeRaw() : spit.removeCooked();
            // Whatever the inventory cannot hold is dropped at the player.
            if (!player.addItem(taken)) {
                player.drop(taken, false);
            }
            level.playSound(null, pos, SoundEvents.ITEM_FRAME_REMOVE_ITEM, SoundSource.BLOCKS, 0.8F, 1.0F);
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a change to another block drops the items; a state change such as a new facing
        // keeps them.
        if (!state.is(newState.getBlock())) {
            if (level.getBlockEntity(pos) instanceof RoastingSpitBlockEntity spit) {
                // Copies are dropped, and an empty slot drops nothing.
                Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), spit.getRawItem().copy());
                Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), spit.getCookedItem().copy());
            }
            // super.onRemove is reached only when the block type changes.
            super.onRemove(state, level, pos, newState, movedByPiston);
        }
    }
}
