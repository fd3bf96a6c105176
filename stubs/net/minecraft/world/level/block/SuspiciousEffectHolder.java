// Stand-in for net.minecraft.world.level.block.SuspiciousEffectHolder (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

import net.minecraft.world.item.component.SuspiciousStewEffects;

public interface SuspiciousEffectHolder {
    SuspiciousStewEffects getSuspiciousEffects();
}
