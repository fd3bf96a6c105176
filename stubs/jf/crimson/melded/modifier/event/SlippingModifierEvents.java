// Stand-in for jf.crimson.melded.modifier.event.SlippingModifierEvents (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.event;

import net.minecraft.world.entity.LivingEntity;

public final class SlippingModifierEvents {
    private SlippingModifierEvents() {
    }

    public static void applyToTarget(LivingEntity target, int level) {
    }
}
