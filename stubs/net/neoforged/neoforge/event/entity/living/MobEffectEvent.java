// Stand-in for net.neoforged.neoforge.event.entity.living.MobEffectEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public abstract class MobEffectEvent extends LivingEvent {
    protected final MobEffectInstance effectInstance;

    protected MobEffectEvent(LivingEntity living, MobEffectInstance effectInstance) {
        super(living);
        this.effectInstance = effectInstance;
    }

    public MobEffectInstance getEffectInstance() {
        return this.effectInstance;
    }

    public static class Added extends MobEffectEvent {
        /**
         * oldEffect and source are dropped; NeoForge exposes them as getOldEffectInstance and
         * getEffectSource.
         */
        public Added(LivingEntity living, MobEffectInstance oldEffect, MobEffectInstance newEffect, Entity source) {
            super(living, newEffect);
        }
    }
}
