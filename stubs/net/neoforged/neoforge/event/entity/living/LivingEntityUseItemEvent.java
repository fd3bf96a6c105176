// Stand-in for net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.entity.living;

public class LivingEntityUseItemEvent {
    public static class Finish {
    }
}
