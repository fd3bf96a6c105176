package brivetec.bearnecessities.mixin;

import brivetec.bearnecessities.effect.ModEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Reduces hunger drain based on Satiated amplifier.
 */
@Mixin(Player.class)
public abstract class PlayerSatiatedMixin {
	/**
	 * Root of the diminishing exhaustion formula: exhaustion * (BASE / (BASE + level)).
	 * 4 → Satiated I 20 %, Satiated II 33 %, Satiated III 43 %, Satiated IV 50 %, etc.
	 * Lower = stronger reduction.
	 */
	private static final float DIMINISHING_BASE = 4.0F;

	/**
	 * Scales the amount before vanilla causeFoodExhaustion uses it. For example, 0.1 exhaustion
	 * under Satiated II becomes 0.1 × 4/6 ≈ 0.067.
	 */
	@ModifyVariable(method = "causeFoodExhaustion", at = @At("HEAD"), argsOnly = true)
	private float bearnecessities$reduceFoodExhaustion(float exhaustion) {
		Player player = (Player) (Object) this;
		MobEffectInstance satiated = player.getEffect(ModEffects.SATIATED);
		// With no effect, or with zero or negative exhaustion, the value passes through unchanged.
		if (satiated == null || exhaustion <= 0) return exhaustion;
		
		// amplifier 0 = level I. Diminishing factor: BASE / (BASE + level).
		int level = satiated.getAmplifier() + 1;
		return exhaustion * (DIMINISHING_BASE / (DIMINISHING_BASE + level));
	}
}
