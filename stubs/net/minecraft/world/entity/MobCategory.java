// Stand-in for net.minecraft.world.entity.MobCategory (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER,
    CREATURE,
    AMBIENT,
    MISC
}
