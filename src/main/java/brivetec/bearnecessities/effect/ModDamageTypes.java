/*
 * Defines registry keys for the mod's two damage types. During bootstrap it registers a definition
 * for each key, so the effect and event code can look the types up by key.
 */
package brivetec.bearnecessities.effect;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class ModDamageTypes {
  private ModDamageTypes() {}

  public static final ResourceKey<DamageType> DEHYDRATION = ResourceKey.create(
      Registries.DAMAGE_TYPE,
      ResourceLocation.fromNamespaceAndPath("bearnecessities", "dehydration"));
  public static final ResourceKey<DamageType> CARDIAC_ARREST = ResourceKey.create(
      Registries.DAMAGE_TYPE,
      ResourceLocation.fromNamespaceAndPath("bearnecessities", "cardiac_arrest"));

  /**
   * Each type pairs a message id with an exhaustion of 0, so taking this damage adds no hunger
   * exhaustion to the victim.
   */
  public static void bootstrap(BootstrapContext<DamageType> context) {
    context.register(DEHYDRATION, new DamageType("bearnecessities.dehydration", 0.0F));
    context.register(CARDIAC_ARREST, new DamageType("bearnecessities.cardiac_arrest", 0.0F));
  }
}
