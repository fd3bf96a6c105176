// Stand-in for net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.entity.living;

public class LivingIncomingDamageEvent {
}
