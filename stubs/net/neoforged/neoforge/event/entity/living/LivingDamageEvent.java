// Stand-in for net.neoforged.neoforge.event.entity.living.LivingDamageEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingDamageEvent extends LivingEvent {
    private final DamageSource source;

    protected LivingDamageEvent(LivingEntity entity, DamageSource source) {
        super(entity);
        this.source = source;
    }

    public DamageSource getSource() {
        return this.source;
    }

    public static class Post extends LivingDamageEvent {
        private final float newDamage;

        /**
         * originalDamage is dropped; NeoForge's Post also reports the original damage.
         */
        public Post(LivingEntity entity, DamageSource source, float originalDamage, float newDamage) {
            super(entity, source);
            this.newDamage = newDamage;
        }

        public float getNewDamage() {
            return this.newDamage;
        }
    }
}
