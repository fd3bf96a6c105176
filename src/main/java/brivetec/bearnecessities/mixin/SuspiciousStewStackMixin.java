/*
 * Answers getMaxStackSize before the original runs, so every suspicious stew stack reports a
 * maximum of 16 whatever its own value is. Other items keep their normal limit.
 */
package brivetec.bearnecessities.mixin;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class SuspiciousStewStackMixin {
	@Inject(method = "getMaxStackSize", at = @At("HEAD"), cancellable = true)
	private void bearnecessities$suspiciousStewStacksToSixteen(CallbackInfoReturnable<Integer> cir) {
		ItemStack self = (ItemStack) (Object) this;
		if (self.is(Items.SUSPICIOUS_STEW)) {
			cir.setReturnValue(16);
		}
	}
}
