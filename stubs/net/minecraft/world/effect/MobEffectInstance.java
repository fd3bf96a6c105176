// Stand-in for net.minecraft.world.effect.MobEffectInstance (not served here): only what Bear Necessities calls.
package net.minecraft.world.effect;

public class MobEffectInstance {
}
