// Stand-in for net.minecraft.world.damagesource.DamageType (not served here): only what Bear Necessities calls.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
