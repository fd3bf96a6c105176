/*
 * Fence that stores one material in the primary slot of its FramedMaterialBlockEntity. Clicks go
 * to the material handler first and fall back to FenceBlock when it passes. Replacement by another
 * block calls dropAll before the superclass cleanup.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.block.entity.FramedMaterialBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/** A framed fence filled with one block material. */
public class FramedFenceBlock extends FenceBlock implements FramedBlock, EntityBlock {
    public FramedFenceBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FramedMaterialBlockEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // A fence has a single material, so every click targets PRIMARY wherever it lands.
        ItemInteractionResult result = FramedMaterialInteractions.use(level, pos, player, hand, stack, FramedMaterialInteractions.Slot.PRIMARY);
        // A PASS result defers to FenceBlock's item handling, so the fence keeps its normal
        // behaviour for items the handler does not use.
        return result == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION
                ? super.useItemOn(stack, state, level, pos, player, hand, hitResult)
                : result;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Connecting to or disconnecting from neighbours only alters this block's state, so the
        // same-block check keeps the material through those changes.
        if (!state.is(newState.getBlock())) {
            FramedMaterialInteractions.dropAll(level, pos);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
