/*
 * Hooks the return of the scythe's own hurtEnemy and routes the wear through Melded's
 * ModularToolDurability.
 */
package brivetec.bearnecessities.mixin.compat.melded;

import brivetec.bearnecessities.compat.melded.MeldedScytheItem;

import jf.crimson.melded.tool.ModularToolDurability;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies one point of modular tool damage to the scythe after a successful
 * server-side hit.
 */
@Mixin(value = MeldedScytheItem.class, remap = false)
public abstract class MeldedScytheCombatDurabilityMixin {
    @Inject(method = "hurtEnemy", at = @At("RETURN"))
    private void bearnecessities$damageScytheAfterHit(ItemStack stack, LivingEntity target, LivingEntity attacker,
                                                      CallbackInfoReturnable<Boolean> callback) {
        // A false result from hurtEnemy means no damage is applied, and the client-side check
        // means the wear is applied only on the server.
        if (callback.getReturnValue() && !attacker.level().isClientSide) {
            ModularToolDurability.damage(stack, 1, attacker);
        }
    }
}
