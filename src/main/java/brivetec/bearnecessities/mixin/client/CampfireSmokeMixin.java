/*
 * Looks at the block directly above a campfire before it emits particles and cancels the whole
 * particle call when that block is one of the mod's two cooking blocks.
 */
package brivetec.bearnecessities.mixin.client;

import brivetec.bearnecessities.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Suppresses campfire smoke particles when a perpetual stew pot or roasting spit sits on top of
 *  the campfire. */
@Mixin(CampfireBlock.class)
public abstract class CampfireSmokeMixin {
	@Inject(method = "makeParticles", at = @At("HEAD"), cancellable = true)
	private static void bearnecessities$suppressCoveredSmoke(Level level, BlockPos pos, boolean isSignalFire,
			boolean spawnExtraSmoke, CallbackInfo ci) {
		// Only pos.above() is checked, so a pot two blocks higher suppresses nothing.
		BlockState above = level.getBlockState(pos.above());
		// Cancelling at the head drops every particle of this call, including signal-fire and
		// extra smoke, not just the plain smoke.
		if (above.is(ModBlocks.PERPETUAL_STEW_POT.get()) || above.is(ModBlocks.ROASTING_SPIT.get())) ci.cancel();
	}
}
