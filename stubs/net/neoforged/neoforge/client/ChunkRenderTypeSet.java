// Stand-in for net.neoforged.neoforge.client.ChunkRenderTypeSet (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client;

public class ChunkRenderTypeSet {
}
