// Stand-in for net.minecraft.world.damagesource.DamageTypes (not served here): only what Bear Necessities calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> FALL = register("fall");
    ResourceKey<DamageType> PLAYER_ATTACK = register("player_attack");
    ResourceKey<DamageType> FALLING_BLOCK = register("falling_block");
    ResourceKey<DamageType> THROWN = register("thrown");
    ResourceKey<DamageType> STARVE = register("starve");
    ResourceKey<DamageType> MAGIC = register("magic");

    private static ResourceKey<DamageType> register(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
    }
}
