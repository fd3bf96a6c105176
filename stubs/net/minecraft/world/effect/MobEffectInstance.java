// Stand-in for net.minecraft.world.effect.MobEffectInstance (not served here): only what Bear Necessities calls.
package net.minecraft.world.effect;

import java.util.Objects;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private static final int INFINITE_DURATION = -1;

    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible,
                             boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean isAmbient() {
        return ambient;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean showIcon() {
        return showIcon;
    }

    public boolean is(Holder<MobEffect> other) {
        return effect.value() == other.value();
    }

    /** Takes over the stronger or longer values of {@code other}; true when something changed. */
    public boolean update(MobEffectInstance other) {
        if (!is(other.effect)) {
            return false;
        }
        // Minecraft keeps a weaker but longer effect as a hidden effect to resume when the
        // stronger one ends; this stub drops it.
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && isShorterDurationThan(other)) {
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient || other.visible != visible || other.showIcon != showIcon) {
            ambient = other.ambient;
            visible = other.visible;
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    private boolean isShorterDurationThan(MobEffectInstance other) {
        return duration != INFINITE_DURATION && (duration < other.duration || other.duration == INFINITE_DURATION);
    }

    /** Runs one tick; false once the effect has run out. */
    public boolean tick(LivingEntity entity, Runnable onExpirationUpdate) {
        // onExpirationUpdate is never run, and an infinite effect passes its -1 duration to
        // shouldApplyEffectTickThisTick where Minecraft passes the entity's tickCount, so infinite
        // regeneration never heals here (-1 % 50 is -1).
        if (duration == 0) {
            return false;
        }
        MobEffect value = effect.value();
        if (value.shouldApplyEffectTickThisTick(duration, amplifier) && !value.applyEffectTick(entity, amplifier)) {
            entity.removeEffect(effect);
        }
        if (duration != INFINITE_DURATION) {
            duration--;
        }
        return duration != 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MobEffectInstance instance && instance.effect.equals(effect)
                && instance.duration == duration && instance.amplifier == amplifier
                && instance.ambient == ambient && instance.visible == visible && instance.showIcon == showIcon;
    }

    @Override
    public int hashCode() {
        return Objects.hash(effect, duration, amplifier, ambient, visible, showIcon);
    }

    @Override
    public String toString() {
        return effect.unwrapKey().map(key -> key.location().toString()).orElse("effect") + " x " + (amplifier + 1)
                + ", Duration: " + duration;
    }
}
