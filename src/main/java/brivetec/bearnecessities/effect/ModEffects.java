/*
 * Holds the deferred registry for the mod's mob effects, with dehydrated and satiated entries. The
 * holders only resolve after register has attached the registry to the mod event bus.
 */
package brivetec.bearnecessities.effect;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEffects {
  private ModEffects() {}

  public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, "bearnecessities");

  public static final DeferredHolder<MobEffect, MobEffect> DEHYDRATED = EFFECTS.register("dehydrated",
      DehydratedMobEffect::new);

  public static final DeferredHolder<MobEffect, MobEffect> SATIATED = EFFECTS.register("satiated",
      SatiatedEffect::new);

  /**
   * Must run during mod setup so the registry events reach EFFECTS; without it, every holder stays
   * unbound.
   */
  public static void register(IEventBus modBus) {
    EFFECTS.register(modBus);
  }
}
