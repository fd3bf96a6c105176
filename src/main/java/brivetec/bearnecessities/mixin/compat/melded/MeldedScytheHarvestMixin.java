/*
 * Wraps each of the scythe's three area harvest methods, harvestCrops, harvestForage and
 * trimVegetation, with ScytheHarvestModifierEvents.begin at HEAD and end at RETURN. It also passes
 * each method's Integer result to MeldedScytheChallengeProgress as a block count. Begin runs with
 * no side check, since these methods already take a ServerLevel and a ServerPlayer.
 */
package brivetec.bearnecessities.mixin.compat.melded;

import brivetec.bearnecessities.compat.melded.MeldedScytheChallengeProgress;
import brivetec.bearnecessities.compat.melded.MeldedScytheItem;
import brivetec.bearnecessities.compat.melded.ScytheHarvestModifierEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = MeldedScytheItem.class, remap = false)
public abstract class MeldedScytheHarvestMixin {
    @Inject(method = {"harvestCrops", "harvestForage", "trimVegetation"}, at = @At("HEAD"))
    private void bearnecessities$beginModifiedHarvest(ServerLevel level, ServerPlayer player, BlockPos origin, CallbackInfoReturnable<Integer> callback) {
        // The stack passed is the player's main-hand item at call time, not an argument of the
        // harvest method.
        ScytheHarvestModifierEvents.begin(player, player.getMainHandItem());
    }

    @Inject(method = {"harvestCrops", "harvestForage", "trimVegetation"}, at = @At("RETURN"))
    private void bearnecessities$endModifiedHarvest(ServerLevel level, ServerPlayer player, BlockPos origin, CallbackInfoReturnable<Integer> callback) {
        ScytheHarvestModifierEvents.end();
    }

    @Inject(method = {"harvestCrops", "harvestForage", "trimVegetation"}, at = @At("RETURN"))
    private void bearnecessities$countScytheBlocksForChallenges(ServerLevel level, ServerPlayer player, BlockPos origin, CallbackInfoReturnable<Integer> callback) {
        // The harvest method's return value is taken as the number of blocks handled for challenge
        // progress.
        MeldedScytheChallengeProgress.recordBlocks(player, callback.getReturnValue());
    }

}
