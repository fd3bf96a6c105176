/*
 * A thin plate that holds one food item in a WoodenPlateBlockEntity. Using food on an empty plate
 * sets it, an empty hand on a loaded plate turns it, and removing the block drops it. Each handler
 * first checks the block entity and whether it already holds an item, so clicks that don't apply
 * fall through. Changes and sounds happen only on the server, and the client just reports success.
 * The shape comes from SupportedDisplayBlock with the box passed in here.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.block.entity.WoodenPlateBlockEntity;
import brivetec.bearnecessities.sound.ModSounds;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * A bowl set down as a plate. Food put on it is shown by {@link WoodenPlateBlockEntity}; an empty hand turns it.
 * Placing the plate and taking food off are handled in {@code WoodenPlateEvents}.
 */
public class WoodenPlateBlock extends SupportedDisplayBlock {
    /**
     * Rebuilds the block from its properties alone.
     */
    public static final MapCodec<WoodenPlateBlock> CODEC = simpleCodec(WoodenPlateBlock::new);

    public WoodenPlateBlock(BlockBehaviour.Properties properties) {
        // Inset 2 on each side and 2 of 16 tall: a flat disc on the floor.
        super(properties, box(2.0D, 0.0D, 2.0D, 14.0D, 2.0D, 14.0D));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new WoodenPlateBlockEntity(pos, state);
    }

    // Puts food on an empty plate.
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Passes in three cases: no plate entity, a plate that already holds something, or an item
        // with no food properties for this player. Passing lets useWithoutItem run, so clicking a
        // loaded plate while holding food turns it instead.
        if (!(level.getBlockEntity(pos) instanceof WoodenPlateBlockEntity plate)
                || plate.hasDisplayedItem()
                || stack.getFoodProperties(player) == null) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide()) {
            // The item is set before shrinking, so the stack passed in still holds the item being
            // placed.
            plate.setDisplayedItem(stack);
            if (!player.hasInfiniteMaterials()) {
                // Players with infinite materials keep their item.
                stack.shrink(1);
            }
            // A null player means every nearby player hears it, including the one who placed the
            // item.
            level.playSound(null, pos, ModSounds.PLATE_ADD_ITEM.get(), SoundSource.BLOCKS, 0.8F, 1.0F);
        }
        return ItemInteractionResult.SUCCESS;
    }

    // Turns the food on the plate.
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!(level.getBlockEntity(pos) instanceof WoodenPlateBlockEntity plate) || !plate.hasDisplayedItem()) {
            // An empty plate passes, so an empty-hand click on it is left to other handling.
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            plate.rotateDisplayedItem();
            level.playSound(null, pos, ModSounds.PLATE_ROTATE_ITEM.get(), SoundSource.BLOCKS, 0.6F, 1.0F);
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Drops only when the block becomes a different block, so a state change of the plate
        // itself keeps the food in place.
        if (!state.is(newState.getBlock())
                && level.getBlockEntity(pos) instanceof WoodenPlateBlockEntity plate
                && plate.hasDisplayedItem()) {
            // Must run before super.onRemove, which removes the block entity; the food is dropped
            // at the block centre as a copy.
            Containers.dropItemStack(level, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, plate.getDisplayedItem().copy());
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
