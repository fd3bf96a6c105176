// Stand-in for net.neoforged.neoforge.event.level.BlockGrowFeatureEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.level;

public class BlockGrowFeatureEvent {
}
