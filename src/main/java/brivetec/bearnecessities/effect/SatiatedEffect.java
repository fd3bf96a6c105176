/*
 * Beneficial effect with no tick behaviour; only its category and colour are set.
 */
package brivetec.bearnecessities.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class SatiatedEffect extends MobEffect {
  public SatiatedEffect() {
    super(MobEffectCategory.BENEFICIAL, 0xD9A441);
  }
}
