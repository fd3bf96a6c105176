// Stand-in for net.neoforged.neoforge.event.village.WandererTradesEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.village;

public class WandererTradesEvent {
}
