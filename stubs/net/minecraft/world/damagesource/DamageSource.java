// Stand-in for net.minecraft.world.damagesource.DamageSource (not served here): only what Bear Necessities calls.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final ResourceKey<DamageType> key;
    private final DamageType type;
    @Nullable
    private final Entity causingEntity;
    @Nullable
    private final Entity directEntity;

    /**
     * Takes a key and the DamageType value, while Minecraft's constructor takes a Holder of the
     * type.
     */
    public DamageSource(ResourceKey<DamageType> key, DamageType type, @Nullable Entity directEntity,
                        @Nullable Entity causingEntity) {
        this.key = key;
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageType type() {
        return type;
    }

    public boolean is(ResourceKey<DamageType> damageType) {
        return key.equals(damageType);
    }

    @Nullable
    public Entity getEntity() {
        return causingEntity;
    }

    @Nullable
    public Entity getDirectEntity() {
        return directEntity;
    }

    public boolean isCreativePlayer() {
        return causingEntity instanceof Player player && player.getAbilities().instabuild;
    }

    @Override
    public String toString() {
        return "DamageSource (" + type.msgId() + ")";
    }
}
