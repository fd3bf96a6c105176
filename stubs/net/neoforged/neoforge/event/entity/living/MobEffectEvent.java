// Stand-in for net.neoforged.neoforge.event.entity.living.MobEffectEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.entity.living;

public class MobEffectEvent {
    public static class Added {
    }
}
