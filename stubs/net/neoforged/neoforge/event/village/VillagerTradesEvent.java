// Stand-in for net.neoforged.neoforge.event.village.VillagerTradesEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.village;

public class VillagerTradesEvent {
}
