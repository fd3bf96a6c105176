/*
 * A chest whose block entity stores frame materials. Material clicks go to
 * FramedMaterialInteractions together with every connected half of a double chest, so one click
 * updates both halves. When a half joins an existing chest it copies its partner's materials. When
 * a half is removed while its partner remains, it hands its materials to the partner instead of
 * dropping them. Only a lone chest drops its materials.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.block.entity.FramedChestBlockEntity;
import brivetec.bearnecessities.block.entity.ModFramedBlockEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class FramedChestBlock extends ChestBlock implements FramedBlock {
    public FramedChestBlock(BlockBehaviour.Properties properties) {
        // The block entity type is passed as a supplier, so get() runs only when ChestBlock asks
        // for the type.
        super(properties, () -> ModFramedBlockEntities.FRAMED_CHEST_BE.get());
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // ENTITYBLOCK_ANIMATED leaves drawing to the block entity renderer. It also means
        // isValidMaterial rejects this chest as a material.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FramedChestBlockEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Passes both halves so the interaction keeps their materials the same.
        List<FramedChestBlockEntity> chests = getConnectedChests(level, pos, state);
        return FramedMaterialInteractions.use(level, pos, player, hand, stack, slotFor(state, pos, hitResult), chests);
    }

    /**
     * A hit on the latch targets the SECONDARY slot; a hit anywhere else targets PRIMARY.
     */
    public static FramedMaterialInteractions.Slot slotFor(BlockState state, BlockPos pos, BlockHitResult hitResult) {
        return FramedInteractionRegions.isChestLatch(state, pos, hitResult)
                ? FramedMaterialInteractions.Slot.SECONDARY
                : FramedMaterialInteractions.Slot.PRIMARY;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Runs on the server only, and only when placement formed a double chest. The new half
        // takes its partner's materials so both halves look the same.
        if (!level.isClientSide() && state.getValue(TYPE) != ChestType.SINGLE) {
            BlockPos partnerPos = pos.relative(getConnectedDirection(state));
            BlockEntity placedEntity = level.getBlockEntity(pos);
            BlockEntity partnerEntity = level.getBlockEntity(partnerPos);
            if (placedEntity instanceof FramedChestBlockEntity placed
                    && partnerEntity instanceof FramedChestBlockEntity partner) {
                placed.copyMaterialsFrom(partner);
            }
        }
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Skipped when only the state changes, such as the chest type changing as a neighbour
        // joins, so materials move or drop only when the block is really replaced.
        if (!state.is(newState.getBlock())) {
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity instanceof FramedChestBlockEntity framedChest) {
                // The surviving partner receives this half's materials and nothing is dropped;
                // only a chest with no partner drops its materials.
                FramedChestBlockEntity partner = getConnectedPartner(level, pos, state);
                if (partner != null) {
                    partner.copyMaterialsFrom(framedChest);
                } else {
                    FramedMaterialInteractions.dropAll(level, pos, framedChest);
                }
            }
        }
        // Runs last, so the block entity is still readable above before super handles the removal.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    /**
     * Returns this chest first, then its partner, with at most two entries. The contains check
     * stops the same entity from being added twice. The list is empty if neither position holds a
     * framed chest entity.
     */
    public List<FramedChestBlockEntity> getConnectedChests(Level level, BlockPos pos, BlockState state) {
        List<FramedChestBlockEntity> result = new ArrayList<>(2);
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity instanceof FramedChestBlockEntity chest) {
            result.add(chest);
        }
        FramedChestBlockEntity partner = getConnectedPartner(level, pos, state);
        if (partner != null && !result.contains(partner)) {
            result.add(partner);
        }
        return result;
    }

    @Nullable
    private FramedChestBlockEntity getConnectedPartner(Level level, BlockPos pos, BlockState state) {
        // Returns null for a single chest, when the block in the connected direction is a
        // different block, or when that block's entity is not framed.
        if (state.getValue(TYPE) == ChestType.SINGLE) return null;
        Direction direction = getConnectedDirection(state);
        BlockPos partnerPos = pos.relative(direction);
        BlockState partnerState = level.getBlockState(partnerPos);
        if (!partnerState.is(this)) return null;
        BlockEntity partner = level.getBlockEntity(partnerPos);
        return partner instanceof FramedChestBlockEntity framed ? framed : null;
    }
}
