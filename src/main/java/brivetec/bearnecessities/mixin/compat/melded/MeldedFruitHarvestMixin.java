/*
 * Wraps a direct use of a Melded scythe on a fruit leaves block in
 * ScytheHarvestModifierEvents.begin and end, on the server only. The HEAD hook decides whether to
 * begin and stores that decision in a per-thread flag. The RETURN hook reads the flag, so end is
 * called only for calls that began.
 */
package brivetec.bearnecessities.mixin.compat.melded;

import brivetec.bearnecessities.block.FruitLeavesBlock;
import brivetec.bearnecessities.compat.melded.MeldedScytheItem;
import brivetec.bearnecessities.compat.melded.ScytheHarvestModifierEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = FruitLeavesBlock.class, remap = false)
public abstract class MeldedFruitHarvestMixin {
    /**
     * A ThreadLocal is used because this static flag is shared by every block instance, and client
     * and server threads can each be inside useItemOn at once.
     */
    @Unique
    private static final ThreadLocal<Boolean> bearnecessities$capturing = new ThreadLocal<>();

    @Inject(method = "useItemOn", at = @At("HEAD"))
    private void bearnecessities$beginDirectFruitHarvest(
            ItemStack stack,
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            BlockHitResult hitResult,
            CallbackInfoReturnable<ItemInteractionResult> callback
    ) {
        // Capturing requires the server side, a ServerPlayer and a MeldedScytheItem in the used
        // stack. The flag is written on every call, false included.
        boolean capturing = !level.isClientSide() && player instanceof ServerPlayer && stack.getItem() instanceof MeldedScytheItem;
        bearnecessities$capturing.set(capturing);
        if (capturing) {
            // The cast holds because capturing is true only when player is a ServerPlayer.
            ScytheHarvestModifierEvents.begin((ServerPlayer) player, stack);
        }
    }

    @Inject(method = "useItemOn", at = @At("RETURN"))
    private void bearnecessities$endDirectFruitHarvest(
            ItemStack stack,
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            BlockHitResult hitResult,
            CallbackInfoReturnable<ItemInteractionResult> callback
    ) {
        // Boolean.TRUE.equals treats an unset (null) flag as false. The flag is removed afterwards
        // so the thread keeps no value between calls. A RETURN hook does not run when the method
        // exits by an exception.
        if (Boolean.TRUE.equals(bearnecessities$capturing.get())) ScytheHarvestModifierEvents.end();
        bearnecessities$capturing.remove();
    }
}
