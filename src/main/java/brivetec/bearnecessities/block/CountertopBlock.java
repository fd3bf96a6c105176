/*
 * Counter block whose entity keeps two materials, one for the body and one for the top. A click's
 * hit position picks which material an item use targets, and FramedMaterialInteractions does the
 * insert or the shearing. When a successful use leaves both materials custom, the server triggers
 * the counter advancement. Removal drops both materials.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.advancement.ModAdvancements;
import brivetec.bearnecessities.block.entity.CountertopBlockEntity;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/** A framed counter: its body and its top each take a block material, put in by hand and taken out with shears. */
public class CountertopBlock extends BaseEntityBlock implements FramedBlock {
    public static final MapCodec<CountertopBlock> CODEC = simpleCodec(CountertopBlock::new);

    public CountertopBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock defaults to an invisible shape; MODEL makes the counter model render.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CountertopBlockEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Without a countertop entity, the click falls back to normal handling.
        if (!(level.getBlockEntity(pos) instanceof CountertopBlockEntity counter)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // Hits in the top region edit the top material; any other hit edits the body.
        FramedMaterialInteractions.Slot slot = FramedInteractionRegions.isCountertopTop(pos, hitResult)
                ? FramedMaterialInteractions.Slot.SECONDARY
                : FramedMaterialInteractions.Slot.PRIMARY;
        // Passes one slot view holding both materials; slot decides which one changes.
        ItemInteractionResult result = FramedMaterialInteractions.use(level, pos, player, hand, stack, slot, List.of(materials(counter)));
        // Shears leave one section bare, so only a material put in can complete the counter.
        if (result == ItemInteractionResult.SUCCESS && player instanceof ServerPlayer serverPlayer
                && counter.hasCustomFiller() && counter.hasCustomTopFiller()) {
            // Runs only for a server player, and comes after the use so it sees the new materials.
            ModAdvancements.onCounterCustomized(serverPlayer, counter.getFillerState(), counter.getTopFillerState());
        }
        return result;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Materials drop only when the counter is replaced by a different block.
        if (!state.is(newState.getBlock())) {
            if (level.getBlockEntity(pos) instanceof CountertopBlockEntity counter) {
                FramedMaterialInteractions.dropAll(level, pos, materials(counter));
            }
            // super runs only on a real block change and after the drops, while the entity can
            // still be read.
            super.onRemove(state, level, pos, newState, movedByPiston);
        }
    }

    // The body is the primary material, the top the secondary one.
    private static FramedMaterialSlots materials(CountertopBlockEntity counter) {
        // Method references bind to this counter, so the view reads and writes its current
        // materials.
        return new FramedMaterialSlots(counter::getFillerState, counter::setFillerState, counter::clearFiller,
                counter::getTopFillerState, counter::setTopFillerState, counter::clearTopFiller);
    }
}
