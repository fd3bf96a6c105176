// Stand-in for net.minecraft.world.effect.MobEffectCategory (not served here): only what Bear Necessities calls.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
