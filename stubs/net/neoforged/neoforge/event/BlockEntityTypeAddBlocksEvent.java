// Stand-in for net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event;

public class BlockEntityTypeAddBlocksEvent {
}
