// Stand-in for net.neoforged.neoforge.event.entity.living.LivingDamageEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.entity.living;

public class LivingDamageEvent {
    public static class Post {
    }
}
