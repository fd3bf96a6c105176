/*
 * Crop crate block holding a single stack of one allowed crop in slot 0 of its entity's item
 * handler. Using an allowed item inserts as much as fits, sneaking with a palette item restyles
 * the crate, and an empty hand takes the whole stack out. Insertion is simulated on both sides so
 * client and server agree on the outcome. Only the server changes items, awards stats and
 * advancements and plays sounds. The crate faces any of six directions, keeps content and palette
 * as block state, and gives a comparator signal from how full slot 0 is.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.advancement.ModAdvancements;
import brivetec.bearnecessities.block.entity.CropCrateBlockEntity;
import brivetec.bearnecessities.sound.ModSounds;
import brivetec.bearnecessities.stats.ModStats;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

public class CropCrateBlock extends BaseEntityBlock {
    public static final MapCodec<CropCrateBlock> CODEC = simpleCodec(CropCrateBlock::new);
    /**
     * All six directions, unlike the machine blocks' horizontal facing.
     */
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    /**
     * Content and palette live in the block state, beside the stored stack in the block entity.
     */
    public static final EnumProperty<CropCrateType> CONTENT = EnumProperty.create("content", CropCrateType.class);
    public static final EnumProperty<OpenCratePalette> PALETTE = EnumProperty.create("palette", OpenCratePalette.class);

    public CropCrateBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Default is an empty oak crate facing up.
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.UP)
                .setValue(CONTENT, CropCrateType.EMPTY)
                .setValue(PALETTE, OpenCratePalette.OAK));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, CONTENT, PALETTE);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Faces back toward the looker along the nearest look axis: looking down at the floor
        // gives UP, looking east gives WEST.
        return defaultBlockState().setValue(FACING, context.getNearestLookingDirection().getOpposite());
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // Needed because BaseEntityBlock defaults to an invisible shape.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CropCrateBlockEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        if (!(level.getBlockEntity(pos) instanceof CropCrateBlockEntity crate)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        // Null when the held item maps to no palette.
        OpenCratePalette palette = OpenCratePalette.fromItem(stack);
        // Changing the palette needs sneaking, so an ordinary click with such an item goes on to
        // the insert path.
        if (player.isSecondaryUseActive() && palette != null) {
            if (palette == state.getValue(PALETTE)) {
                // Same palette as now: nothing to change, so the click falls through.
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }
            if (!level.isClientSide()) {
                // UPDATE_ALL sends the new palette to clients and notifies neighbours.
                level.setBlock(pos, state.setValue(PALETTE, palette), Block.UPDATE_ALL);
                level.playSound(null, pos, ModSounds.CROP_CRATE_INSERT.get(), SoundSource.BLOCKS, 0.6F, 0.8F);
            }
            // Both sides report success, while only the server has changed the block.
            return ItemInteractionResult.SUCCESS;
        }

        // Items with no crate type are refused before the handler is touched.
        if (!CropCrateContents.isAllowed(stack)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        IItemHandler handler = crate.getItemHandler();
        // Simulated insert of a copy, run on both sides, so the client can also tell whether
        // anything fits.
        ItemStack remainder = handler.insertItem(0, stack.copy(), true);
        // If 20 are held and the simulated remainder is 6, then 14 are inserted.
        int inserted = stack.getCount() - remainder.getCount();
        // Nothing fits, so normal handling goes on.
        if (inserted <= 0) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide()) {
            // The real insert uses exactly the simulated count, so the held stack shrinks by what
            // went in.
            handler.insertItem(0, stack.copyWithCount(inserted), false);
            // Players with infinite materials keep their stack.
            if (!player.hasInfiniteMaterials()) {
                stack.shrink(inserted);
            }
            if (player instanceof ServerPlayer serverPlayer) {
                ModStats.award(serverPlayer, ModStats.CROP_CRATE_ITEMS_STORED, inserted);
                // Checked after the insert, so the advancement fires on the use that fills the
                // crate.
                if (isFull(handler)) {
                    ModAdvancements.awardFullCropCrate(serverPlayer);
                }
            }
            level.playSound(null, pos, ModSounds.CROP_CRATE_INSERT.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        return ItemInteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // No crate entity, or nothing stored: the empty hand passes.
        if (!(level.getBlockEntity(pos) instanceof CropCrateBlockEntity crate) || crate.getStoredStack().isEmpty()) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            ItemStack stored = crate.getStoredStack();
            // Extracts the whole stored count at once.
            ItemStack taken = crate.getItemHandler().extractItem(0, stored.getCount(), false);
            // Whatever the inventory can't take is dropped at the player.
            if (!player.addItem(taken)) {
                player.drop(taken, false);
            }
            level.playSound(null, pos, ModSounds.CROP_CRATE_REMOVE.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        // Success on the client and consume on the server.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    // Also whether a placed jar is full.
    static boolean isFull(IItemHandler handler) {
        // Slot 0 only; full means its real capacity is reached, the smaller of slot limit and max
        // stack size, so 16 of an item that stacks to 16 counts as full.
        ItemStack stored = handler.getStackInSlot(0);
        return !stored.isEmpty() && stored.getCount() >= Math.min(handler.getSlotLimit(0), stored.getMaxStackSize());
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a change to another block drops the stored stack; palette and facing changes keep
        // it.
        if (!state.is(newState.getBlock())) {
            if (level.getBlockEntity(pos) instanceof CropCrateBlockEntity crate && !crate.getStoredStack().isEmpty()) {
                // A copy of the stored stack is dropped.
                Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), crate.getStoredStack().copy());
            }
            // super runs after the drop, while the entity can still be read.
            super.onRemove(state, level, pos, newState, movedByPiston);
        }
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        if (!(level.getBlockEntity(pos) instanceof CropCrateBlockEntity crate) || crate.getStoredStack().isEmpty()) {
            return 0;
        }
        IItemHandler handler = crate.getItemHandler();
        ItemStack stored = crate.getStoredStack();
        // Fill fraction over real capacity: 16 of 64 gives 0.25.
        float fill = stored.getCount() / (float) Math.min(handler.getSlotLimit(0), stored.getMaxStackSize());
        // Clamped to 1 so a count above capacity still gives 15; 0.25 * 14 = 3.5 truncates to 3,
        // plus 1 gives 4.
        return 1 + (int) (Math.min(1.0F, fill) * 14.0F);
    }
}
