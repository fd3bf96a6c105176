// Stand-in for net.minecraft.world.entity.LivingEntity (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity;

public class LivingEntity {
}
