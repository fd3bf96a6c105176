package brivetec.bearnecessities.effect;

import net.minecraft.core.registries.Registries;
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
}
