/*
 * Two client hooks act when the local player holds a ScytheItem in the main hand. The attack
 * strength value read inside tick is replaced by 1.0, and itemUsed is cancelled for the main hand.
 * Both take the player from the Minecraft instance and change nothing when there is no player.
 */
package brivetec.bearnecessities.mixin.client;

import brivetec.bearnecessities.item.ScytheItem;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.InteractionHand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Keeps a main-hand scythe at its full equip height: the local client presents the attack
 *  strength scale as settled and skips the main-hand item-used lowering. */
@Mixin(ItemInHandRenderer.class)
public abstract class ItemInHandRendererScytheMixin {
	@ModifyExpressionValue(method = "tick", at = @At(value = "INVOKE",
			target = "Lnet/minecraft/client/player/LocalPlayer;getAttackStrengthScale(F)F"))
	private float bearnecessities$keepScytheAtFullTargetHeight(float original) {
		LocalPlayer player = Minecraft.getInstance().player;
		// Only the value seen by this one call inside tick changes; the player's real attack
		// strength is untouched. Right after a swing the game might report 0.2, but the renderer
		// sees 1.0.
		return player != null && player.getMainHandItem().getItem() instanceof ScytheItem ? 1.0f : original;
	}

	@Inject(method = "itemUsed", at = @At("HEAD"), cancellable = true)
	private void bearnecessities$doNotLowerScytheOnHit(InteractionHand hand, CallbackInfo callback) {
		LocalPlayer player = Minecraft.getInstance().player;
		// Off-hand uses pass through, as does a main hand holding anything other than a scythe.
		if (hand == InteractionHand.MAIN_HAND && player != null
				&& player.getMainHandItem().getItem() instanceof ScytheItem)
			callback.cancel();
	}
}
