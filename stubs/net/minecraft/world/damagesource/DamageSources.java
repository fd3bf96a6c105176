// Stand-in for net.minecraft.world.damagesource.DamageSources (not served here): only what Bear Necessities calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

public class DamageSources {
    private final Registry<DamageType> damageTypes;

    public DamageSources(RegistryAccess registryAccess) {
        this.damageTypes = registryAccess.registryOrThrow(Registries.DAMAGE_TYPE);
    }

    public DamageSource source(ResourceKey<DamageType> key) {
        return new DamageSource(key, damageTypes.getOrThrow(key), null, null);
    }

    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity causingEntity) {
        return new DamageSource(key, damageTypes.getOrThrow(key), causingEntity, causingEntity);
    }

    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        return new DamageSource(key, damageTypes.getOrThrow(key), directEntity, causingEntity);
    }

    /**
     * Builds a new DamageSource on each call, where Minecraft returns one instance for fall,
     * starve and magic made in its constructor.
     */
    public DamageSource fall() {
        return source(DamageTypes.FALL);
    }

    public DamageSource starve() {
        return source(DamageTypes.STARVE);
    }

    public DamageSource magic() {
        return source(DamageTypes.MAGIC);
    }

    public DamageSource playerAttack(Player player) {
        return source(DamageTypes.PLAYER_ATTACK, player);
    }

    public DamageSource thrown(Entity projectile, @Nullable Entity thrower) {
        return source(DamageTypes.THROWN, projectile, thrower);
    }

    public DamageSource fallingBlock(Entity entity) {
        return source(DamageTypes.FALLING_BLOCK, entity);
    }
}
