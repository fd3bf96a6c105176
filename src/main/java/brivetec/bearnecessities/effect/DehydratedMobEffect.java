/*
 * Harmful status effect that deals one point of dehydration damage to its holder whenever the
 * remaining duration is a multiple of 100 ticks.
 */
package brivetec.bearnecessities.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class DehydratedMobEffect extends MobEffect {
  public DehydratedMobEffect() {
    super(MobEffectCategory.HARMFUL, 0x8C6F54);
  }

  @Override
  public boolean applyEffectTick(LivingEntity entity, int amplifier) {
    entity.hurt(entity.damageSources().source(ModDamageTypes.DEHYDRATION), 1.0F);
    return true;
  }

  @Override
  public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
    // Fires only when the remaining duration is exactly divisible by 100, for example at 300, 200
    // and 100.
    return duration % 100 == 0;
  }
}
